// Stand-in for Minecraft's Level: block states, block entities, redstone signals and ray casts.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    /** How far Level.clip steps along a ray at a time. */
    private static final double CLIP_STEP = 1.0 / 64;

    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Integer> signals = new HashMap<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RegistryAccess registryAccess() {
        // Empty registries here; Minecraft's level gives the world's full registry access.
        return RegistryAccess.EMPTY;
    }

    public boolean isLoaded(BlockPos pos) {
        // Every position counts as loaded here, where Minecraft checks the chunk.
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Flag 1 tells the neighbours; the server always passes the change to the client copy. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) states.remove(pos);
        else states.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        boolean newBlock = old.getBlock() != state.getBlock();
        if (blockEntity != null && newBlock) {
            blockEntities.remove(pos).setRemoved();
        } else if (blockEntity != null) {
            blockEntity.setBlockState(state);
        }
        BlockEntity created = newBlock && state.getBlock() instanceof EntityBlock entityBlock ? entityBlock.newBlockEntity(pos, state) : null;
        if (created != null) addBlockEntity(created);
        // Unlike Minecraft, flag 2 does not lead to a sendBlockUpdated call here.
        blockChanged(pos, state);
        if (created != null) created.onLoad();
        if ((flags & 1) != 0) updateNeighborsAt(pos, state.getBlock());
        return true;
    }

    /** Called by setBlock between the change and the new block entity's onLoad. */
    protected void blockChanged(BlockPos pos, BlockState state) {
    }

    public void addBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** A redstone source of that strength at pos, as a redstone block or lever gives. */
    public void setSignal(BlockPos pos, int strength) {
        signals.put(pos, strength);
        updateNeighborsAt(pos, Blocks.AIR);
    }

    public int getSignal(BlockPos pos, Direction direction) {
        // Reads only signals set with setSignal and ignores direction; Minecraft asks the block
        // state at pos.
        return signals.getOrDefault(pos, 0);
    }

    public int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction direction : Direction.values()) best = Math.max(best, getSignal(pos.relative(direction), direction));
        return best;
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        return getBestNeighborSignal(pos) > 0;
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            getBlockState(neighbor).handleNeighborChanged(this, neighbor, block, pos, false);
        }
    }

    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 ray = context.getTo().subtract(from);
        double length = ray.length();
        for (double travelled = 0; travelled <= length; travelled += CLIP_STEP) {
            Vec3 point = from.add(ray.scale(travelled / length));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            // Always reports face UP and the sampled point; Minecraft traces exact shapes and
            // reports the face actually hit.
            if (!getBlockState(pos).isAir()) return new BlockHitResult(point, Direction.UP, pos, false);
        }
        Vec3 to = context.getTo();
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    /** Runs each block entity's ticker, as the block hands it out for the current state. */
    @SuppressWarnings("unchecked")
    public void tickBlockEntities() {
        for (BlockEntity blockEntity : blockEntities()) {
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (blockEntity.isRemoved() || !(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) entityBlock.getTicker(this, state, blockEntity.getType());
            if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
        }
    }
}
