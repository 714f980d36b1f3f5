package com.app.extras.ar;

import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.ArSceneView;

import net.media.call.log.Logger;

/** Captures the scene view, turned upright by the device rotation; attached to the call's video. */
public class ArSnapshotter {

    public static final Logger LOG = Logger.instance("ArSnapshotter", "ArSnapshotter");

    public final ArSceneView sceneView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final SensorTracker tracker;

    public ArSnapshotter(ArSceneView sceneView, SensorTracker tracker) {
        this.sceneView = sceneView;
        this.tracker = tracker;
    }

    /** The clockwise quarter turns that bring the world's up, seen in the screen's plane, to the screen's top. */
    public int rotation() {
        float[] matrix = tracker.rotationMatrix;
        double degrees = Math.toDegrees(Math.atan2(matrix[6], matrix[7]));
        return (int) ((Math.round(degrees / 90) * 90 + 360) % 360);
    }
}
