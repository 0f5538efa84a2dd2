// Host stand-in (Minecraft 1.20.1): a level (a dimension): its entities, block entities, random and dropped items.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_; // isClientSide
    public RandomSource f_46441_ = new RandomSource(42); // random
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> entities() {
        return entities;
    }

    public void setBlockEntity(BlockPos pos, BlockEntity blockEntity) {
        blockEntities.put(pos, blockEntity);
    }

    public BlockEntity m_7702_(BlockPos pos) { // getBlockEntity
        return blockEntities.get(pos);
    }

    /** The nearest player within dist of the entity, or null. */
    public Player m_45930_(Entity entity, double dist) { // getNearestPlayer
        Player nearest = null;
        for (Entity e : entities) {
            if (e instanceof Player p && !p.m_5833_() && p.distanceTo(entity) <= dist
                    && (nearest == null || p.distanceTo(entity) < nearest.distanceTo(entity))) {
                nearest = p;
            }
        }
        return nearest;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public int m_141937_() { // getMinBuildHeight
        return -64;
    }

    public int m_151558_() { // getMaxBuildHeight
        return 320;
    }

    /** Plays the sound to every player in the level but the one given. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        for (Entity e : entities) {
            if (e instanceof ServerPlayer p && p != except) p.see("sound: " + sound.name() + " at " + pos);
        }
    }

    /** An item stack dropped into the level at a point; the players there see it. */
    public void drop(ItemStack stack, double x, double y, double z) {
        for (Entity e : entities) {
            if (e instanceof ServerPlayer p) p.see(String.format("dropped: %s at %.1f %.1f %.1f", stack, x, y, z));
        }
    }
}
