/*
 * Takes the LambDynamicLights context when that library initialises and keeps it in a static field
 * for other code to use; the item light source callback does nothing.
 */
package me.lorvilor.searchlights;

import dev.lambdaurora.lambdynlights.api.DynamicLightsContext;
import dev.lambdaurora.lambdynlights.api.DynamicLightsInitializer;
import dev.lambdaurora.lambdynlights.api.item.ItemLightSourceManager;

public class LambLightsInitializer implements DynamicLightsInitializer {
    /**
     * Holds null until onInitializeDynamicLights runs, so any reader has to allow for null.
     */
    public static DynamicLightsContext CONTEXT;

    @Override
    public void onInitializeDynamicLights(DynamicLightsContext dynamicLightsContext) {
        CONTEXT = dynamicLightsContext;
    }

    @Override
    public void onInitializeDynamicLights(ItemLightSourceManager itemLightSourceManager) {

    }
}
