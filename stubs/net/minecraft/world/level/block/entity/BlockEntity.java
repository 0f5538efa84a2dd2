// Host stand-in (Minecraft 1.20.1): a block entity (a chest, say); other mods' kinds are subclasses.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
