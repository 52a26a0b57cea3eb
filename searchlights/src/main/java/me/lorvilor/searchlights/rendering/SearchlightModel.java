package me.lorvilor.searchlights.rendering;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import me.lorvilor.searchlights.Searchlights;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * The searchlight: a base, a whinch on it that turns about the vertical axis by yaw, and a head in
 * the whinch that tilts about its pivot by pitch. Units are 1/16 block; y grows downwards and 24 is
 * the bottom of the block, as the renderer flips the model onto it.
 */
public class SearchlightModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath(Searchlights.MODID, "searchlight"), "main");

    private final ModelPart base;
    public final ModelPart whinch;
    public final ModelPart head;

    public SearchlightModel(ModelPart root) {
        this.base = root.getChild("base");
        this.whinch = root.getChild("whinch");
        this.head = whinch.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("base", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-7.0F, 22.0F, -7.0F, 14.0F, 2.0F, 14.0F), PartPose.ZERO);
        // Two arms on a turntable that hold the head at its pivot.
        PartDefinition whinch = root.addOrReplaceChild("whinch", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-6.0F, -1.0F, -3.0F, 12.0F, 1.0F, 6.0F)
                .addBox(-6.0F, -11.0F, -1.0F, 2.0F, 10.0F, 2.0F)
                .addBox(4.0F, -11.0F, -1.0F, 2.0F, 10.0F, 2.0F), PartPose.offset(0.0F, 22.0F, 0.0F));
        // The pivot sits 2 above the block centre (0.125 block) and the lens 7 in front of it (0.4375).
        whinch.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 32)
                .addBox(-4.0F, -4.0F, -7.0F, 8.0F, 8.0F, 14.0F), PartPose.offset(0.0F, -8.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        base.render(poseStack, buffer, packedLight, packedOverlay, color);
        whinch.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
