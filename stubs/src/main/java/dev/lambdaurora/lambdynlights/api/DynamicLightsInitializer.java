// Stand-in for the LambDynamicLights API's initializer entrypoint, declared by a mod as "lambdynlights:initializer".
package dev.lambdaurora.lambdynlights.api;

import dev.lambdaurora.lambdynlights.api.item.ItemLightSourceManager;

public interface DynamicLightsInitializer {
    String ENTRYPOINT_KEY = "lambdynlights:initializer";

    default void onInitializeDynamicLights(DynamicLightsContext context) {
        onInitializeDynamicLights(context.itemLightSourceManager());
    }

    void onInitializeDynamicLights(ItemLightSourceManager itemLightSourceManager);
}
