/*
 * Tests the LambDynamicLights path, with useLamb switched on before each test. It covers light
 * inside and outside the searchlight's cone and range, and the headlight shining only along its
 * facing. It checks that alternative mode lights only the spot where the beam hits a solid block.
 * It also checks that switching useLamb swaps each placed light between its Veil and Lamb
 * backends.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lambdaurora.lambdynlights.api.behavior.DynamicLightBehavior;

import me.lorvilor.searchlights.lights.searchlight.SearchlightAlternativeLambBackend;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LambLightTest extends GameTest {
    @BeforeEach
    void turnLambOn() {
        // This runs before every test, so each one starts with Lamb enabled even if an earlier
        // test turned it off.
        useLamb(true);
    }

    @Test
    void searchlightConeLightsBlocksInsideItAndNoneOutsideOrPastItsRange() {
        // Pitch 90° aims the beam straight up and a 10° cone keeps it narrow, so only blocks close
        // to the vertical axis above the lamp are lit.
        run("place searchlight 0 64 0 up", "power 1 64 0 15", "computer 0 64 0 setPitchDeg 90", "computer 0 64 0 setAngleDeg 10", "tick 2");
        assertTrue(run("show 0 64 0").contains("backend: SearchlightLambBackend started"));
        // On the axis 16 blocks up, the level is 5.716. The lit x 2 and dark x 3 bound the cone's
        // edge at that height, and y 60 lies behind the lamp.
        assertEquals(5.716, dynamicLight(0, 80, 0), 1e-3);
        assertTrue(dynamicLight(2, 80, 0) > 0);
        assertEquals(0, dynamicLight(3, 80, 0));
        assertEquals(0, dynamicLight(0, 60, 0));

        // Shortening the range to 20 cuts the light off between 19 and 20 blocks above the lamp,
        // that is, between y 83 and y 84.
        run("computer 0 64 0 setDistance 20", "tick 2");
        assertEquals(1.127, dynamicLight(0, 83, 0), 1e-3);
        assertEquals(0, dynamicLight(0, 84, 0));
        assertEquals(0, dynamicLight(0, 90, 0));
    }

    @Test
    void headlightConeShinesAlongItsFacing() {
        // North points along negative z, so z -5 is in front of the headlight and z 5 is behind
        // it. The signal comes from the block above.
        run("place headlight 200 64 0 north", "power 200 65 0 15", "tick 2");
        assertTrue(dynamicLight(200, 64, -5) > 0);
        assertEquals(0, dynamicLight(200, 64, 5));
    }

    @Test
    void alternativeModeLightsOnlyTheSpotWhereTheBeamHits() {
        // A 2° cone aimed straight up meets the solid block placed 26 blocks above the lamp.
        run("place searchlight 400 64 0 up", "power 401 64 0 15", "computer 400 64 0 setPitchDeg 90", "computer 400 64 0 setAngleDeg 2", "solid 400 90 0");
        String screen = run("use 400 64 0");
        // The screen lists its widgets by index in add order, with Lamb on: brightness, angle,
        // range, yaw and pitch are 0 to 4, the alternative toggle is 5 and Done is 6.
        assertTrue(screen.contains("5: button \"Alternative mode: Off\""), screen);
        assertTrue(run("press 5").contains("5: button \"Alternative mode: On\""));
        run("press 6", "tick 2");
        String show = run("show 400 64 0");
        // The client copy must hold alternative as a true byte in its saved data.
        assertTrue(line(show, "client:").contains("alternative=1b"), show);
        assertTrue(show.contains("backend: SearchlightAlternativeLambBackend started"), show);
        // The spot lands on the block just below the solid one, at y 89. The beam's path at y 70
        // and a block two aside stay dark.
        assertEquals(5.341, dynamicLight(400, 89, 0), 0.05);
        assertEquals(0, dynamicLight(400, 70, 0));
        assertEquals(0, dynamicLight(402, 89, 0));

        // Turned a tenth of a degree a tick, the spot moves under 0.1 blocks each tick, but the
        // moves add up to a change that LambDynamicLights is told of.
        DynamicLightBehavior spot = LambLightsInitializer.CONTEXT.dynamicLightBehaviorManager().behaviors().stream()
                .filter(SearchlightAlternativeLambBackend.class::isInstance).findFirst().orElseThrow();
        // changed is OR-ed over six steps, from 89.9 down to about 89.4, so any single tick that
        // reports a change passes.
        boolean changed = false;
        for (double pitch = 89.9; pitch > 89.35; pitch -= 0.1) {
            run("computer 400 64 0 setPitchDeg " + pitch, "tick 1");
            changed |= spot.hasChanged();
        }
        assertTrue(changed);
    }

    @Test
    void turningUseLambOffAndOnSwapsTheBackendsOfPlacedLights() {
        // With Lamb on, the searchlight has no Veil light and the headlight lights blocks through
        // LambDynamicLights.
        run("place searchlight 600 64 0 up", "power 601 64 0 15", "place headlight 800 64 0 up", "power 801 64 0 15", "tick 2");
        assertTrue(lightsAt(600, 64, 0).isEmpty());
        assertTrue(dynamicLight(800, 70, 0) > 0);

        useLamb(false);
        run("tick 2");
        assertTrue(run("show 600 64 0").contains("backend: SearchlightVeilBackend started"));
        assertTrue(run("show 800 64 0").contains("backend: HeadlightVeilBackend started"));
        assertEquals(1, lightsAt(600, 64, 0).size());
        // After switching to Veil, the searchlight gains a Veil light and the headlight's Lamb
        // light is gone. Switching back reverses both.
        assertEquals(0, dynamicLight(800, 70, 0));

        useLamb(true);
        run("tick 2");
        assertTrue(run("show 600 64 0").contains("backend: SearchlightLambBackend started"));
        assertTrue(lightsAt(600, 64, 0).isEmpty());
        assertTrue(dynamicLight(800, 70, 0) > 0);
    }
}
