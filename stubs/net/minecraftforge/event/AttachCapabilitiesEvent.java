// Host stand-in (Forge 1.20.1): attaches capability providers to a new object.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

import java.util.*;

public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();

    public AttachCapabilitiesEvent(Class<T> type, T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    /**
     * A repeated key replaces the earlier provider here, while Forge throws IllegalStateException
     * for it.
     */
    public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
        caps.put(key, provider);
    }

    public void addListener(Runnable invalidationListener) {
        listeners.add(invalidationListener);
    }

    /** Host: the providers in insertion order, and (below) the invalidation listeners. */
    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() {
        return caps;
    }

    public List<Runnable> getListeners() {
        return listeners;
    }
}
