/*
 * Contract for block entities that expose an area light and let its brightness, angle, distance,
 * occlusion, yaw and pitch be read and written; the server payload handler calls all six setters.
 */
package me.lorvilor.searchlights.networking;

import foundry.veil.api.client.render.light.data.AreaLightData;

public interface ILightSourceBlockEntity {
    public AreaLightData getLight();

    void setBrightness(float value);

    void setAngle(float value);

    void setDistance(float value);

    void setOcclusionEnabled(boolean enabled);

    float getBrightness();

    float getAngle();

    float getDistance();

    boolean isOcclusionEnabled();

    public float getYaw();
    public float getPitch();

    public void setYaw(float yaw);
    public void setPitch(float pitch);

}
