/*
 * Checks LightMath.computeVecDirection, which takes a block facing, a pitch and a yaw in radians,
 * and an optional extra rotation (null for none), and returns the beam's direction as a Vec3. The
 * first test fixes pitch; the second turns yaw, pitch, facing and rotation one at a time from a
 * known start.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.lorvilor.searchlights.lights.LightMath;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.junit.jupiter.api.Test;

class LightMathTest {
    /**
     * Each axis is compared separately within 1e-5. This lets the float-rounded radian arguments
     * pass, and the failure message names both the axis and the whole vector.
     */
    private static void assertDirection(double x, double y, double z, Vec3 actual) {
        assertEquals(x, actual.x, 1e-5, "x of " + actual);
        assertEquals(y, actual.y, 1e-5, "y of " + actual);
        assertEquals(z, actual.z, 1e-5, "z of " + actual);
    }

    @Test
    void aPitchOfNinetyDegreesShinesAlongEachFacing() {
        // At a pitch of 90° and yaw 0, the beam runs straight out of the face. So the result must
        // equal the facing's unit step, for example (0, -1, 0) for DOWN.
        for (Direction facing : Direction.values()) {
            Vec3 along = LightMath.computeVecDirection(facing, (float) Math.toRadians(90), 0, null);
            assertDirection(facing.getStepX(), facing.getStepY(), facing.getStepZ(), along);
        }
    }

    @Test
    void yawAndPitchTurnTheBeamAboutTheFacing() {
        float quarter = (float) Math.toRadians(90);
        // With facing UP and no pitch or yaw, the beam lies flat and points to -z. The lines below
        // measure every other case from this start.
        assertDirection(0, 0, -1, LightMath.computeVecDirection(Direction.UP, 0, 0, null));
        // A quarter turn of yaw swings the flat beam from -z to +x. A half turn in the next line
        // swings it to +z.
        assertDirection(1, 0, 0, LightMath.computeVecDirection(Direction.UP, 0, quarter, null));
        assertDirection(0, 0, 1, LightMath.computeVecDirection(Direction.UP, 0, 2 * quarter, null));
        // A pitch of 30° lifts the beam from -z by sin 30° = 0.5 in y and leaves cos 30° ≈ 0.866
        // of it along -z.
        assertDirection(0, Math.sin(Math.toRadians(30)), -Math.cos(Math.toRadians(30)), LightMath.computeVecDirection(Direction.UP, (float) Math.toRadians(30), 0, null));
        assertDirection(0, 0, 1, LightMath.computeVecDirection(Direction.DOWN, 0, 0, null));
        assertDirection(0, -1, 0, LightMath.computeVecDirection(Direction.NORTH, 0, 0, null));
        // The extra rotation is applied after facing, pitch and yaw. A +90° turn about Y takes (0,
        // 0, -1) to (-1, 0, 0).
        assertDirection(-1, 0, 0, LightMath.computeVecDirection(Direction.UP, 0, 0, new Quaterniond().rotationY(Math.toRadians(90))));
    }
}
