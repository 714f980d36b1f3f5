package com.app.extras.ar;

import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.rendering.Material;

import java.util.function.Consumer;

/** Gives the scene controller the model material of the points once it is made. */
public class ArModelMaterialListener implements Consumer<Material> {

    private final ArSessionHelper controller;

    public ArModelMaterialListener(ArSessionHelper controller, ArSceneView sceneView) {
        this.controller = controller;
    }

    @Override
    public void accept(Material material) {
        controller.modelMaterial = material;
    }
}
