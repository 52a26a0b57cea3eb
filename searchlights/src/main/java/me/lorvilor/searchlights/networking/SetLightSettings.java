/*
 * Payload describing a light's full settings: position, brightness, angle, distance, occlusion
 * flag, yaw and pitch. Its hand-written codec writes the fields in a fixed order that decode must
 * mirror exactly, because the byte stream carries no field names or tags.
 */
package me.lorvilor.searchlights.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SetLightSettings(BlockPos blockPos, float brightness, float angle, float distance, boolean occlusion,
                               float yaw, float pitch)
        implements CustomPacketPayload {

    public static final StreamCodec<ByteBuf, SetLightSettings> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SetLightSettings decode(ByteBuf buf) {
            // Java evaluates constructor arguments left to right, so each decode call consumes
            // bytes in the same order encode wrote them.
            return new SetLightSettings(
                    BlockPos.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf)
            );
        }

        // After the position (a packed long, 8 bytes), three floats at 4 bytes, one boolean at 1
        // byte and two more floats give 8+12+1+8 = 29 bytes.
        @Override
        public void encode(ByteBuf buf, SetLightSettings packet) {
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
     * This id is what the payload is registered and looked up under; changing it breaks matching
     * between client and server.
     */
    public static final CustomPacketPayload.Type<SetLightSettings> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("my_mod", "set_power"));

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
