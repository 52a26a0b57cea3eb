// Stand-in for Minecraft's Blocks: the two vanilla blocks the stand-in game places.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
    public static final Block STONE = new Block(BlockBehaviour.Properties.of().strength(1.5f, 6).requiresCorrectToolForDrops());
}
