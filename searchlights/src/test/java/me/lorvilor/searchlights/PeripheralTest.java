/*
 * Drives the searchlight's computer peripheral through "computer x y z method args" commands. It
 * checks that each getter and setter pair round-trips, and that isActive follows redstone power.
 * It also checks that out-of-range, non-finite or non-numeric arguments give the expected Lua
 * error text and change nothing. The tests share one light placed once at 0 64 0. Each refusal
 * test therefore snapshots the server settings at its own start, so the tests may run in any
 * order.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PeripheralTest extends GameTest {
    /**
     * Runs once for the whole class, so both tests see the same light. The first test leaves it
     * altered and powered.
     */
    @BeforeAll
    static void placeLight() {
        run("place searchlight 0 64 0 up");
    }

    private static String call(String method) {
        return run("computer 0 64 0 " + method);
    }

    /**
     * Returns only the server's line of the block dump. The refusal tests compare this line before
     * and after their calls.
     */
    private static String settings() {
        return line(run("show 0 64 0"), "server:");
    }

    @Test
    void eachMethodReadsOrSetsTheLight() {
        // A setter returns an empty result, printed as "[]". Only the getter call that follows
        // shows the new value.
        assertEquals("searchlight.setBrightness -> []", call("setBrightness 7"));
        assertEquals("searchlight.getBrightness -> [7.0]", call("getBrightness"));
        call("setAngle 0.5");
        assertEquals("searchlight.getAngle -> [0.5]", call("getAngle"));
        // The degree setters write the same stored angle as the radian ones, so the getAngleDeg
        // call below reads back the 30.
        call("setAngleDeg 30");
        assertEquals("searchlight.getAngleDeg -> [30.0]", call("getAngleDeg"));
        call("setDistance 250");
        assertEquals("searchlight.getDistance -> [250.0]", call("getDistance"));
        call("setYaw -1");
        assertEquals("searchlight.getYaw -> [-1.0]", call("getYaw"));
        call("setYawDeg 90");
        assertEquals("searchlight.getYawDeg -> [90.0]", call("getYawDeg"));
        call("setPitch 0.25");
        assertEquals("searchlight.getPitch -> [0.25]", call("getPitch"));
        call("setPitchDeg 45");
        assertEquals("searchlight.getPitchDeg -> [45.0]", call("getPitchDeg"));
        // After all the setters, the client line must match the server line apart from its label.
        // This shows every value reached the client copy.
        assertEquals(settings().replace("server:", "client:"), line(run("show 0 64 0"), "client:"));

        assertEquals("searchlight.isActive -> [false]", call("isActive"));
        // Powering the neighbour at 1 64 0 to level 15 and ticking once is enough for isActive to
        // turn true.
        run("power 1 64 0 15", "tick");
        assertEquals("searchlight.isActive -> [true]", call("isActive"));
        // "error: No such method" is exactly 21 characters. Only that prefix is compared, so any
        // text after it may change.
        assertEquals("error: No such method", call("setColour 1").substring(0, 21));
    }

    @Test
    void outOfRangeArgumentsAreRefusedWithTheirMessageAndLeaveTheLightUnchanged() {
        String before = settings();
        // The radian bounds are built the same way the messages print them, as floats converted
        // from degrees. Each expected string then matches the float text exactly.
        String angle = "Angle (radians) must be between " + (float) Math.toRadians(1) + " and " + (float) Math.toRadians(50);
        String yaw = "Yaw (radians) must be between " + (float) Math.toRadians(-180) + " and " + (float) Math.toRadians(180);
        String pitch = "Pitch (radians) must be between " + (float) Math.toRadians(-20) + " and " + (float) Math.toRadians(90);
        // Each pair sits just outside one bound. Angle 0.01 is below 1° ≈ 0.0175 and 0.9 is above
        // 50° ≈ 0.873. Yaw ±3.2 lies beyond ±π. Pitch -0.4 is below -20° ≈ -0.349 and 1.6 is above
        // 90° ≈ 1.571.
        String[][] refusals = {
                {"setBrightness -0.1", "Brightness must be between 0 and 10"}, {"setBrightness 10.1", "Brightness must be between 0 and 10"},
                {"setAngle 0.01", angle}, {"setAngle 0.9", angle},
                {"setAngleDeg 0.5", "Angle (degrees) must be between 1 and 50"}, {"setAngleDeg 51", "Angle (degrees) must be between 1 and 50"},
                {"setDistance 5", "Distance must be between 10 and 500"}, {"setDistance 501", "Distance must be between 10 and 500"},
                {"setYaw -3.2", yaw}, {"setYaw 3.2", yaw},
                {"setYawDeg -181", "Yaw (degrees) must be between -180 and 180"}, {"setYawDeg 181", "Yaw (degrees) must be between -180 and 180"},
                {"setPitch -0.4", pitch}, {"setPitch 1.6", pitch},
                {"setPitchDeg -21", "Pitch (degrees) must be between -20 and 90"}, {"setPitchDeg 91", "Pitch (degrees) must be between -20 and 90"},
        };
        // The command text is the assertion message, so a failure names the call that was wrongly
        // accepted.
        for (String[] refusal : refusals) assertEquals("error: " + refusal[1], call(refusal[0]), refusal[0]);
        assertEquals(before, settings());
    }

    @Test
    void nanInfinitiesAndNonNumbersAreRefused() {
        String before = settings();
        // NaN and ±infinity are refused with the finite-number message. Negative infinity is
        // expected to read "inf" as well.
        assertEquals("error: bad argument #1 (number expected, got nan)", call("setBrightness nan"));
        assertEquals("error: bad argument #1 (number expected, got inf)", call("setDistance inf"));
        assertEquals("error: bad argument #1 (number expected, got inf)", call("setYawDeg -inf"));
        assertEquals("error: bad argument #1 (number expected, got string)", call("setPitch high"));
        // A call with no argument reads a missing value, which is reported as nil.
        assertEquals("error: bad argument #1 (number expected, got nil)", call("setAngle"));
        assertEquals(before, settings());
    }
}
