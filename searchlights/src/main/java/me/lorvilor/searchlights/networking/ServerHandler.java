/*
 * Applies settings packets sent by a client to block entities on the server. Each handler defers
 * its work with enqueueWork and acts only when the sender is a ServerPlayer, the position is
 * loaded and the block lies within 4.0 of the player's interaction reach. It then writes values
 * only if the block entity at that position has the expected type, and otherwise drops the packet
 * without a reply.
 */
package me.lorvilor.searchlights.networking;

import me.lorvilor.searchlights.blocks.ILightSourceBlockEntity;
import me.lorvilor.searchlights.blocks.SearchlightBlockEntity;
import me.lorvilor.searchlights.networking.packets.SetLightSettingsPacket;
import me.lorvilor.searchlights.networking.packets.SetSearchlightAlternativePacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerHandler {
    public static void handleLightSettings(final SetLightSettingsPacket payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();

            if (contextPlayer instanceof ServerPlayer serverPlayer) {
                Level level = serverPlayer.level();
                // A packet naming an unloaded position or a block out of reach is ignored before
                // any block entity is looked up.
                if (!level.isLoaded(payload.blockPos()) || !serverPlayer.canInteractWithBlock(payload.blockPos(), 4.0)) return;
                BlockEntity blockEntity = level.getBlockEntity(payload.blockPos());

                // Any block entity that implements ILightSourceBlockEntity is accepted. The six
                // values are passed to its setters exactly as received, and this method applies no
                // range check of its own.
                if (blockEntity instanceof ILightSourceBlockEntity be) {
                    be.setBrightness(payload.brightness());
                    be.setAngle(payload.angle());
                    be.setDistance(payload.distance());
                    be.setOcclusionEnabled(payload.occlusion());
                    be.setYaw(payload.yaw());
                    be.setPitch(payload.pitch());
                }
            }
        });
    }

    public static void handleAlternative(final SetSearchlightAlternativePacket payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();

            if (contextPlayer instanceof ServerPlayer player) {
                Level level = player.level();
                // This uses the same loaded and 4.0-reach rule as handleLightSettings.
                if (!level.isLoaded(payload.pos()) || !player.canInteractWithBlock(payload.pos(), 4.0)) return;
                BlockEntity blockEntity = level.getBlockEntity(payload.pos());

                // Only a SearchlightBlockEntity takes the alternative flag; other light block
                // entities ignore it.
                if (blockEntity instanceof SearchlightBlockEntity be) {
                    be.setAlternative(payload.alternative());
                }
            }
        });
    }
}
