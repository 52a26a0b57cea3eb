/*
 * Client-side helper that opens the settings screen for the light at a given block position.
 */
package me.lorvilor.searchlights.networking;

import me.lorvilor.searchlights.guis.SearchLightSettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public class ClientScreens {
    /**
     * Replaces whatever screen is currently showing with a new settings screen bound to pos.
     */
    public static void openSearchlight(BlockPos pos) {
        Minecraft.getInstance().setScreen(new SearchLightSettingsScreen(pos));
    }

}
