package me.lorvilor.searchlights.networking.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Custom payload used to open a client GUI from the server.
 *
 * @param pos target block position used to determine which screen to display
 */
public record OpenLightScreenPacket(BlockPos pos) implements CustomPacketPayload {
    public static final Type<OpenLightScreenPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("searchlights", "open_screen"));

    public static final StreamCodec<ByteBuf, OpenLightScreenPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            OpenLightScreenPacket::pos,
            OpenLightScreenPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
