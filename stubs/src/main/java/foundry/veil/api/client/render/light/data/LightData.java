// Stand-in for Veil's LightData: a light's colour and brightness.
package foundry.veil.api.client.render.light.data;

public abstract class LightData {
    protected int color = 0xFFFFFF;
    protected float brightness = 1;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
