package com.lanmezo.extras.ar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.universal.content.ArContent;
import com.lanmezo.universal.internal.view.CallButton;

import net.rtccloud.sdk.Call;
import net.rtccloud.sdk.Rtcc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts ArActivity under Robolectric with the stand-ins, during an active call: the user grants the camera when asked,
 * and a picture of the window is saved to target/ar-activity.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    
    @Test
    public void start() throws Exception {
        Rtcc.instance().call().activeCall = new Call();
        ArContent.current = new ArContent("content", CallButton.values());
        ActivityController<ArActivity> controller = Robolectric.buildActivity(ArActivity.class).setup();
        ArActivity activity = controller.get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/ar-activity.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("ArActivity " + activity.getLifecycle().getCurrentState() + ", AR session: "
                + activity.sceneController.sceneView.getSession() + ", picture: target/ar-activity.png");
    }
}
