/*
 * Touches pass from onPeekTouch to the transformation system and, when no node was hit, to the
 * gesture detector, whose tap listener queues copies; onUpdate drains that queue on the next
 * frame. A tap places a point only once the model material has arrived. Every placed node goes
 * into the registry, which can later clear or restore them.
 */
package com.app.extras.ar;

import android.Manifest;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;

import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.ux.TransformationSystem;

import net.media.call.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Scene controller: hands on touches, and each frame places a point on each surface tapped since the last. */
public class ArSessionHelper implements Scene.OnPeekTouchListener, Scene.OnUpdateListener {

    public static final Logger LOG = Logger.instance("ArSessionHelper", "ArSessionHelper");

    public WeakReference<Activity> activityRef;
    public ArSceneView sceneView;
    public final ArNodeRegistry nodeRegistry = new ArNodeRegistry();
    public TransformationSystem transformationSystem;
    public GestureDetector gestureDetector;
    public boolean unavailable;
    public boolean installRequested;
    public boolean resumed;
    public Material modelMaterial;
    /** Taps queued by {@link ArTouchListener}. */
    public final Queue<MotionEvent> taps = new ConcurrentLinkedQueue<>();

    /**
     * Request code 0; the answer reaches the activity's onRequestPermissionsResult.
     */
    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, 0);
    }

    @Override
    public void onPeekTouch(HitTestResult hitTestResult, MotionEvent motionEvent) {
        transformationSystem.onTouch(hitTestResult, motionEvent);
        // a tap on a point selects it and places no other
        if (hitTestResult.getNode() == null) {
            gestureDetector.onTouchEvent(motionEvent);
        }
    }

    @Override
    public void onUpdate(FrameTime frameTime) {
        // Read once per update; if it is null, queued taps are still drained and recycled but
        // place nothing.
        Frame frame = sceneView.getArFrame();
        for (MotionEvent tap = taps.poll(); tap != null; tap = taps.poll()) {
            if (frame != null && modelMaterial != null) {
                // Only the first hit is used, the nearest in ARCore's ordering, so one tap places
                // at most one point.
                for (HitResult hit : frame.hitTest(tap)) {
                    Pose pose = hit.getHitPose();
                    Node node = new Node();
                    node.setParent(sceneView.getScene());
                    // Only the hit pose's translation is kept; its rotation is dropped.
                    node.setWorldPosition(new Vector3(pose.tx(), pose.ty(), pose.tz()));
                    node.setRenderable(modelMaterial);
                    nodeRegistry.nodes.add(node);
                    break;
                }
            }
            // Each queued tap is a copy made by obtain, so it is recycled here whether or not it
            // placed a point.
            tap.recycle();
        }
    }
}
