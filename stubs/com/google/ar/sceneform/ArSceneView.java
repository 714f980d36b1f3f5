// Stand-in for Sceneform's AR view (a renderer, not served): draws nothing; resumed, it updates its scene each 16 ms.
package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.rendering.PlaneRenderer;

public class ArSceneView extends SurfaceView {

    private final Scene scene = new Scene(this);
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            scene.onUpdate(new FrameTime());
            postDelayed(this, 16);
        }
    };
    private Session session;

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    public Session getSession() {
        return session;
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    /**
     * A new fixed frame is made whenever a session is set, where Sceneform gives the latest ARCore
     * frame and null before the first one arrives.
     */
    public Frame getArFrame() {
        return session == null ? null : new Frame(getWidth(), getHeight());
    }

    public void resume() throws CameraNotAvailableException {
        if (session != null) session.resume();
        post(frame);
    }

    public void pause() {
        removeCallbacks(frame);
    }

    public void destroy() {
        pause();
        session = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scene.onTouchEvent(event);
        return true;
    }
}
