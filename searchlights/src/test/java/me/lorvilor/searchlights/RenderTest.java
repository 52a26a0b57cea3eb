/*
 * Checks how the placed searchlight renders. The frame's texture switches from searchlight_off to
 * searchlight_on once the block is powered. The whinch part's y rotation follows the yaw minus π,
 * and the head's x rotation is the negated pitch.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RenderTest extends GameTest {
    @Test
    void modelTurnsWithYawAndPitchAndItsTextureFollowsThePower() {
        run("place searchlight 0 64 0 up", "tick");
        String frame = line(run("show 0 64 0"), "frame:");
        assertTrue(frame.startsWith("frame: texture searchlights:textures/block/searchlight_off.png"), frame);
        // At yaw 0 the whinch is turned by -π, so the later check expects the yaw offset by the
        // same -π.
        assertEquals(-Math.PI, number(frame, "whinch x 0.0000 y"), 1e-4);

        // Sliders 3 and 4 are yaw and pitch, and press 6 is Done. Two ticks are then given for the
        // power to reach the render.
        run("use 0 64 0", "slider 3 90", "slider 4 30", "press 6", "power 1 64 0 15", "tick 2");
        frame = line(run("show 0 64 0"), "frame:");
        assertTrue(frame.startsWith("frame: texture searchlights:textures/block/searchlight_on.png"), frame);
        assertEquals(Math.toRadians(90) - Math.PI, number(frame, "whinch x 0.0000 y"), 1e-4);
        // A 30° pitch shows up as a head rotation of -30° in radians.
        assertEquals(-Math.toRadians(30), number(frame, "head x"), 1e-4);
    }
}
