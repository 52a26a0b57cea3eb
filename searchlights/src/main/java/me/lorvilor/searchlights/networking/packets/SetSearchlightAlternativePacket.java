/*
 * Carries a block position and a boolean flag for a searchlight's alternative setting. The
 * composite codec writes the position and then the flag, and on decode rebuilds the record through
 * its constructor in the same order.
 */
package me.lorvilor.searchlights.networking.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SetSearchlightAlternativePacket(BlockPos pos, boolean alternative) implements CustomPacketPayload {
    /**
     * The getter and codec pairs are given in record component order, and that order matches the
     * constructor.
     */
    public static final StreamCodec<ByteBuf, SetSearchlightAlternativePacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            SetSearchlightAlternativePacket::pos,
            ByteBufCodecs.BOOL,
            SetSearchlightAlternativePacket::alternative,
            SetSearchlightAlternativePacket::new);

    /**
     * This id tags the payload when it is sent and must match on both sides.
     */
    public static final Type<SetSearchlightAlternativePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("searchlights", "set_alternative"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
