// Host stand-in (Forge 1.20.1): loads the registered config files as TOML and binds their specs.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.fml.ModLoadingContext;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigTracker {
    /** Opens (or creates with defaults) configDir/<file name> for every registered config of the type, binds and saves it. */
    public static void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig modConfig : ModLoadingContext.get().getConfigs()) {
            if (modConfig.getType() != type) {
                continue;
            }
            try {
                Files.createDirectories(configDir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(modConfig.getFileName()), TomlFormat.instance())
                    .sync()
                    .preserveInsertionOrder()
                    .writingMode(WritingMode.REPLACE)
                    .build();
            file.load();
            modConfig.getSpec().setConfig(file);
            file.save();
        }
    }
}
