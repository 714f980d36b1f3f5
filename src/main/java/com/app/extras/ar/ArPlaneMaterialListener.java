/*
 * Callback for the plane material once it is ready: it writes the colour given at construction
 * into the material's plane colour parameter.
 */
package com.app.extras.ar;

import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.PlaneRenderer;

import java.util.function.Consumer;

public class ArPlaneMaterialListener implements Consumer<Material> {

    private final Color color;

    public ArPlaneMaterialListener(Color color) {
        this.color = color;
    }

    @Override
    public void accept(Material material) {
        material.setFloat3(PlaneRenderer.MATERIAL_COLOR, color);
    }
}
