// Stand-in for Sceneform (a renderer, not served).
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public class MaterialFactory {

    /**
     * Already complete, where Sceneform's future can complete later.
     */
    public static CompletableFuture<Material> makeOpaqueWithColor(Context context, Color color) {
        Material material = new Material();
        material.setFloat3(PlaneRenderer.MATERIAL_COLOR, color);
        return CompletableFuture.completedFuture(material);
    }
}
