// Stand-in for Veil's LightRenderHandle: keeps a light in the renderer until closed.
package foundry.veil.api.client.render.light.renderer;

import foundry.veil.api.client.render.light.data.LightData;

public interface LightRenderHandle<T extends LightData> extends AutoCloseable {
    boolean isValid();

    void markDirty();

    @Override
    void close();
}
