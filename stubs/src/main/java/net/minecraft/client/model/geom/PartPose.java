// Stand-in for Minecraft's PartPose: a part's pivot offset.
package net.minecraft.client.model.geom;

public class PartPose {
    public static final PartPose ZERO = offset(0, 0, 0);

    public final float x, y, z;

    private PartPose(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static PartPose offset(float x, float y, float z) {
        return new PartPose(x, y, z);
    }
}
