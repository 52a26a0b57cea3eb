// Stand-in for Minecraft's HolderLookup: only its Provider is handed to save and load.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
