/*
 * Network payload carrying only a block position, identified as searchlights:open_screen; both
 * sides need the same type id and codec to exchange it.
 */
package me.lorvilor.searchlights.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenLightScreenPacket(BlockPos pos) implements CustomPacketPayload {
    public static final Type<OpenLightScreenPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("searchlights", "open_screen"));

    /**
     * composite reads the pos accessor when encoding and calls the record constructor when
     * decoding, so the wire format is just the encoded BlockPos.
     */
    public static final StreamCodec<ByteBuf, OpenLightScreenPacket> STREAM_CODEC =
            StreamCodec.composite(BlockPos.STREAM_CODEC, OpenLightScreenPacket::pos, OpenLightScreenPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
