package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.server.KCMobLeveling;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hooks into entity spawning and chunk loading to apply ZalveVio mob levels.
 */
@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCMobLevelEvents {

    /**
     * When entities join the level, assign levels to new entities and preserve
     * any persisted levels.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Levels are rolled and stored only for server levels; other levels return before any
        // level tag is read or written.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof LivingEntity living)) return;
        if (living instanceof Player) return; // don't level players

        if (event.loadedFromDisk()) {
            if (KCMobLeveling.hasLevelTag(living)) {
                // Respect any previously assigned level and do not re-roll
                KCMobLeveling.applyLevel(living, KCMobLeveling.getLevel(living));
                // Returning here keeps a stored level from ever reaching the roll below.
                return;
            }
            // If older save lacks level tag, assign one now (this is a load from disk)
            int lvl = KCMobLeveling.rollLevelFor(level, living);
            KCMobLeveling.applyLevel(living, lvl);
            return;
        }

        // Newly spawned entity: respect existing persisted tag; else roll
        if (!KCMobLeveling.hasLevelTag(living)) {
            int lvl = KCMobLeveling.rollLevelFor(level, living);
            KCMobLeveling.applyLevel(living, lvl);
        }
        // Else: already has a level persisted; leave as-is
    }

    /**
     * When a chunk loads, any living mobs in it without a level get levels rolled.
     */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        var chunk = event.getChunk();
        ChunkPos pos = chunk.m_7697_();

        int minY = level.m_141937_();
        int maxY = level.m_151558_();
        // The box spans the level's full height, from minY to maxY, so mobs at any height in the
        // chunk are found.
        AABB box = new AABB(pos.m_45604_(), minY, pos.m_45605_(),
                pos.m_45608_() + 1, maxY, pos.m_45609_() + 1);

        for (LivingEntity e : level.m_6443_(LivingEntity.class, box, ent -> !(ent instanceof Player))) {
            // Tagged entities are skipped, so reloading a chunk never changes an existing level.
            if (!KCMobLeveling.hasLevelTag(e)) {
                int lvl = KCMobLeveling.rollLevelFor(level, e);
                KCMobLeveling.applyLevel(e, lvl);
            }
        }
    }
}
