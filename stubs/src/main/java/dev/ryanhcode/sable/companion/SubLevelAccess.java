// Stand-in for Sable's SubLevelAccess: one sub-level and its pose.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.companion.math.Pose3dc;

public interface SubLevelAccess {
    Pose3dc logicalPose();
}
