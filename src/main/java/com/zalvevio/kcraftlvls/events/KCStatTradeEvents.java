package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.player.KCPlayerData;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;
import com.zalvevio.kcraftlvls.player.KCStatType;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies Intelligence-based trading discounts by adjusting villager offer demand.
 */
@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCStatTradeEvents {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().f_46443_) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return; // only main hand
        if (!(event.getTarget() instanceof AbstractVillager villager)) return;
        var player = event.getEntity();
        player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent((KCPlayerData data) -> {
            if (!KCStatType.INTELLIGENCE.isEnabled()) return;
            if (!KCConfig.ENABLE_INT_DISCOUNT.get()) return;
            int intel = data.getIntelligence();
            int per = KCConfig.INTELLIGENCE_PER_DISCOUNT.get();
            // Integer division: intel 7 with per 3 gives 2 tiers. per must be positive, because 0
            // throws ArithmeticException.
            int tiers = intel / per;
            if (tiers <= 0) return;
            int discount = tiers; // 1 emerald per configured INT step
            for (MerchantOffer offer : villager.m_6616_()) {
                // Compute an effective discount but never reduce cost to zero or below
                // Based on the count of the offer's first cost stack
                int baseCost = offer.m_45352_().m_41613_();
                // For example, base cost 5 with discount 10 gives disc 4. Base cost 1 gives disc
                // 0.
                int maxDiscount = Math.max(0, baseCost - 1); // leave at least 1
                int disc = Math.min(maxDiscount, discount);
                int desired = -disc;
                // The value is only ever lowered. Repeated interactions set the same value rather
                // than stacking, and a lower value already there is kept.
                if (offer.m_45377_() > desired) {
                    offer.m_45359_(desired);
                }
            }
        });
    }
}
