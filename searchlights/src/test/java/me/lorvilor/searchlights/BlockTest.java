/*
 * Tests the light blocks through the game console that GameTest drives. It checks placement state
 * and colour on server and client, and redstone turning the light and its Veil backend on and off.
 * It also checks that a block placed beside a signal starts powered, and that breaking drops a
 * coloured item and removes the light and the block entity.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class BlockTest extends GameTest {
    @Test
    void placingFacesTheClickedFaceAndTakesTheItemsColour() {
        // The place command takes a position, a facing and a hex item colour. The printed state
        // must carry that facing and be unpowered, since no signal is near.
        assertTrue(run("place headlight 0 64 0 east 3366cc").contains("{facing=east, powered=false}"));
        String show = run("show 0 64 0");
        // The colour is printed in decimal and must match on both sides: 0x3366cc is 3368652.
        assertTrue(line(show, "server:").contains("rgb=" + 0x3366cc), show);
        assertTrue(line(show, "client:").contains("rgb=" + 0x3366cc), show);
    }

    @Test
    void redstoneTurnsTheLightOnWithBrightnessScaledByStrengthAndOff() {
        run("place searchlight 10 64 0 up", "power 11 64 0 6", "tick 2");
        String show = run("show 10 64 0");
        assertTrue(show.contains("powered=true"), show);
        assertEquals(6, number(line(show, "client:"), "power"));
        assertTrue(show.contains("backend: SearchlightVeilBackend started"), show);
        // Brightness scales linearly with signal strength. With brightness 4 at full strength 15,
        // strength 6 gives 4 * 6 / 15 = 1.6.
        assertEquals(4 * 6 / 15f, lightsAt(10, 64, 0).get(0).getBrightness(), 1e-6);

        run("power 11 64 0 0", "tick 2");
        show = run("show 10 64 0");
        assertTrue(show.contains("powered=false"), show);
        assertEquals(0, number(line(show, "client:"), "power"));
        assertTrue(show.contains("backend: SearchlightVeilBackend stopped"), show);
        // With the signal gone, the Veil light must be removed rather than dimmed to zero.
        assertTrue(lightsAt(10, 64, 0).isEmpty());
    }

    @Test
    void aLightPlacedBesideASignalStartsPowered() {
        run("power 21 64 0 15");
        assertTrue(run("place headlight 20 64 0 up").contains("powered=true"));
    }

    @Test
    void breakingDropsTheItemWithTheLightsColourAndStopsTheLight() {
        run("place searchlight 30 64 0 up ff0000", "power 31 64 0 15", "tick 2");
        assertEquals(1, lightsAt(30, 64, 0).size());
        assertEquals("broke searchlights:searchlight; dropped searchlights:searchlight colour ff0000", run("break 30 64 0"));
        assertTrue(lightsAt(30, 64, 0).isEmpty());
        // The block entity must also be gone from the client level, not only from the server.
        assertNull(Minecraft.getInstance().level.getBlockEntity(new BlockPos(30, 64, 0)));
        run("place headlight 40 64 0 up 00ff00");
        assertEquals("broke searchlights:headlight; dropped searchlights:headlight colour 00ff00", run("break 40 64 0"));
    }
}
