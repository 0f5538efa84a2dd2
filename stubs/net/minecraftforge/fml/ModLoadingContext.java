// Host stand-in (Forge 1.20.1): the loading context where the mod being loaded registers its configs.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeMod;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Host: sets the id of the mod being loaded; its configs are registered under it. */
    public void setActiveMod(String modId) {
        this.activeMod = modId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeMod));
    }

    /** Host: the configs registered so far. */
    public List<ModConfig> getConfigs() {
        return configs;
    }
}
