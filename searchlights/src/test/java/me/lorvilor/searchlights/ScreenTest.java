/*
 * Drives the settings screens with "use", "slider i value" and "press i" commands. Each change
 * must reach both the server and the client copy of the light, read from the dump's "server:" and
 * "client:" lines. Slider input is clamped to each setting's range, and angles are shown in
 * degrees but stored in radians. A player out of reach can no longer change the server's light.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ScreenTest extends GameTest {
    /**
     * Both lines of the same dump must hold the value within 1e-4. This catches a change that
     * reaches only one side.
     */
    private static void assertBoth(String show, String field, double expected) {
        assertEquals(expected, number(line(show, "server:"), field), 1e-4, show);
        assertEquals(expected, number(line(show, "client:"), field), 1e-4, show);
    }

    @Test
    void searchlightScreenSendsEachChangeToTheServerAndBack() {
        run("place searchlight 0 64 0 up");
        // The text block uses \n, so it is turned into the platform's line separator to match what
        // run returns.
        assertEquals("""
                SearchLightSettingsScreen
                0: slider "Brightness: 4.0"
                1: slider "Angle: 28.5°"
                2: slider "Range: 100.0 blocks"
                3: slider "Yaw: 0.0°"
                4: slider "Pitch: 0.0°"
                5: button "Occlusion: Off"
                6: button "Done\"""".replace("\n", System.lineSeparator()), run("use 0 64 0"));
        run("slider 0 7", "slider 1 20", "slider 2 250", "slider 3 -90", "slider 4 45");
        String show = run("show 0 64 0");
        assertBoth(show, "brightness", 7);
        // The slider takes 20°, and the light stores 20° in radians.
        assertBoth(show, "angle", Math.toRadians(20));
        assertBoth(show, "distance", 250);
        assertBoth(show, "yaw", Math.toRadians(-90));
        assertBoth(show, "pitch", Math.toRadians(45));

        assertTrue(run("press 5").contains("5: button \"Occlusion: On\""));
        assertTrue(line(run("show 0 64 0"), "client:").contains("occlusionEnabled=1b"));

        // Once the player is out of reach, the server keeps the light as it is.
        PacketDistributor.serverPlayer.setPos(0, 64, 20);
        run("slider 0 2");
        // The server still holds the brightness of 7 set earlier, so the change to 2 was dropped.
        assertEquals(7, number(line(run("show 0 64 0"), "server:"), "brightness"), 1e-4);
        assertEquals("pressed \"Done\"; no screen open", run("press 6"));
    }

    @Test
    void slidersKeepToTheirRangesAndSteps() {
        // Every value lies beyond its range. Brightness 50 becomes 10, angle 0 becomes 1°, range
        // 3.4 becomes 10, yaw 400 becomes 180° and pitch -90 becomes -20°.
        run("place searchlight 10 64 0 up", "use 10 64 0", "slider 0 50", "slider 1 0", "slider 2 3.4", "slider 3 400", "slider 4 -90");
        String show = run("show 10 64 0");
        assertBoth(show, "brightness", 10);
        assertBoth(show, "angle", Math.toRadians(1));
        assertBoth(show, "distance", 10);
        assertBoth(show, "yaw", Math.toRadians(180));
        assertBoth(show, "pitch", Math.toRadians(-20));
        // The upper clamp of the range: 777.7 becomes 500.
        run("slider 2 777.7");
        assertBoth(run("show 10 64 0"), "distance", 500);
    }

    @Test
    void headlightScreenSetsBrightnessAngleRangeAndOcclusion() {
        run("place headlight 20 64 0 up");
        String screen = run("use 20 64 0");
        assertTrue(screen.startsWith("HeadLightSettingsScreen"), screen);
        // The headlight opens with an 80° angle. Below, 120° is accepted, so its angle range
        // reaches past the searchlight's 50° limit.
        assertTrue(screen.contains("1: slider \"Angle: 80.0°\""), screen);
        // After "slider 4 500" the distance stays at 100, the default that VeilLightTest also
        // reads. So that command does not set the headlight's range.
        run("slider 0 2.5", "slider 1 120", "slider 4 500", "press 2");
        String show = run("show 20 64 0");
        assertBoth(show, "brightness", 2.5);
        assertBoth(show, "angle", Math.toRadians(120));
        assertBoth(show, "distance", 100);
        assertTrue(line(show, "client:").contains("occlusionEnabled=1b"), show);
        assertEquals("pressed \"Done\"; no screen open", run("press 3"));
    }
}
