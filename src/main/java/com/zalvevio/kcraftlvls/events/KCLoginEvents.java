package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.network.KCNetwork;
import com.zalvevio.kcraftlvls.player.KCAttributeApplier;
import com.zalvevio.kcraftlvls.player.KCPlayerData;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;
import com.zalvevio.kcraftlvls.server.KCServerBossbar;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCLoginEvents {

    /**
     * Server-side: sync stats + level requirements to the client as soon as they log in.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Entities that are not a ServerPlayer are ignored, so only server copies of the event
        // sync.
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        syncPlayerData(sp);
    }

    // The XP bar is dropped when its player leaves.
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        KCServerBossbar.remove(sp);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        syncPlayerData(sp);
    }

    // Resync stats and requirements when a player changes dimensions.
    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        syncPlayerData(sp);
    }

    /**
     * Shared by login, respawn and dimension change: load persisted stats, apply attributes, then
     * sync data and requirements.
     */
    private static void syncPlayerData(ServerPlayer sp) {
        LazyOptional<KCPlayerData> cap = sp.getCapability(KCPlayerDataProvider.PLAYER_DATA);
        if (!cap.isPresent()) {
            // capability not available: revive caps and look it up again
            sp.reviveCaps();
            cap = sp.getCapability(KCPlayerDataProvider.PLAYER_DATA);
        }

        if (cap.isPresent()) {
            cap.ifPresent(data -> {
                // make sure we have loaded persisted stats for this player
                KCPlayerDataProvider.loadFromPersisted(sp, data);
                // apply attribute modifiers from the stats
                KCAttributeApplier.apply(sp, data);
                // sync player data first, then level requirements
                KCNetwork.syncPlayer(sp, data);
                KCNetwork.syncRequirements(sp);
            });
        } else {
            // Fallback: use the data from getOrCreate.
            KCPlayerData data = KCPlayerDataProvider.getOrCreate(sp);
            KCAttributeApplier.apply(sp, data);
            KCNetwork.syncPlayer(sp, data);
            KCNetwork.syncRequirements(sp);
        }
    }
}
