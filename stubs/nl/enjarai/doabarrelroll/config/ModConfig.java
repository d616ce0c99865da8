// Stand-in for Do a Barrel Roll: its client config, holding whether the mod is switched on.
package nl.enjarai.doabarrelroll.config;

public class ModConfig {
    public static final ModConfig INSTANCE = new ModConfig();

    private final boolean modEnabled = true;

    public boolean getModEnabled() { return modEnabled; }
}
