// Stand-in for Minecraft's ModelPart: offset and rotations applied, then each cube's corners sent to the buffer.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.main.FrameBuffer;

import org.joml.Quaternionf;
import org.joml.Vector4f;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    private final String name;
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(String name, List<float[]> cubes, Map<String, ModelPart> children) {
        this.name = name;
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    /**
     * Unlike Minecraft's ModelPart, which draws each cube's textured faces with light, overlay and
     * color, this stub sends only each cube's eight corner positions and ignores packedLight,
     * packedOverlay and color.
     */
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        poseStack.pushPose();
        translateAndRotate(poseStack);
        if (buffer instanceof FrameBuffer frame) frame.turned(name, xRot, yRot, zRot);
        for (float[] cube : cubes) {
            for (int corner = 0; corner < 8; corner++) {
                Vector4f point = new Vector4f(cube[0] + ((corner & 1) == 0 ? 0 : cube[3]), cube[1] + ((corner & 2) == 0 ? 0 : cube[4]),
                        cube[2] + ((corner & 4) == 0 ? 0 : cube[5]), 16).div(16).mul(poseStack.last().pose());
                buffer.addVertex(point.x, point.y, point.z);
            }
        }
        for (ModelPart child : children.values()) child.render(poseStack, buffer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }
}
