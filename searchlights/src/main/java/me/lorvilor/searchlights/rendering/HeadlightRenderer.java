/*
 * Hands each headlight block entity's render call, with its partial tick, to the entity's own
 * client light drawing; no geometry is drawn here and no state is kept.
 */
package me.lorvilor.searchlights.rendering;

import com.mojang.blaze3d.vertex.PoseStack;

import me.lorvilor.searchlights.blocks.HeadlightBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class HeadlightRenderer implements BlockEntityRenderer<HeadlightBlockEntity> {

    public HeadlightRenderer(BlockEntityRendererProvider.Context context) {

    }

    @Override
    public void render(HeadlightBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Returns early when the level is missing or server-side, so the light is drawn only on
        // the client.
        if (be.getLevel() == null || !be.getLevel().isClientSide()) {
            return;
        }
        be.renderClientLight(partialTick);
    }

}
