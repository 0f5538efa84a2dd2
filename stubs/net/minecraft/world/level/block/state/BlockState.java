// Host stand-in (Minecraft 1.20.1): a block in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    public boolean m_60795_() { // isAir
        return block.drop == null;
    }
}
