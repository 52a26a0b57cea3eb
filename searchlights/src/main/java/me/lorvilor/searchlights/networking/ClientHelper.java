/*
 * Opens a settings screen for the given position straight away and does not check which block is
 * there.
 */
package me.lorvilor.searchlights.networking;

import me.lorvilor.searchlights.guis.HeadLightSettingsScreen;
import me.lorvilor.searchlights.guis.SearchLightSettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/**
 * Client-only utilities for opening GUI screens.
 */
public class ClientHelper {
    /**
     * Both methods replace whatever screen is currently open.
     */
    public static void openSearchlightScreenSettings(BlockPos pos) {
        Minecraft.getInstance().setScreen(new SearchLightSettingsScreen(pos));
    }

    public static void openHeadLightScreenSettings(BlockPos pos) {
        Minecraft.getInstance().setScreen(new HeadLightSettingsScreen(pos));
    }
}
