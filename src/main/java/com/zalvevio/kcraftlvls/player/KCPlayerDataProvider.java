/*
 * Attaches a KCPlayerData capability to every Player and carries it across player cloning. On
 * attach, data is seeded from a sub-tag of the player's persisted NBT. On clone, data is copied
 * from the old player and written back to that sub-tag, so the persisted copy follows the
 * capability. Static helpers let other code read or write the persisted copy, and fetch data even
 * when the capability is absent.
 */
package com.zalvevio.kcraftlvls.player;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCPlayerDataProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<KCPlayerData> PLAYER_DATA = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final ResourceLocation ID = new ResourceLocation("kcraftlvls", "player_data");
    private static final String PERSIST_TAG = "KCPlayerData";

    /**
     * Each provider owns one data instance, and the LazyOptional hands out that same instance
     * until invalidate runs.
     */
    private final KCPlayerData backend = new KCPlayerData();
    private final LazyOptional<KCPlayerData> optional = LazyOptional.of(() -> backend);

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player player)) {
            return;
        }

        KCPlayerDataProvider provider = new KCPlayerDataProvider();
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        if (persisted.m_128441_(PERSIST_TAG)) {
            provider.deserializeNBT(persisted.m_128469_(PERSIST_TAG));
        }

        event.addCapability(ID, provider);
        // The listener invalidates the LazyOptional when the entity's capabilities are
        // invalidated, so later lookups see it as absent instead of reaching the old instance.
        event.addListener(provider::invalidate);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        // The original player's capabilities may already be invalidated; revive them briefly to copy the data
        boolean revived = false;
        // The flag ensures invalidateCaps below only undoes a revive this method did itself.
        if (!original.getCapability(PLAYER_DATA).isPresent()) {
            original.reviveCaps();
            revived = true;
        }

        original.getCapability(PLAYER_DATA).ifPresent(oldData ->
                event.getEntity().getCapability(PLAYER_DATA).ifPresent(newData -> {
                    newData.copyFrom(oldData);
                    // Writing the persisted sub-tag too means the next attach for this player
                    // starts from the copied data.
                    saveToPersisted(event.getEntity(), newData);
                }));

        if (revived) {
            original.invalidateCaps();
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side is ignored, and any capability other than PLAYER_DATA gets an empty result.
        return cap == PLAYER_DATA ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return backend.saveNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        backend.loadNBT(nbt);
    }

    private void invalidate() {
        optional.invalidate();
    }

    public static void saveToPersisted(Player player, KCPlayerData data) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        // The compound is written back under PERSISTED_NBT_TAG below, so the update is kept
        // whether or not this lookup returned the stored instance.
        persisted.m_128365_(PERSIST_TAG, data.saveNBT());
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
    }

    public static void loadFromPersisted(Player player, KCPlayerData data) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        if (persisted.m_128441_(PERSIST_TAG)) {
            data.loadNBT(persisted.m_128469_(PERSIST_TAG));
        }
    }

    public static boolean hasCapability(Player player) {
        return player.getCapability(PLAYER_DATA).isPresent();
    }

    /**
     * The fallback is not attached to the player, so changes to it are lost unless passed to
     * saveToPersisted. It still lets callers read stored values when the capability is absent.
     */
    public static KCPlayerData getOrCreate(Player player) {
        return player.getCapability(PLAYER_DATA).orElseGet(() -> {
            KCPlayerData fallback = new KCPlayerData();
            loadFromPersisted(player, fallback);
            return fallback;
        });
    }
}
