/*
 * Names the two selectable light backends, LAMB and VEIL.
 */
package me.lorvilor.searchlights.lights;

public enum LightBackendMode {
  LAMB,
  VEIL
}
