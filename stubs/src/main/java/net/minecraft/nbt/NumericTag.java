// Stand-in for Minecraft's numeric NBT tags (byte, int, long, float): one number each.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final Number value;

    public NumericTag(Number value) {
        this.value = value;
    }

    public Number getAsNumber() {
        return value;
    }

    @Override
    public String toString() {
        return value instanceof Byte ? value + "b" : value instanceof Float ? value + "f" : value.toString();
    }
}
