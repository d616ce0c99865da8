// Stand-in for NeoForge/FML: one registered config file of a mod, kept at config/<mod>-<type>.toml.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;

/**
 * All types share the config folder, while NeoForge keeps server configs per world.
 */
public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }

    private final Type type;
    private final ModContainer container;

    public ModConfig(Type type, ModContainer container) {
        this.type = type;
        this.container = container;
    }

    public Type getType() { return type; }

    public Path getFullPath() {
        return FMLPaths.CONFIGDIR.get().resolve(container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }
}
