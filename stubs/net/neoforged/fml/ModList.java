// Stand-in for NeoForge/FML: the ids of the mods the host loaded.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return ids.contains(modId); }

    /** Every loaded mod id, "minecraft" first. */
    public Set<String> ids() { return ids; }

    void add(String modId) { ids.add(modId); }
}
