// Host stand-in (Forge 1.20.1): which mods are loaded.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> loaded = Set.of();

    public static ModList get() {
        return INSTANCE;
    }

    /** Host: sets the other loaded mod ids. */
    public void setLoadedMods(Set<String> modIds) {
        loaded = Set.copyOf(modIds);
    }

    public boolean isLoaded(String modId) {
        return Set.of("kcraftlvls", "forge", "minecraft").contains(modId) || loaded.contains(modId);
    }
}
