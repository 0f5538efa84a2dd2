// Host stand-in (Minecraft 1.20.1): a block type, with the item it drops and the tool kind its drops need.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String name;
    public final Item drop;
    public final String tool; // "pickaxe" and the like, or null when any hand gets the drops

    public Block(String name, Item drop, String tool) {
        this.name = name;
        this.drop = drop;
        this.tool = tool;
    }

    /** Drops the block's item into the level at pos. */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) { // dropResources
        if (state.block().drop != null) level.drop(new ItemStack(state.block().drop), pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
    }
}
