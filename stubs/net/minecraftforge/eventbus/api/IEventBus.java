// Host stand-in (Forge 1.20.1): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Host: calls the listeners of the event's type or a supertype of it. */
    boolean post(Event event);
}
