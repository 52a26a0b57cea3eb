// Stand-in for Minecraft's PartDefinition: a part's cubes, pose and children before baking.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final String name;
    private final CubeListBuilder cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(String name, CubeListBuilder cubes, PartPose pose) {
        this.name = name;
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(name, cubes, pose);
        children.put(name, child);
        return child;
    }

    /**
     * Copies only the offset; Minecraft's bake also applies the pose's rotations and the texture
     * size.
     */
    public ModelPart bake() {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((childName, child) -> baked.put(childName, child.bake()));
        ModelPart part = new ModelPart(name, cubes.cubes, baked);
        part.x = pose.x;
        part.y = pose.y;
        part.z = pose.z;
        return part;
    }
}
