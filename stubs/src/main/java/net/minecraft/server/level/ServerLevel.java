// Stand-in for Minecraft's ServerLevel: the integrated server's level, which passes its changes to the client copy.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final Level client;

    public ServerLevel(Level client) {
        super(false);
        this.client = client;
    }

    @Override
    protected void blockChanged(BlockPos pos, BlockState state) {
        client.setBlock(pos, state, 0);
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Loads the tag into the client copy at once; Minecraft sends it later to players tracking
        // the chunk.
        BlockEntity blockEntity = getBlockEntity(pos);
        BlockEntity copy = client.getBlockEntity(pos);
        if (blockEntity != null && copy != null && blockEntity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            copy.loadWithComponents(packet.getTag(), client.registryAccess());
        }
    }
}
