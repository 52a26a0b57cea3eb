/*
 * Carries a block position and six light values from the client to the server. Its codec is
 * written by hand and sends the position, brightness, angle, distance, the occlusion boolean, yaw
 * and pitch in that fixed order. decode must read the fields in exactly the order encode writes
 * them, or every value after the first mismatch lands in the wrong field.
 */
package me.lorvilor.searchlights.networking.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SetLightSettingsPacket(
        BlockPos blockPos, float brightness, float angle, float distance, boolean occlusion, float yaw,
        float pitch) implements CustomPacketPayload {
    public static final StreamCodec<ByteBuf, SetLightSettingsPacket> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SetLightSettingsPacket decode(ByteBuf buf) {
            // Java evaluates constructor arguments from left to right, so each decode call reads
            // the next field from the buffer in the order it was written.
            return new SetLightSettingsPacket(
                    BlockPos.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf));
        }

        @Override
        public void encode(ByteBuf buf, SetLightSettingsPacket packet) {
            // Each step here must mirror the matching read in decode, so a field added or moved
            // has to change both methods.
            BlockPos.STREAM_CODEC.encode(buf, packet.blockPos());
            ByteBufCodecs.FLOAT.encode(buf, packet.brightness());
            ByteBufCodecs.FLOAT.encode(buf, packet.angle());
            ByteBufCodecs.FLOAT.encode(buf, packet.distance());
            ByteBufCodecs.BOOL.encode(buf, packet.occlusion());
            ByteBufCodecs.FLOAT.encode(buf, packet.yaw());
            ByteBufCodecs.FLOAT.encode(buf, packet.pitch());
        }
    };

    /**
     * This id tags the payload when it is sent and must match on the client and the server.
     */
    public static final Type<SetLightSettingsPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("searchlights", "set_power"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
