// Stand-in for the LambDynamicLights API's item light source manager; the mod registers no item lights.
package dev.lambdaurora.lambdynlights.api.item;

public interface ItemLightSourceManager {
}
