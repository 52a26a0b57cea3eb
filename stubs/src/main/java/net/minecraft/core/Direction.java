// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

import org.joml.Vector3f;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getStepX() {
        return x;
    }

    public int getStepY() {
        return y;
    }

    public int getStepZ() {
        return z;
    }

    public Vector3f step() {
        return new Vector3f(x, y, z);
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public String getName() {
        return name().toLowerCase();
    }

    /**
     * Unknown names throw here; Minecraft's byName returns null.
     */
    public static Direction byName(String name) {
        return valueOf(name.toUpperCase());
    }
}
