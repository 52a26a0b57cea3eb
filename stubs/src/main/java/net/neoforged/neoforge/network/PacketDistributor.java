// Stand-in for NeoForge's PacketDistributor: sends payloads between the integrated client and server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    /** The integrated server's player, the one client payloads come from. */
    public static ServerPlayer serverPlayer;

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.send(true, payload, serverPlayer);
        for (CustomPacketPayload more : payloads) NetworkRegistry.send(true, more, serverPlayer);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.send(false, payload, Minecraft.getInstance().player);
        for (CustomPacketPayload more : payloads) NetworkRegistry.send(false, more, Minecraft.getInstance().player);
    }
}
