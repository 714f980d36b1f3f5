// Stand-in for an ARCore hit result (not served).
package com.google.ar.core;

public class HitResult {

    private final Pose pose;

    HitResult(Pose pose) {
        this.pose = pose;
    }

    public Pose getHitPose() {
        return pose;
    }
}
