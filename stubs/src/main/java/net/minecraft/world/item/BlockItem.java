// Stand-in for Minecraft's BlockItem: places its block and hands the stack's components to the block entity.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = block.getStateForPlacement(context);
        // Only air is replaced and the stack is never shrunk here; Minecraft accepts any
        // replaceable block and uses up one item outside creative.
        if (state == null || !context.getLevel().getBlockState(context.getClickedPos()).isAir()) return InteractionResult.FAIL;
        context.getLevel().setBlock(context.getClickedPos(), state, 11);
        BlockEntity blockEntity = context.getLevel().getBlockEntity(context.getClickedPos());
        if (blockEntity != null) {
            blockEntity.applyComponentsFromItemStack(context.getItemInHand());
            blockEntity.setChanged();
        }
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
    }
}
