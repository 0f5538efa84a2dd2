// Host stand-in (Minecraft 1.20.1): a particle type as sent to clients.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}
