// Host stand-in (Minecraft 1.20.1): the particle type the mod spawns on level-up.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123809_ = new ParticleOptions("f_123809_");
}
