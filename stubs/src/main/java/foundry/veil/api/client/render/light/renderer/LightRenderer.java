// Stand-in for Veil's LightRenderer: keeps each added light until its handle is closed; nothing is drawn.
package foundry.veil.api.client.render.light.renderer;

import java.util.ArrayList;
import java.util.List;

import foundry.veil.api.client.render.light.data.LightData;

public class LightRenderer {
    private final List<LightData> lights = new ArrayList<>();

    public <T extends LightData> LightRenderHandle<T> addLight(T light) {
        lights.add(light);
        return new LightRenderHandle<>() {
            private boolean valid = true;

            @Override
            public boolean isValid() {
                return valid;
            }

            // Does nothing in this stub; in Veil it marks the light's changed data for upload.
            @Override
            public void markDirty() {
            }

            @Override
            public void close() {
                valid = false;
                lights.remove(light);
            }
        };
    }

    public List<LightData> getLights() {
        return List.copyOf(lights);
    }
}
