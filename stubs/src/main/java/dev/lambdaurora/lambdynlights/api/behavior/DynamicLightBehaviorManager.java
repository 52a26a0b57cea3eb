// Stand-in for the LambDynamicLights API's behaviour manager: keeps the behaviours, and gives the dynamic light
// level at a block as the highest lightAtPos of the behaviours whose bounding box holds it.
package dev.lambdaurora.lambdynlights.api.behavior;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class DynamicLightBehaviorManager {
    private final List<DynamicLightBehavior> behaviors = new ArrayList<>();

    public void add(DynamicLightBehavior behavior) {
        behaviors.add(behavior);
    }

    public boolean remove(DynamicLightBehavior behavior) {
        return behaviors.remove(behavior);
    }

    public List<DynamicLightBehavior> behaviors() {
        return List.copyOf(behaviors);
    }

    public double lightLevelAt(BlockPos pos) {
        double level = 0;
        for (DynamicLightBehavior behavior : behaviors) {
            if (behavior.getBoundingBox().contains(pos)) level = Math.max(level, behavior.lightAtPos(pos, 1.0));
        }
        return level;
    }
}
