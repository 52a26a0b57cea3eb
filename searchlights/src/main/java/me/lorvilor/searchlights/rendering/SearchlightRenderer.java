/*
 * Draws a searchlight as a baked model turned to the block's facing, with its winch yawed and head
 * pitched partway between the entity's previous and current aim. The pose is pushed, built and
 * popped around the model draw, which uses the on or off texture. The entity's client light is
 * rendered after the pose is popped.
 */
package me.lorvilor.searchlights.rendering;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import me.lorvilor.searchlights.blocks.SearchlightBlock;
import me.lorvilor.searchlights.blocks.SearchlightBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;

public class SearchlightRenderer implements BlockEntityRenderer<SearchlightBlockEntity> {

    private static final ResourceLocation TEXTURE_ON = ResourceLocation.fromNamespaceAndPath(
        "searchlights",
        "textures/block/searchlight_on.png");

    private static final ResourceLocation TEXTURE_OFF = ResourceLocation.fromNamespaceAndPath(
        "searchlights",
        "textures/block/searchlight_off.png");

    private final SearchlightModel model;

    public SearchlightRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new SearchlightModel<>(context.bakeLayer(SearchlightModel.LAYER_LOCATION));
    }

    /**
     * Builds a rotation that turns the model's +Y axis toward the facing side: half a turn about X
     * for DOWN, a quarter turn about X for NORTH or SOUTH, and about Z for WEST or EAST. UP, and
     * any other value, leaves the identity.
     */
    private static Quaternionf facingRotation(Direction facing) {
        Quaternionf q = new Quaternionf();
        switch (facing) {
            case DOWN -> q.rotateX((float) Math.PI);
            case NORTH -> q.rotateX(-(float) (Math.PI / 2.0));
            case SOUTH -> q.rotateX((float) (Math.PI / 2.0));
            case WEST -> q.rotateZ((float) (Math.PI / 2.0));
            case EAST -> q.rotateZ(-(float) (Math.PI / 2.0));
            default -> {}
        }
        return q;
    }

    @Override
    public void render(SearchlightBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Direction facing = be.getBlockState().getValue(SearchlightBlock.FACING);

        poseStack.pushPose();

        // Center on the block, rotate onto the mount face, then shift and flip the model into place
        poseStack.translate(0.5, 0.5, 0.5);
        poseStack.mulPose(facingRotation(facing));
        poseStack.translate(0, 1.0, 0);
        poseStack.mulPose(Axis.XP.rotationDegrees(180));

        // The angles are stored in radians, but Mth.rotLerp works in degrees, so each one is
        // converted there and back. rotLerp takes the shorter way round: from 350 to 10 degrees at
        // half a tick it gives 360 (the same as 0), not 180.
        float yaw = (float) Math.toRadians(Mth.rotLerp(
            partialTick,
            Math.toDegrees(be.getPrevDYaw()),
            Math.toDegrees(be.getDYaw())));
        float pitch = (float) Math.toRadians(Mth.rotLerp(
            partialTick,
            Math.toDegrees(be.getPrevDPitch()),
            Math.toDegrees(be.getDPitch())));

        // One model instance serves every searchlight this renderer draws. These rotations must
        // therefore be set on each call before renderToBuffer.
        model.whinch.yRot = yaw - (float) Math.PI;
        model.head.xRot = -pitch;

        VertexConsumer vc = bufferSource.getBuffer(RenderType.entityCutout(
            be.isLightActive() ? TEXTURE_ON : TEXTURE_OFF));
        model.renderToBuffer(poseStack, vc, packedLight, packedOverlay, 0xFFFFFFFF);

        poseStack.popPose();

        if (be.getLevel() == null || !be.getLevel().isClientSide()) {
            return;
        }
        be.renderClientLight(partialTick);
    }

}
