// Stand-in for Minecraft's ItemStack: an item with its own component values.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.ItemLike;

/**
 * Has no count, unlike Minecraft's ItemStack, and copies the item's defaults instead of patching
 * over them.
 */
public final class ItemStack {
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this.item = item.asItem();
        for (DataComponentType<?> type : this.item.components().keySet()) components.put(type, this.item.components().get(type));
    }

    public Item getItem() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T set(DataComponentType<? super T> type, T value) {
        @SuppressWarnings("unchecked") T old = (T) components.put(type, value);
        return old;
    }
}
