/*
 * Turns the player's luck stat into loot bonuses on the server, gated by the LUCK stat and
 * separate config switches. Kills credited to a player gain extra looting levels, and mined blocks
 * can roll one extra set of drops.
 */
package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;
import com.zalvevio.kcraftlvls.player.KCStatType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCLuckLootEvents {

    @SubscribeEvent
    public static void onLootingLevel(LootingLevelEvent event) {
        if (!(event.getDamageSource().m_7639_() instanceof ServerPlayer player)) return;

        player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent(data -> {
            if (!KCStatType.LUCK.isEnabled() || !KCConfig.ENABLE_LUCK_LOOTING.get()) return;

            // Integer division gives whole looting levels only: luck 25 with 10 luck per level
            // adds 2, and any luck below 10 adds nothing.
            int bonus = data.getLuck() / KCConfig.LUCK_PER_LOOTING.get();
            if (bonus > 0) {
                event.setLootingLevel(event.getLootingLevel() + bonus);
            }
        });
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (player.m_7500_() || player.m_5833_()) return;

        BlockState state = event.getState();
        BlockPos pos = event.getPos();
        if (state.m_60795_()) return;
        // Without the tool the block needs there are no normal drops, so there is no extra one.
        if (!player.m_36298_(state)) return;

        player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent(data -> {
            if (!KCStatType.LUCK.isEnabled() || !KCConfig.ENABLE_LUCK_BLOCK_DROP.get()) return;

            // The chance grows linearly with luck up to a cap. With 0.01 per point and a cap of
            // 0.25, luck 20 gives 0.2 and luck 40 is held at 0.25.
            double chance = Math.min(KCConfig.LUCK_BLOCK_DROP_CHANCE_CAP.get(),
                    data.getLuck() * KCConfig.LUCK_BLOCK_DROP_CHANCE_PER_POINT.get());

            if (chance <= 0) return;
            // A uniform roll in [0, 1) below the chance wins, so a chance of 0.2 succeeds about
            // one break in five.
            if (level.f_46441_.m_188500_() >= chance) return;

            // extra drop roll: drop the block's resources once more
            BlockEntity blockEntity = level.m_7702_(pos);
            // The block entity and the held tool are passed along so the extra drops are produced
            // with the same tool as the normal ones.
            Block.m_49881_(state, level, pos, blockEntity, player, player.m_21205_());
        });
    }
}
