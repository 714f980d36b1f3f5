// Stand-in for Sceneform (a renderer, not served).
package com.google.ar.sceneform.math;

public class Vector3 {

    /**
     * Final here, where Sceneform's Vector3 fields can be set.
     */
    public final float x;
    public final float y;
    public final float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 zero() {
        return new Vector3(0, 0, 0);
    }

    public static Vector3 down() {
        return new Vector3(0, -1, 0);
    }
}
