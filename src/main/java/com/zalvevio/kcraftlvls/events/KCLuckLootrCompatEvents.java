/*
 * Reapplies the player's attribute modifiers on the server when they right-click a block entity
 * from the Lootr mod. It does nothing when that mod is not loaded.
 */
package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.player.KCAttributeApplier;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCLuckLootrCompatEvents {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!ModList.get().isLoaded("lootr")) return;
        if (event.getLevel().f_46443_) return;
        // Right-click fires once per hand, so handling only the main hand applies the modifiers
        // once per click.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        BlockEntity be = event.getLevel().m_7702_(event.getPos());
        if (be == null) return;

        String className = be.getClass().getName();
        // No Lootr class is referenced; the block entity is recognised only by its fully qualified
        // class name containing "lootr". Any other class name containing that text matches too.
        if (!className.contains("lootr")) return;

        // Server-side: reapply attributes when interacting with a Lootr block entity.
        Player player = event.getEntity();
        if (player instanceof ServerPlayer sp) {
            // The event is not cancelled, so the block still opens as usual.
            sp.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent(data -> KCAttributeApplier.apply(sp, data));
        }
    }
}
