/*
 * Turns a light's facing, pitch and yaw into a rotation, a unit beam direction and a world-space
 * light position. computeDirection builds the rotation. computeVecDirection applies it to +Z.
 * computePosition rotates an offset by it, adds a pivot rotated by facing only, and passes the sum
 * to projectOutOfSubLevel.
 */
package me.lorvilor.searchlights.lights;

import dev.ryanhcode.sable.companion.SableCompanion;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniondc;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class LightMath {
  public static Quaternionf computeDirection(Direction facing, final float pitch, final float yaw, @Nullable final Quaterniondc subRotation) {
    // Yaw (Y-rotation) + Pitch (X-rotation)
    final Quaternionf localRot = new Quaternionf().rotateY((float) Math.toRadians(180) - yaw).rotateX(-pitch);

    // Rotate around facing direction
    final Quaternionf worldRot;
    // The local frame already treats +Y as up, so UP needs no extra turn; other facings map +Y
    // onto the facing's step vector.
    if (facing != Direction.UP) {
      final Quaternionf facingRot = new Quaternionf().rotationTo(new Vector3f(0, 1, 0), new Vector3f(facing.step()));
      worldRot = new Quaternionf(facingRot).mul(localRot);
    } else {
      worldRot = localRot;
    }


    // Multiplying on the left applies subRotation last, to the already world-oriented rotation.
    if (subRotation != null) {
      return new Quaternionf(subRotation).mul(worldRot);
    }
    return worldRot;
  }

  public static Vec3 computeVecDirection(Direction facing, final float pitch, final float yaw, @Nullable final Quaterniondc subRotation) {
    final Quaternionf rot = computeDirection(facing, pitch, yaw, subRotation);

    final Vector3f dir = rot.transform(new Vector3f(0, 0, 1));
    return new Vec3(dir.x, dir.y, dir.z).normalize();
  }

  public static Vector3f computePosition(Vec3 pivot, Vec3 offset, Direction facing, float pitch, float yaw, Level level, Vec3 pos) {
    final Quaternionf rot = computeDirection(facing, pitch, yaw, null);
    Vector3f rotatedPivot = pivot.toVector3f();
    // The pivot follows only the mount's facing, not pitch or yaw, so it stays fixed while the
    // offset swings with the head.
    if (facing != Direction.UP) {
      final Quaternionf facingRot = new Quaternionf().rotationTo(new Vector3f(0, 1, 0), new Vector3f(facing.step()));
      facingRot.transform(rotatedPivot);
    }

    final Vector3f localOffset = offset.toVector3f();
    rot.transform(localOffset);

    Vec3 worldLightPos = new Vec3(
        pos.x + rotatedPivot.x + localOffset.x,
        pos.y + rotatedPivot.y + localOffset.y,
        pos.z + rotatedPivot.z + localOffset.z);
    // subRotation was null above, so any sub-level transform comes only from this projection.
    Vec3 projected = SableCompanion.INSTANCE.projectOutOfSubLevel(level, worldLightPos);
    return projected.toVector3f();
  }
}
