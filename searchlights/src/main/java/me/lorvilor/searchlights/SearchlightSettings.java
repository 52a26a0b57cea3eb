/*
 * Immutable record grouping a light's brightness, angle, distance and occlusion flag.
 */
package me.lorvilor.searchlights;

public record SearchlightSettings(float brightness, float angle, float distance, boolean occlusionEnabled) {
}
