// Stand-in for Sable's companion API. Sub-levels are boxes of blocks the stand-in game's `sublevel` command
// makes; a point inside one is carried out of it by its pose: turned about its rotation point, then moved to its position.
package dev.ryanhcode.sable.companion;

import java.util.ArrayList;
import java.util.List;

import dev.ryanhcode.sable.companion.math.Pose3d;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

public interface SableCompanion {
    SableCompanion INSTANCE = new SubLevels();

    @Nullable
    SubLevelAccess getContaining(Level level, Vec3i pos);

    Vec3 projectOutOfSubLevel(Level level, Position pos);

    /** The sub-levels of the stand-in game, each a box from min to max inclusive. */
    final class SubLevels implements SableCompanion {
        private record Box(Vec3i min, Vec3i max, Pose3d pose) implements SubLevelAccess {
            boolean holds(double x, double y, double z) {
                return x >= min.getX() && x < max.getX() + 1 && y >= min.getY() && y < max.getY() + 1 && z >= min.getZ() && z < max.getZ() + 1;
            }

            @Override
            public Pose3d logicalPose() {
                return pose;
            }
        }

        private final List<Box> boxes = new ArrayList<>();

        public void add(Vec3i min, Vec3i max, Pose3d pose) {
            boxes.add(new Box(min, max, pose));
        }

        @Override
        public @Nullable SubLevelAccess getContaining(Level level, Vec3i pos) {
            return find(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        }

        @Override
        public Vec3 projectOutOfSubLevel(Level level, Position pos) {
            Box box = find(pos.x(), pos.y(), pos.z());
            if (box == null) return new Vec3(pos.x(), pos.y(), pos.z());
            Vector3d point = new Vector3d(pos.x(), pos.y(), pos.z()).sub(box.pose.rotationPoint());
            box.pose.orientation().transform(point).add(box.pose.position());
            return new Vec3(point.x, point.y, point.z);
        }

        private @Nullable Box find(double x, double y, double z) {
            for (Box box : boxes) if (box.holds(x, y, z)) return box;
            return null;
        }
    }
}
