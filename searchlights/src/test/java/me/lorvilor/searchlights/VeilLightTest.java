/*
 * Checks the Veil area lights that powered light blocks create. A searchlight's light takes its
 * brightness, angle, distance and colour, and turns with yaw and pitch. A headlight's light points
 * along its facing. A light is removed when its block loses power or is broken. The tests read the
 * light back from lightsAt and compare directions and positions within EPS.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import foundry.veil.api.client.render.light.data.AreaLightData;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class VeilLightTest extends GameTest {
    private static final float EPS = 1e-3f;

    /**
     * The orientation maps world space into the light's frame. Its conjugate, which is its inverse
     * for a unit quaternion, maps the light's +z back into the world direction of the beam.
     */
    private static Vector3f aim(AreaLightData light) {
        return new Quaternionf(light.getOrientation()).conjugate().transform(new Vector3f(0, 0, 1));
    }

    private static void assertVector(float x, float y, float z, Vector3f actual) {
        assertTrue(actual.equals(new Vector3f(x, y, z), EPS), "was " + actual);
    }

    @Test
    void searchlightAreaLightTakesTheSettingsAndTurnsWithYawAndPitch() {
        run("place searchlight 0 64 0 up ff8800", "power 1 64 0 15", "tick 3");
        AreaLightData light = lightsAt(0, 64, 0).get(0);
        // Brightness 4, angle 0.5 rad and distance 100 are the searchlight's defaults. The colour
        // comes from the ff8800 given at placement.
        assertEquals(4, light.getBrightness(), EPS);
        assertEquals(0.5f, light.getAngle(), EPS);
        assertEquals(100, light.getDistance(), EPS);
        assertEquals(0xff8800, light.getColor());
        assertVector(0, 0, -1, aim(light));
        // The light sits 7/16 of a block from the centre along its aim. Aiming -z, it is at z 0.5
        // - 0.4375 = 0.0625.
        assertVector(0.5f, 64.625f, 0.0625f, light.getPosition().get(new Vector3f()));

        // The same light object is read again after the ticks, so the test relies on the light
        // being updated in place and not replaced.
        run("computer 0 64 0 setYawDeg 90", "tick 2");
        assertVector(1, 0, 0, aim(light));
        // Aiming +x, the same 7/16 offset puts the light at x 0.5 + 0.4375 = 0.9375.
        assertVector(0.9375f, 64.625f, 0.5f, light.getPosition().get(new Vector3f()));
        run("computer 0 64 0 setPitchDeg 90", "tick 2");
        // A 90° pitch aims straight up even though the yaw is still 90°.
        assertVector(0, 1, 0, aim(light));
    }

    @Test
    void headlightAreaLightShinesAlongItsFacing() {
        // The headlight is powered from the block above it at 10 65 0.
        run("place headlight 10 64 0 north", "power 10 65 0 15", "tick 2");
        AreaLightData light = lightsAt(10, 64, 0).get(0);
        assertVector(0, 0, -1, aim(light));
        assertEquals(Math.toRadians(80), light.getAngle(), EPS);
        assertEquals(100, light.getDistance(), EPS);

        run("place headlight 20 64 0 down", "power 20 65 0 15", "tick 2");
        assertVector(0, -1, 0, aim(lightsAt(20, 64, 0).get(0)));
    }

    @Test
    void theLightIsRemovedWhenUnpoweredAndWhenBroken() {
        run("place headlight 30 64 0 up", "power 31 64 0 15", "tick 2");
        // A size of exactly 1 shows that powering adds one light, not several.
        assertEquals(1, lightsAt(30, 64, 0).size());
        run("power 31 64 0 0", "tick 2");
        assertTrue(lightsAt(30, 64, 0).isEmpty());

        // Powering again brings the light back as a single entry. Breaking the block must then
        // remove it without any change in power.
        run("power 31 64 0 15", "tick 2");
        assertEquals(1, lightsAt(30, 64, 0).size());
        run("break 30 64 0");
        assertTrue(lightsAt(30, 64, 0).isEmpty());
    }
}
