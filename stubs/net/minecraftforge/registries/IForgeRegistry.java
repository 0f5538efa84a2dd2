// Host stand-in (Forge 1.20.1): a registry.
package net.minecraftforge.registries;

public interface IForgeRegistry<T> {
}
