// Host stand-in (Forge 1.20.1): names a capability type by its type argument.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
