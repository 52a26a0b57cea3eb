/*
 * Checks the three network payloads. Each stream codec must write and read every field back to an
 * equal record. Each payload may only be sent in its own direction, so sending it the other way
 * throws UnsupportedOperationException.
 */
package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import me.lorvilor.searchlights.networking.packets.OpenLightScreenPacket;
import me.lorvilor.searchlights.networking.packets.SetLightSettingsPacket;
import me.lorvilor.searchlights.networking.packets.SetSearchlightAlternativePacket;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class PayloadTest extends GameTest {
    /**
     * Encodes into a fresh buffer, then decodes from the same one. The check that no readable
     * bytes remain catches a decoder that reads fewer fields than the encoder wrote.
     */
    private static <T> T roundTrip(StreamCodec<ByteBuf, T> codec, T payload) {
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, payload);
        T decoded = codec.decode(buffer);
        assertEquals(0, buffer.readableBytes());
        return decoded;
    }

    @Test
    void codecsCarryEveryFieldInOrder() {
        // The values are chosen to differ from any default: negative coordinates, fractional
        // floats, a count of 320, a true flag and a negative float. A field that is dropped or
        // swapped would then change the decoded record and fail the equality.
        var settings = new SetLightSettingsPacket(new BlockPos(-3, 70, 12), 6.5f, 0.25f, 320, true, -1.5f, 0.75f);
        assertEquals(settings, roundTrip(SetLightSettingsPacket.STREAM_CODEC, settings));
        var alternative = new SetSearchlightAlternativePacket(new BlockPos(1, -60, -1), true);
        assertEquals(alternative, roundTrip(SetSearchlightAlternativePacket.STREAM_CODEC, alternative));
        // The coordinates ±30000 and y 300 lie far from the origin. They check that large and
        // negative positions survive the BlockPos encoding.
        var open = new OpenLightScreenPacket(new BlockPos(30000, 300, -30000));
        assertEquals(open, roundTrip(OpenLightScreenPacket.STREAM_CODEC, open));
    }

    @Test
    void eachPayloadIsRegisteredForItsOwnDirectionOnly() {
        var open = new OpenLightScreenPacket(new BlockPos(0, 64, 0));
        // The open-screen payload goes only from server to client, so sending it to the server
        // must fail.
        assertThrows(UnsupportedOperationException.class, () -> PacketDistributor.sendToServer(open));
        var alternative = new SetSearchlightAlternativePacket(new BlockPos(0, 64, 0), true);
        // The alternative payload goes only from client to server. Sending it to a player must
        // fail before the null player is ever used.
        assertThrows(UnsupportedOperationException.class, () -> PacketDistributor.sendToPlayer(null, alternative));
    }
}
