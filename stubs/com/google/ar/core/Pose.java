// Stand-in for an ARCore pose (not served): its translation.
package com.google.ar.core;

public class Pose {

    private final float[] translation;

    Pose(float... translation) {
        this.translation = translation;
    }

    public float tx() {
        return translation[0];
    }

    public float ty() {
        return translation[1];
    }

    public float tz() {
        return translation[2];
    }
}
