// Host stand-in (Forge 1.20.1): base class of events.
package net.minecraftforge.eventbus.api;

public class Event {
}
