// Host stand-in (Forge 1.20.1): a deferred register; the mod registers no entries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>();
    }

    public void register(IEventBus bus) {
    }
}
