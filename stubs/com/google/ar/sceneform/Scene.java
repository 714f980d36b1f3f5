// Stand-in for Sceneform's scene (a renderer, not served): a touch hits the nearest node 10 cm from its ray.
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.core.Frame;
import com.google.ar.sceneform.math.Vector3;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {

    public interface OnPeekTouchListener {
        void onPeekTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final ArSceneView view;
    private final Sun sunlight = new Sun();
    private final List<OnPeekTouchListener> peekTouchListeners = new ArrayList<>();
    private final List<OnUpdateListener> updateListeners = new ArrayList<>();

    Scene(ArSceneView view) {
        this.view = view;
        sunlight.setParent(this);
    }

    public Node getSunlight() {
        return sunlight;
    }

    public void addOnPeekTouchListener(OnPeekTouchListener listener) {
        peekTouchListeners.add(listener);
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        updateListeners.add(listener);
    }

    void onUpdate(FrameTime frameTime) {
        for (OnUpdateListener listener : updateListeners) listener.onUpdate(frameTime);
    }

    void onTouchEvent(MotionEvent event) {
        float[] ray = Frame.ray(view.getWidth(), view.getHeight(), event.getX(), event.getY());
        double length = Math.sqrt(ray[0] * ray[0] + ray[1] * ray[1] + 1);
        Node hit = null;
        double hitDistance = Double.MAX_VALUE;
        // Only direct children are tested, each as a bare point whether or not it has a
        // renderable, where Sceneform tests the collision shapes of nodes at any depth.
        for (Node node : children) {
            Vector3 p = node.getWorldPosition();
            double distance = (p.x * ray[0] + p.y * ray[1] - p.z) / length;
            if (distance > 0 && distance < hitDistance
                    && p.x * p.x + p.y * p.y + p.z * p.z - distance * distance < 0.01) {
                hit = node;
                hitDistance = distance;
            }
        }
        for (OnPeekTouchListener listener : peekTouchListeners) listener.onPeekTouch(new HitTestResult(hit), event);
    }
}
