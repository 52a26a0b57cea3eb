/*
 * Shared base for the mod's light blocks. It registers the FACING and POWERED state properties and
 * sets them on placement from the clicked face and the neighbours' redstone signal. It keeps
 * POWERED in step as neighbours change. On use, it sends the using player's client a packet that
 * opens the settings screen. Subclasses supply the block entity and its ticker.
 */
package me.lorvilor.searchlights.blocks;

import me.lorvilor.searchlights.networking.packets.OpenLightScreenPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * A light block with a block entity. It faces the clicked face, is POWERED while a neighbour gives a
 * redstone signal, as a redstone lamp is, and opens its settings screen when used.
 */
public abstract class LightBlock extends Block implements EntityBlock {
    protected LightBlock(Properties properties) {
        super(properties);
        // The default state must carry both properties added in createBlockStateDefinition. UP and
        // unpowered are what a state built without a placement context gets.
        registerDefaultState(defaultBlockState()
                .setValue(BlockStateProperties.FACING, Direction.UP)
                .setValue(BlockStateProperties.POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.FACING, BlockStateProperties.POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // FACING copies the clicked face, so placing against an east face gives facing east. If a
        // signal is already beside the new position, the block starts POWERED, as in a test that
        // powers the neighbour first.
        return defaultBlockState()
                .setValue(BlockStateProperties.FACING, context.getClickedFace())
                .setValue(BlockStateProperties.POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()));
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        boolean powered = level.hasNeighborSignal(pos);
        // Only the server writes the state, and only when the signal differs from POWERED, so
        // repeated neighbour updates with an unchanged signal cause no block update.
        // UPDATE_CLIENTS sends the change to clients without notifying neighbours.
        if (!level.isClientSide() && powered != state.getValue(BlockStateProperties.POWERED)) {
            level.setBlock(pos, state.setValue(BlockStateProperties.POWERED, powered), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The server tells the using player's client to open the screen for this block.
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new OpenLightScreenPacket(pos));
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server, so the use is taken
        // on both sides.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
