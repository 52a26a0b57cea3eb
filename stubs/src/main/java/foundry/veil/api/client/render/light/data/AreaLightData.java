// Stand-in for Veil's AreaLightData: a rectangular light with a position, orientation, cone angle and distance.
package foundry.veil.api.client.render.light.data;

import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3d;

public class AreaLightData extends LightData {
    private final Vector3d position = new Vector3d();
    private final Quaternionf orientation = new Quaternionf();
    private final Vector2f size = new Vector2f(1, 1);
    private float angle = (float) Math.toRadians(45);
    private float distance = 1;
    private boolean occlusionEnabled;

    public Vector3d getPosition() {
        return position;
    }

    public Quaternionf getOrientation() {
        return orientation;
    }

    public void setSize(double width, double height) {
        size.set((float) width, (float) height);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public boolean isOcclusionEnabled() {
        return occlusionEnabled;
    }

    public void setOcclusionEnabled(boolean occlusionEnabled) {
        this.occlusionEnabled = occlusionEnabled;
    }
}
