/*
 * Headlight variant of LightBlock. Placement, redstone power and the settings screen come from the
 * parent. This class gives each placed block a HeadlightBlockEntity and a ticker that runs
 * HeadlightBlockEntity.tick, but only for the registered headlight block entity type.
 */
package me.lorvilor.searchlights.blocks;

import me.lorvilor.searchlights.Searchlights;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Drawn by its block model; the headlight shines along its facing.
 */
public class HeadlightBlock extends LightBlock {
    /**
     * These are aliases of the shared FACING and POWERED properties that LightBlock registers, so
     * they name the same property objects rather than new ones.
     */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public HeadlightBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HeadlightBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The reference comparison returns a ticker only for the headlight type, and that check is
        // what lets the lambda cast safely. Any other type gets null, which means no ticking.
        return type == Searchlights.HEADLIGHT.get()
                ? (tickLevel, pos, tickState, be) -> HeadlightBlockEntity.tick(tickLevel, pos, tickState, (HeadlightBlockEntity) be)
                : null;
    }
}
