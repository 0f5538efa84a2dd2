package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.player.KCPlayerData;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;
import com.zalvevio.kcraftlvls.player.KCStatType;
import com.zalvevio.kcraftlvls.server.KCMobLeveling;
import com.zalvevio.kcraftlvls.server.KCServerBossbar;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles periodic server tick effects: bossbar updates, periodic mob level refresh,
 * and Vitality food/hunger benefits.
 */
@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCTickEvents {
    private static final String VITALITY_FOOD_BONUS_TAG = "KC_VitalityFoodBonus";
    private static final String LAST_EXHAUSTION_TAG = "KC_LastExhaustion";

    /** Player tick: update bossbars, apply vitality perks and periodically refresh mob levels. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handling only the END phase makes this run once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        KCServerBossbar.tick(sp);
        // Apply vitality food bonus to maintain a constant bonus level relative to vitality
        applyVitalityFoodBonus(sp);
        // Periodically re-evaluate nearby mob levels (throttled)
        if (sp.f_19797_ % 18000 == 0) { // every ~15 minutes
            refreshNearbyMobLevels(sp);
        }
    }

    /**
     * Re-roll mob levels of all non-player living entities within 150 blocks of the player.
     */
    private static void refreshNearbyMobLevels(ServerPlayer player) {
        // Grows the box by 150 in every direction around the player.
        AABB area = player.m_20191_().m_82400_(150.0D);
        for (LivingEntity e : player.m_9236_().m_6443_(LivingEntity.class, area,
                ent -> !(ent instanceof Player))) {
            // Unlike chunk loading, this re-rolls mobs that already have a level, so their levels
            // can change on every refresh.
            int newLevel = KCMobLeveling.rollLevelFor(player.m_284548_(), e);
            KCMobLeveling.applyLevel(e, newLevel);
        }
    }

    /**
     * Vitality food/hunger perks
     * - Maintain a stored Vitality saturation bonus so changing Vitality adjusts food regain
     * - Reduce hunger exhaustion mildly as Vitality increases
     */
    private static void applyVitalityFoodBonus(ServerPlayer player) {
        if (!KCStatType.VITALITY.isEnabled()) return;
        KCPlayerData data = KCPlayerDataProvider.getOrCreate(player);
        int vit = data.getVitality();
        // For example, vit 5 gives 2 tiers. Negative vit gives 0.
        int tiers = Math.max(0, vit / 2); // 1 SAT per 2 Vitality
        FoodData food = player.m_36324_();
        CompoundTag tag = player.getPersistentData();

        // Grant bonus saturation when vitality increases
        if (KCConfig.ENABLE_VIT_FOOD.get() && tiers > 0) {
            int prevTiers = tag.m_128451_(VITALITY_FOOD_BONUS_TAG);
            // Only the tiers above the stored count are granted, so each tier adds saturation
            // once. The total is capped at 20.
            if (tiers > prevTiers) {
                int add = tiers - prevTiers;
                food.m_38705_(Math.min(20f, food.m_38702_() + add));
            }
            // Storing the count every tick means a Vitality drop lowers the count without removing
            // saturation. A later rise then grants only the tiers above it.
            tag.m_128405_(VITALITY_FOOD_BONUS_TAG, tiers);
        } else {
            // With the count reset to 0, re-enabling grants every tier again.
            tag.m_128405_(VITALITY_FOOD_BONUS_TAG, 0);
        }

        // Exhaustion reduction: reduce increases in exhaustion
        if (KCConfig.ENABLE_VIT_HUNGER.get() && tiers > 0) {
            // For example, 10 tiers removes half of each increase, and 20 tiers (vit 40) removes
            // all of it.
            float factor = Math.min(1.0f, tiers * 0.05f); // 5% per tier, cap 100%
            float cur = food.m_150380_();
            float prev = tag.m_128457_(LAST_EXHAUSTION_TAG);
            // Handle wrap when exhaustion drops back down
            if (cur < prev) prev = cur;
            if (cur > prev) {
                float delta = cur - prev;
                // For example, prev 1.0, cur 2.0 and factor 0.25 give 1.75.
                float adjusted = prev + delta * (1.0f - factor);
                food.m_150378_(adjusted);
                cur = adjusted;
            }
            // Storing the adjusted value makes the next tick's delta measure only new gain.
            tag.m_128350_(LAST_EXHAUSTION_TAG, cur);
        } else {
            // Tracking continues while disabled, so enabling does not treat the built-up value as
            // one increase.
            tag.m_128350_(LAST_EXHAUSTION_TAG, food.m_150380_());
        }
    }
}
