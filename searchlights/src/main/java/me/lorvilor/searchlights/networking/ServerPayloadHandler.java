/*
 * Applies light settings received from a client to the matching block entity, doing the world
 * access on the main server thread.
 */
package me.lorvilor.searchlights.networking;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {

    public static void handleSetLightSettings(final SetLightSettings payload, final IPayloadContext context) {
        // Payload handlers may be invoked off the main thread; enqueueWork defers the level and
        // block entity access to the server thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                Level level = serverPlayer.level();
                // Ignores positions in unloaded chunks and blocks outside the player's interaction
                // range (with a 4.0 margin), so edits only reach lights the player could touch.
                if (!level.isLoaded(payload.blockPos()) || !serverPlayer.canInteractWithBlock(payload.blockPos(), 4.0)) {
                    return;
                }
                var be = level.getBlockEntity(payload.blockPos());
                // Block entities that do not implement the interface are skipped; otherwise every
                // value is applied exactly as sent, in this order.
                if(be instanceof ILightSourceBlockEntity lightSourceBlockEntity){
                    lightSourceBlockEntity.setBrightness(payload.brightness());
                    lightSourceBlockEntity.setAngle(payload.angle());
                    lightSourceBlockEntity.setDistance(payload.distance());
                    lightSourceBlockEntity.setOcclusionEnabled(payload.occlusion());
                    lightSourceBlockEntity.setYaw(payload.yaw());
                    lightSourceBlockEntity.setPitch(payload.pitch());
                }
            }
        });
    }
}
