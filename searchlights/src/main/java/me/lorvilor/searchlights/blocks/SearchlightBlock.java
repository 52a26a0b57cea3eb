/*
 * Searchlight variant of LightBlock. It inherits placement, redstone handling and the settings
 * screen, creates a SearchlightBlockEntity for each block and ticks it through
 * SearchlightBlockEntity.tick. Unlike the headlight, it asks for entity-block rendering, so its
 * look comes from a renderer rather than a plain block model.
 */
package me.lorvilor.searchlights.blocks;

import me.lorvilor.searchlights.Searchlights;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class SearchlightBlock extends LightBlock {
    /**
     * These are aliases of the properties LightBlock registers, not new properties.
     */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public SearchlightBlock(Properties properties) {
        super(properties);
    }

    /**
     * SearchlightRenderer draws the block, turned to the light's yaw and pitch.
     */
    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SearchlightBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only for the searchlight type, which makes the cast in the lambda
        // hold. Other types get null and do not tick.
        return type == Searchlights.SEARCHLIGHT.get()
                ? (tickLevel, pos, tickState, be) -> SearchlightBlockEntity.tick(tickLevel, pos, tickState, (SearchlightBlockEntity) be)
                : null;
    }
}
