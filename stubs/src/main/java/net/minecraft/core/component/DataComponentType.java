// Stand-in for Minecraft's DataComponentType: the id of one kind of item or block entity data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String id;

    public DataComponentType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
