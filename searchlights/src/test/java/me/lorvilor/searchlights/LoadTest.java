/*
 * Runs the game's scripted commands to check what loading the mod registers. It covers the
 * creative tab and its two items in white, the config screen's LambDynamicLights button, the
 * LambDynamicLights context, and a placed searchlight. The searchlight should render its off
 * texture and answer getDistance through the peripheral.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoadTest extends GameTest {
    @Test
    void loadsTheTabConfigRenderersLambInitializerAndPeripheral() {
        String tab = run("tab");
        assertTrue(tab.startsWith("Searchlights (icon searchlights:searchlight, after [ResourceKey[minecraft:creative_mode_tab / minecraft:spawn_eggs]])"), tab);
        assertTrue(tab.endsWith(": searchlights:searchlight (colour ffffff) searchlights:headlight (colour ffffff)"), tab);

        String config = run("config");
        assertTrue(config.contains("0: button \"Use LambDynamicLights: OFF\""), config);
        assertEquals("pressed \"Done\"; no screen open", run("press 1"));

        assertNotNull(LambLightsInitializer.CONTEXT);
        // The tick lets the newly placed block produce a frame before it is shown. An unpowered
        // light uses the _off texture.
        run("place searchlight 0 64 0 up", "tick");
        assertTrue(run("show 0 64 0").contains("frame: texture searchlights:textures/block/searchlight_off.png"));
        // A new searchlight reports a distance of 100 blocks before anything changes it.
        assertEquals("searchlight.getDistance -> [100.0]", run("computer 0 64 0 getDistance"));
    }
}
