/*
 * Adjusts combat and mining from a player's stat points, with each effect gated by its stat's
 * enabled flag and a config switch. Two handlers share LivingHurtEvent: one scales damage a player
 * takes down by Dexterity, the other adds a flat Strength bonus when a player attacks
 * empty-handed. The third multiplies block-break speed by Speed and, unlike the damage handlers,
 * also runs on the client.
 */
package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.client.KCClientData;
import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.player.KCPlayerData;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;
import com.zalvevio.kcraftlvls.player.KCStatType;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies combat-related stat effects:
 * - Strength: +unarmed damage
 * - Dexterity: damage reduction taken
 * - Speed: mining speed increase
 */
@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCStatCombatEvents {

    // Reduce incoming damage for Dexterity
    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Damage is only changed on the server side, where the stored stat data is authoritative.
        if (player.m_9236_().f_46443_) return;

        player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent((KCPlayerData data) -> {
            if (!KCStatType.DEXTERITY.isEnabled()) return;
            if (!KCConfig.ENABLE_DEX_REDUCTION.get()) return;
            int dex = data.getDexterity();
            if (dex <= 0) return;
            // Calculate reduction with cap
            double reduction = Math.min(KCConfig.DEX_REDUCTION_CAP.get(), dex * KCConfig.DEX_REDUCTION_PER_POINT.get());
            // With dex 10, 0.02 per point and a 0.5 cap, reduction is min(0.5, 0.2) = 0.2, so 10
            // damage becomes 8.
            float newAmount = (float) (event.getAmount() * (1.0 - reduction));
            event.setAmount(newAmount);
        });
    }

    // Increase unarmed melee damage for Strength
    @SubscribeEvent
    public static void onPlayerAttack(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        // Proceeds only when the attacker's main-hand stack is empty.
        if (!player.m_21205_().m_41619_()) return; // only unarmed

        player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent((KCPlayerData data) -> {
            if (!KCStatType.STRENGTH.isEnabled()) return;
            if (!KCConfig.ENABLE_STR_UNARMED.get()) return;
            int str = data.getStrength();
            if (str <= 0) return;
            // The bonus is flat, not scaled: str 5 at 0.5 per point adds 2.5 to whatever amount
            // earlier handlers left.
            float bonus = (float) (str * KCConfig.UNARMED_STR_PER_POINT.get());
            event.setAmount(event.getAmount() + bonus);
        });
    }

    // Mining speed bonus for Speed stat
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        // No client-side check, because the break speed must match on both sides for mining to
        // progress consistently.
        player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent((KCPlayerData data) -> {
            if (!KCStatType.SPEED.isEnabled()) return;
            if (!KCConfig.ENABLE_SPD_MINING.get()) return;
            // The client drives the break progress, and its synced copy of the stats holds its speed.
            int spd = player.m_9236_().f_46443_ ? KCClientData.getSpeed() : data.getSpeed();
            if (spd <= 0) return;
            // With spd 4 at 0.05 per point, mult is 1.2, so a speed of 5.0 becomes 6.0.
            float mult = 1.0f + (float) (spd * KCConfig.SPEED_MINING_PER_POINT.get());
            event.setNewSpeed(event.getNewSpeed() * mult);
        });
    }
}
