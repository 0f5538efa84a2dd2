// Host stand-in (Minecraft 1.20.1): a random source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public double m_188500_() { // nextDouble
        return random.nextDouble();
    }

    public int m_188503_(int bound) { // nextInt
        return random.nextInt(bound);
    }
}
