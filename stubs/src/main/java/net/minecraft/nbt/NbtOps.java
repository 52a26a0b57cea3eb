// Stand-in for Minecraft's NbtOps: lets codecs write and read NBT tags.
package net.minecraft.nbt;

import java.util.Map;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/**
 * Ints and booleans both become a NumericTag here; Minecraft makes an IntTag and a ByteTag of 1 or
 * 0.
 */
public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    @Override
    public Tag createInt(int value) {
        return new NumericTag(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return new NumericTag((byte) (value ? 1 : 0));
    }

    @Override
    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag tag = new CompoundTag();
        entries.forEach(tag::put);
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag tag ? DataResult.success(tag.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Tag> get(Tag input, String key) {
        if (input instanceof CompoundTag tag && tag.contains(key)) return DataResult.success(tag.get(key));
        return DataResult.error(() -> "No key " + key + " in " + input);
    }
}
