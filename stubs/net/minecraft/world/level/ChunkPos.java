// Host stand-in (Minecraft 1.20.1): a chunk's position (16×16 blocks).
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
    public int m_45604_() { // getMinBlockX
        return x << 4;
    }

    public int m_45605_() { // getMinBlockZ
        return z << 4;
    }

    public int m_45608_() { // getMaxBlockX
        return (x << 4) + 15;
    }

    public int m_45609_() { // getMaxBlockZ
        return (z << 4) + 15;
    }
}
