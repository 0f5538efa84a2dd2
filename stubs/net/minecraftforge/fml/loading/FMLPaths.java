// Host stand-in (Forge 1.20.1): the game's folders (only the config folder).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path = Path.of("config");

    public Path get() {
        return path;
    }

    /** Host: sets the folder (a game setting, ./config by default). */
    public void set(Path path) {
        this.path = path;
    }
}
