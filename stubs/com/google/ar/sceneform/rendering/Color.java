// Stand-in for Sceneform (a renderer, not served).
package com.google.ar.sceneform.rendering;

public class Color {

    public final int argb;

    public Color(int argb) {
        this.argb = argb;
    }
}
