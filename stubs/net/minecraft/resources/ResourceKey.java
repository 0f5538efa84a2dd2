// Host stand-in (Minecraft 1.20.1): the key of an entry (or of a registry) inside a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
}
