// Stand-in for Minecraft's RegistryAccess: the registries handed to codecs and saving.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
