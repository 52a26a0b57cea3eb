/*
 * Checks a searchlight placed on a sub-level turned a quarter turn. Its Veil area light must aim
 * and sit where the sub-level's pose carries it. With LambDynamicLights on, the dynamic light must
 * follow the turned aim.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import foundry.veil.api.client.render.light.data.AreaLightData;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class SubLevelTest extends GameTest {
    @Test
    void aLightOnATurnedSubLevelAimsAndSitsByItsPose() {
        run("sublevel -2 62 -2 2 66 2 90", "place searchlight 0 64 0 up", "power 1 64 0 15", "tick 2");
        AreaLightData light = lightsAt(0, 64, 0).get(0);
        // Conjugating the light's orientation and applying it to +z gives the beam's world
        // direction, as in VeilLightTest.
        Vector3f aim = new Quaternionf(light.getOrientation()).conjugate().transform(new Vector3f(0, 0, 1));
        // Unturned, this light aims to -z. The turned sub-level must carry it to -x.
        assertTrue(aim.equals(new Vector3f(-1, 0, 0), 1e-3f), "aim " + aim);
        // Unturned, the light sits at (0.5, 64.625, 0.0625). Turned with the block, it sits at
        // (0.0625, 64.625, 0.5).
        assertTrue(light.getPosition().get(new Vector3f()).equals(new Vector3f(0.0625f, 64.625f, 0.5f), 1e-3f), "at " + light.getPosition());

        useLamb(true);
        run("tick 2");
        // Ten blocks along the turned aim are lit. Ten blocks along the unturned aim get nothing.
        assertTrue(dynamicLight(-10, 64, 0) > 0);
        assertEquals(0, dynamicLight(0, 64, -10));
    }
}
