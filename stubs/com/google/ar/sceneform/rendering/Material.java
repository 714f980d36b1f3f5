// Stand-in for Sceneform (a renderer, not served).
package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.Map;

public class Material {

    public final Map<String, Color> parameters = new HashMap<>();

    public void setFloat3(String name, Color color) {
        parameters.put(name, color);
    }
}
