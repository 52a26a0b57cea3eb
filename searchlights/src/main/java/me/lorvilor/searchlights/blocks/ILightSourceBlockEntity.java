/*
 * Settings shared by light-source block entities: brightness, cone angle, distance, occlusion and
 * yaw/pitch aim. Each has a getter and a setter, so callers can adjust either kind of light the
 * same way.
 */
package me.lorvilor.searchlights.blocks;

public interface ILightSourceBlockEntity {
    public abstract void setBrightness(float brightness);

    public abstract void setAngle(float angle);

    public abstract void setDistance(float distance);

    public abstract void setOcclusionEnabled(boolean occlusionEnabled);

    public abstract float getBrightness();

    public abstract float getAngle();

    public abstract float getDistance();

    public abstract boolean isOcclusionEnabled();

    public abstract float getYaw();

    public abstract float getPitch();

    public abstract void setYaw(float yaw);

    public abstract void setPitch(float pitch);
}
