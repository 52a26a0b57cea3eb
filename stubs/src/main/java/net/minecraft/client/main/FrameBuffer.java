// Part of the stand-in game: the buffers of one block entity's rendered frame. It remembers the texture asked
// for, counts the vertices drawn and notes the turns of each model part drawn.
package net.minecraft.client.main;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class FrameBuffer implements MultiBufferSource, VertexConsumer {
    private ResourceLocation texture;
    private int vertices;
    private final Map<String, float[]> turns = new LinkedHashMap<>();

    @Override
    public VertexConsumer getBuffer(RenderType renderType) {
        texture = renderType.texture();
        return this;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices++;
        return this;
    }

    public void turned(String part, float xRot, float yRot, float zRot) {
        turns.put(part, new float[] {xRot, yRot, zRot});
    }

    public ResourceLocation texture() {
        return texture;
    }

    public Map<String, float[]> turns() {
        return turns;
    }

    @Override
    public String toString() {
        if (texture == null) return "nothing drawn";
        StringBuilder text = new StringBuilder("texture " + texture + ", " + vertices + " vertices");
        turns.forEach((part, turn) -> text.append(String.format(", %s x %.4f y %.4f z %.4f", part, turn[0], turn[1], turn[2])));
        return text.toString();
    }
}
