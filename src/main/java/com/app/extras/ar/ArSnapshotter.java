package com.app.extras.ar;

import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.ArSceneView;

import net.media.call.log.Logger;

/** Captures the scene view, turned upright by the device rotation; attached to the call's video. */
public class ArSnapshotter {

    public static final Logger LOG = Logger.instance("ArSnapshotter", "ArSnapshotter");

    public final ArSceneView sceneView;
    /** Where copies of the scene view are finished. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final SensorTracker tracker;

    public ArSnapshotter(ArSceneView sceneView, SensorTracker tracker) {
        this.sceneView = sceneView;
        this.tracker = tracker;
    }

    /**
     * The clockwise turn, 0, 90, 180 or 270 degrees, that brings a capture upright: the world's up direction seen
     * in the screen's plane, to the nearest quarter turn.
     */
    public int rotation() {
        float[] matrix = tracker.rotationMatrix;
        double degrees = Math.toDegrees(Math.atan2(matrix[6], matrix[7]));
        return (int) ((Math.round(degrees / 90) * 90 + 360) % 360);
    }
}
