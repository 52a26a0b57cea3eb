// Stand-in for Minecraft's ResourceKey: an id within a registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * Keys here are equal by value but, unlike Minecraft's, not interned.
 */
public record ResourceKey<T>(ResourceLocation registryName, ResourceLocation location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "root"), location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
