// Host stand-in (Forge 1.20.1): a capability key, one per type.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Host: set by RegisterCapabilitiesEvent.register. */
    public boolean isRegistered() {
        return registered;
    }
}
