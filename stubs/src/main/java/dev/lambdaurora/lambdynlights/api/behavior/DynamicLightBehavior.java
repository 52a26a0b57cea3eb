// Stand-in for the LambDynamicLights API's DynamicLightBehavior: a custom light shape.
package dev.lambdaurora.lambdynlights.api.behavior;

import net.minecraft.core.BlockPos;

public interface DynamicLightBehavior {
    double lightAtPos(BlockPos pos, double falloffRatio);

    BoundingBox getBoundingBox();

    boolean hasChanged();

    record BoundingBox(int startX, int startY, int startZ, int endX, int endY, int endZ) {
        public boolean contains(BlockPos pos) {
            return pos.getX() >= startX && pos.getX() <= endX && pos.getY() >= startY && pos.getY() <= endY && pos.getZ() >= startZ && pos.getZ() <= endZ;
        }
    }
}
