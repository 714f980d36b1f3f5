// Stand-in for Sceneform (a renderer, not served).
package com.google.ar.sceneform.rendering;

import java.util.concurrent.CompletableFuture;

public class PlaneRenderer {

    public static final String MATERIAL_COLOR = "color";

    public boolean shadowReceiver = true;
    private final Material material = new Material();

    public void setShadowReceiver(boolean shadowReceiver) {
        this.shadowReceiver = shadowReceiver;
    }

    /**
     * Already complete; Sceneform's completes when its plane material loads.
     */
    public CompletableFuture<Material> getMaterial() {
        return CompletableFuture.completedFuture(material);
    }
}
