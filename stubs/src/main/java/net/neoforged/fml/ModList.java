// Stand-in for FML's ModList: which mods are loaded. Besides the game, the stand-ins of the mods in stubs/ count as loaded.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> modIds = new LinkedHashSet<>(List.of("minecraft", "neoforge", "veil", "lambdynamiclights", "computercraft", "sable"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }

    public Set<String> getModIds() {
        return modIds;
    }
}
