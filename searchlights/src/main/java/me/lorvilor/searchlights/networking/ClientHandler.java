/*
 * Handles an OpenLightScreenPacket on the client by looking up the block at the packet's position
 * in the current client level. It opens the searchlight or headlight settings screen that matches
 * that block.
 */
package me.lorvilor.searchlights.networking;

import me.lorvilor.searchlights.blocks.HeadlightBlock;
import me.lorvilor.searchlights.blocks.SearchlightBlock;
import me.lorvilor.searchlights.guis.HeadLightSettingsScreen;
import me.lorvilor.searchlights.guis.SearchLightSettingsScreen;
import me.lorvilor.searchlights.networking.packets.OpenLightScreenPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public class ClientHandler {
    public static void handleOpenScreen(final OpenLightScreenPacket packet, final Object ctx) {
        BlockPos pos = packet.pos();
        ClientLevel level = Minecraft.getInstance().level;

        // With no client level loaded, the packet is dropped.
        if (level == null) return;

        Block block = level.getBlockState(pos).getBlock();

        // The block type, not the packet, picks the screen, so any other block at that position
        // opens nothing.
        if (block instanceof SearchlightBlock) {
            Minecraft.getInstance().setScreen(new SearchLightSettingsScreen(pos));
        } else if (block instanceof HeadlightBlock) {
            Minecraft.getInstance().setScreen(new HeadLightSettingsScreen(pos));
        }
    }
}
