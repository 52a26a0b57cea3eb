/*
 * Checks that the light blocks survive a reload. The searchlight's settings, alternative flag,
 * colour and power, and the headlight's, must give a byte-for-byte identical "show" dump after
 * "reload". A block-entity update tag whose colour is not a number must load as white.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.lorvilor.searchlights.blocks.SearchlightBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class SaveTest extends GameTest {
    @Test
    void reloadKeepsSettingsAlternativeRotationColourAndPower() {
        useLamb(true);
        // The sixth word is the colour in hex. Power 9 and the computer setters give the
        // searchlight values that differ from the defaults.
        run("place searchlight 0 64 0 up 123456", "power 1 64 0 9", "computer 0 64 0 setBrightness 6", "computer 0 64 0 setAngleDeg 20",
                "computer 0 64 0 setDistance 300", "computer 0 64 0 setYawDeg 45", "computer 0 64 0 setPitchDeg 30",
                "use 0 64 0", "press 5", "press 6");
        run("place headlight 10 64 0 south 654321", "power 10 65 0 12", "use 10 64 0", "slider 0 3", "slider 1 60", "slider 3 40", "press 2", "tick");
        String searchlight = run("show 0 64 0");
        String headlight = run("show 10 64 0");
        // The colour is matched in decimal, because "rgb=" + 0x123456 concatenates 1193046.
        assertTrue(searchlight.contains("alternative=1b") && searchlight.contains("power=9") && searchlight.contains("rgb=" + 0x123456), searchlight);

        assertTrue(run("reload").startsWith("reloaded "));
        run("tick");
        // The whole dump must match, so any field lost or changed by saving and loading fails
        // here.
        assertEquals(searchlight, run("show 0 64 0"));
        assertEquals(headlight, run("show 10 64 0"));
    }

    @Test
    void anUnreadableColourLoadsAsWhite() {
        run("place searchlight 20 64 0 up ff0000");
        // The block entity is read from the client level, so the tag goes through the client's
        // update path.
        var copy = (SearchlightBlockEntity) Minecraft.getInstance().level.getBlockEntity(new BlockPos(20, 64, 0));
        CompoundTag tag = copy.getUpdateTag(null);
        // The colour is first placed as ff0000 and then replaced with an unreadable string.
        // Reading 0xFFFFFF afterwards shows a fallback to white, not the old red.
        tag.putString("color", "red");
        copy.handleUpdateTag(tag, null);
        assertEquals(0xFFFFFF, copy.getColor());
        assertEquals(4, copy.getMaxBrightness());
    }
}
