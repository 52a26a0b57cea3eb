/*
 * Declares client-side light handling for one block entity type. Implementations get the block
 * entity, level and position in start, tick and stop. Render is optional, does nothing by default,
 * and also receives partialTicks.
 */
package me.lorvilor.searchlights.lights;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IClientLightBackend<T extends BlockEntity> {
  public void start(T blockEntity, final Level level, final BlockPos pos);

  public void tick(T blockEntity, final Level level, final BlockPos pos);

  public default void render(T blockEntity, final Level level, final BlockPos pos, float partialTicks) {}

  public void stop(T blockEntity, final Level level, final BlockPos pos);
}
