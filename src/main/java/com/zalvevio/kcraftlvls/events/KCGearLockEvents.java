/*
 * Enforces level requirements on weapons, tools and armor for players on the server. Each handler
 * reads the player's level from the data capability and asks KCGearRequirements whether an item is
 * locked. A locked held item deals no damage, a locked tool mines at a fixed slow speed, and
 * locked armor is moved out of its slot. Wearing any locked armor raises the damage the player
 * takes. Warnings go to the action bar, throttled by the player's tick count.
 */
package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.gear.KCGearRequirements;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCGearLockEvents {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only hits whose causing entity is a player are checked, but the target can be any living
        // entity, other players included.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        ItemStack held = player.m_21205_();
        if (held.m_41619_()) return;

        player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent(data -> {
            if (KCGearRequirements.isLocked(held.m_41720_(), data.getLevel())) {
                event.setAmount(0.0f);

                // The warning only shows when the tick count is a multiple of 20. A burst of hits
                // does not flood the action bar, and hits on other ticks show no message.
                if (player.f_19797_ % 20 == 0) {
                    int req = KCGearRequirements.getRequiredLevel(held.m_41720_());
                    player.m_5661_(
                            Component.m_237113_("You must be level " + req + " to use that weapon!")
                                    .m_130940_(ChatFormatting.RED), true);
                }
            }
        });
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        ItemStack held = player.m_21205_();
        if (held.m_41619_()) return;
        if (!(held.m_41720_() instanceof TieredItem)) return;

        player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent(data -> {
            if (KCGearRequirements.isLocked(held.m_41720_(), data.getLevel())) {
                // The new speed is fixed at 0.05 whatever the tool's normal speed, so mining still
                // progresses, only slowly.
                event.setNewSpeed(0.05f);

                if (player.f_19797_ % 40 == 0) {
                    int req = KCGearRequirements.getRequiredLevel(held.m_41720_());
                    player.m_5661_(
                            Component.m_237113_("You must be level " + req + " to use that tool!")
                                    .m_130940_(ChatFormatting.RED), true);
                }
            }
        });
    }

    @SubscribeEvent
    public static void onArmorEquip(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        // Only the four armor slots are handled here; held items go through the weapon and tool
        // checks instead.
        if (event.getSlot() != EquipmentSlot.HEAD &&
                event.getSlot() != EquipmentSlot.CHEST &&
                event.getSlot() != EquipmentSlot.LEGS &&
                event.getSlot() != EquipmentSlot.FEET) return;

        ItemStack toEquip = event.getTo();
        if (toEquip.m_41619_()) return;
        if (!(toEquip.m_41720_() instanceof ArmorItem)) return;

        player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent(data -> {
            if (!KCGearRequirements.isLocked(toEquip.m_41720_(), data.getLevel())) return;

            // bounce it back into the inventory, or drop it if that fails
            ItemStack copy = toEquip.m_41777_();
            player.m_8061_(event.getSlot(), ItemStack.f_41583_);

            boolean added = player.m_150109_().m_36054_(copy);
            // When the inventory has no room, the item is dropped in the world rather than lost.
            if (!added) player.m_36176_(copy, false);

            if (player.f_19797_ % 20 == 0) {
                int req = KCGearRequirements.getRequiredLevel(toEquip.m_41720_());
                player.m_5661_(
                        Component.m_237113_("You must be level " + req + " to equip that armor!")
                                .m_130940_(ChatFormatting.RED), true);
            }
        });
    }

    /**
     * If you wear armor above your level, incoming damage is increased.
     */
    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent(data -> {
            boolean hasLockedArmor = false;

            for (EquipmentSlot slot : new EquipmentSlot[]{
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
            }) {
                ItemStack armor = player.m_6844_(slot);
                if (armor.m_41619_()) continue;
                if (!(armor.m_41720_() instanceof ArmorItem)) continue;

                // One locked piece is enough and the loop stops there, so the penalty does not
                // grow with more locked pieces.
                if (KCGearRequirements.isLocked(armor.m_41720_(), data.getLevel())) {
                    hasLockedArmor = true;
                    break;
                }
            }

            if (hasLockedArmor) {
                // locked armor penalty: 35% more damage taken
                event.setAmount(event.getAmount() * 1.35f);

                if (player.f_19797_ % 40 == 0) {
                    player.m_5661_(
                            Component.m_237113_("Your armor is locked by level and gives no protection!")
                                    .m_130940_(ChatFormatting.RED),
                            true
                    );
                }
            }
        });
    }
}
