// Stand-in for an ARCore frame (not served): the camera looks level ahead, 1.5 m above a floor.
package com.google.ar.core;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class Frame {

    private final int width;
    private final int height;

    public Frame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The camera's ray through a point of the view, with a 60 degree field of view. */
    public static float[] ray(int width, int height, float x, float y) {
        float scale = (float) Math.tan(Math.toRadians(30)) * 2 / height;
        return new float[] {(x - width / 2f) * scale, (height / 2f - y) * scale, -1};
    }

    public List<HitResult> hitTest(MotionEvent event) {
        List<HitResult> hits = new ArrayList<>();
        float[] ray = ray(width, height, event.getX(), event.getY());
        if (ray[1] < 0) {
            float distance = -1.5f / ray[1];
            hits.add(new HitResult(new Pose(distance * ray[0], -1.5f, -distance)));
        }
        return hits;
    }
}
