/*
 * Robolectric tests that drive the AR activity through its lifecycle with an activity controller.
 * ArCoreApk's static flags set each test's ARCore state, and the call records every message it
 * sends in sentMessages, which the assertions read in order. setUp resets the shared statics
 * before each test. tearDown unregisters the activity and the step from the bus, which belongs to
 * the process-wide Rtcc instance.
 */
package com.lanmezo.extras.ar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.*;
import android.hardware.Sensor;
import android.os.*;
import android.view.*;

import androidx.appcompat.app.AlertDialog;

import com.app.extras.ar.ArMeasurementUnits;
import com.app.universal.AppContext;
import com.app.universal.content.ArContent;
import com.app.universal.measure.DistanceUnit;
import com.app.universal.scenario.step.ScenarioStep;
import com.dominoprinting.dominoarassist.R;
import com.google.ar.core.*;
import com.google.ar.sceneform.*;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.PlaneRenderer;
import com.lanmezo.universal.ar.ArConfig;
import com.lanmezo.universal.internal.view.*;
import com.lanmezo.universal.scenario.Scenario;

import net.rtccloud.sdk.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ArActivityTest {

    {
        // Instance initializers run in textual order, so the touchscreen feature is declared
        // before the activity controller below is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.hardware.touchscreen", true);
    }

    private final ActivityController<ArActivity> controller = Robolectric.buildActivity(ArActivity.class);
    private final ArActivity activity = controller.get();
    private final Call call = new Call();
    private final ScenarioStep step = new ScenarioStep();

    @Before
    public void setUp() {
        // The ARCore flags are static and persist between tests, so each test starts supported and
        // installed, with no install prompt shown, install accepted and the camera free.
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        ArCoreApk.installPromptShown = ArCoreApk.userDeclinesInstall = ArCoreApk.cameraBusy = false;
        Rtcc.instance().call().activeCall = call;
        Rtcc.instance().setStatus(Rtcc.Status.CONNECTED);
        // All three buttons in MICRO, VIDEO, HANGUP order, which the click tests pick by index 0,
        // 1 and 2.
        ArContent.current = new ArContent("content-1", CallButton.values());
        AppContext.instance.scenarios.scenario = new Scenario();
        AppContext.instance.scenarios.scenario.currentStep = step;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // The bus lives in the process-wide Rtcc instance, so leftover registrations would carry
        // into later tests.
        Rtcc.instance().bus().unregister(activity);
        Rtcc.instance().bus().unregister(step);
    }

    private void idle(long millis) {
        // Advances the main looper's clock by the given time, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A down and an up 10 ms later at one point form a single tap; idling 16 ms, about one frame,
     * lets the scene's update place the point.
     */
    private void tap(float x, float y) {
        View view = activity.sceneController.sceneView;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(16);
    }

    private List<Node> nodes() {
        return activity.sceneController.nodeRegistry.nodes;
    }

    /**
     * index is the position in the call's sent messages; the expected text is AR_POPUP, the
     * separator and the popup's JSON.
     */
    private void popup(int index, String popup) {
        assertEquals("AR_POPUP:{\"popup\":\"" + popup + "\"}", call.sentMessages.get(index));
    }

    /**
     * The magnetic reading comes first so that, once gravity arrives, both readings are present
     * and the rotation matrix is computed; its last row is the world's up in device axes. E.g.
     * gravity (0, 9.8, 0) gives atan2(0, 1) = 0°, so 0; gravity (-9.8, 1) gives about -84°, which
     * rounds to -90 and shifts to 270.
     */
    private int turnDevice(float upX, float upY) {
        activity.orientationSensor.onSensorChanged(SensorEventBuilder.newBuilder(
                ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD), new float[] {0, 0, -40}).build());
        activity.orientationSensor.onSensorChanged(SensorEventBuilder.newBuilder(
                ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {upX, upY, 0}).build());
        return activity.screenshotter.rotation();
    }

    @Test
    public void runsThroughItsLifecycle() {
        // setup runs create, start and resume and makes the window visible, which here sends
        // AR_STARTED and attaches the snapshotter to the call's video.
        controller.setup();
        assertEquals(Arrays.asList("AR_STARTED"), call.sentMessages);
        assertTrue(shadowOf(activity.orientationSensor.sensorManager).hasListener(activity.orientationSensor));
        assertEquals(View.VISIBLE, activity.callButtonBar.getVisibility());
        assertSame(activity.screenshotter, call.videoState.getAttached());
        assertEquals(6, activity.sceneController.sceneView.getSession().config.modes.size());
        PlaneRenderer planes = activity.sceneController.sceneView.getPlaneRenderer();
        assertEquals(activity.getColor(R.color.universal_extras_ar_planes),
                planes.getMaterial().join().parameters.get(PlaneRenderer.MATERIAL_COLOR).argb);
        assertFalse(planes.shadowReceiver);
        Sun sun = (Sun) activity.sceneController.sceneView.getScene().getSunlight();
        assertEquals(-1, sun.lookDirection.y, 0);
        assertEquals(android.graphics.Color.WHITE, sun.light.color.argb);
        assertFalse(sun.light.shadowCastingEnabled);

        // Each start effect must be undone: AR_STOPPED is sent, the sensor listener is removed,
        // the video is detached and the session is released.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("AR_STARTED", "AR_STOPPED"), call.sentMessages);
        assertFalse(shadowOf(activity.orientationSensor.sensorManager).hasListener(activity.orientationSensor));
        assertNull(call.videoState.getAttached());
        assertNull(activity.sceneController.sceneView.getSession());
    }

    @Test
    public void finishesBelowSdk24() {
        // SDK_INT is a static field, so it is restored in finally; otherwise later tests in the
        // process would see 23.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            controller.create();
            assertTrue(activity.isFinishing());
            controller.destroy();
            // After finishing in create, destroy leaves the scene view null, so destroy copes with
            // a view that was never built.
            assertNull(activity.sceneController.sceneView);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void takesTheDistanceUnitOfTheStep() {
        step.data.config.arConfig = new ArConfig();
        step.data.config.arConfig.unit = DistanceUnit.IMPERIAL;
        // create alone applies the step's unit; with arConfig null again, updateDistanceUnit falls
        // back to METRIC.
        controller.create();
        assertEquals(DistanceUnit.IMPERIAL, ArMeasurementUnits.distanceUnit);
        step.data.config.arConfig = null;
        activity.updateDistanceUnit();
        assertEquals(DistanceUnit.METRIC, ArMeasurementUnits.distanceUnit);
    }

    /** The README's start: the user grants the camera when asked; a picture of the window goes to target/. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsOnceTheCameraIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        controller.setup();
        // Clears the request recorded during setup, so the next assert proves that the resume
        // asked again.
        ReflectionHelpers.setField(shadowOf(activity), "lastRequestedPermission", null);
        controller.pause().resume();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(activity.sceneController.sceneView.getSession());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertNotNull(activity.sceneController.sceneView.getSession());
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/ar-activity.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void installsArCoreThenReportsSuccess() {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED;
        controller.setup();
        popup(1, "INSTALL");
        assertNull(activity.sceneController.sceneView.getSession());
        // The pause and resume play the user's return from installing; the next check reports
        // SUCCESS and the session starts.
        controller.pause().resume();
        popup(2, "SUCCESS");
        assertNotNull(activity.sceneController.sceneView.getSession());
    }

    @Test
    public void asksToUpdateAnOldArCoreAndFinishesWhenDeclined() {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD;
        ArCoreApk.userDeclinesInstall = true;
        // With install declined, the resume after the UPDATE popup reports CANCEL and finishes.
        controller.setup().pause().resume();
        popup(1, "UPDATE");
        popup(2, "CANCEL");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void givesUpOnAnIncompatibleDevice() {
        ArCoreApk.availability = ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
        controller.setup();
        // Availability becomes supported only after setup, yet resume still makes no session, so
        // the activity does not retry once it has found the device incompatible.
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        controller.pause().resume();
        assertNull(activity.sceneController.sceneView.getSession());
    }

    @Test
    public void marksABusyCameraUnavailable() {
        ArCoreApk.cameraBusy = true;
        controller.setup();
        assertTrue(activity.sceneController.unavailable);
        controller.pause();
        assertFalse(activity.sceneController.resumed);
    }

    @Test
    public void placesSelectsClearsAndBringsBackPoints() {
        controller.setup();
        // Taps at y 400 each place a point; the tap at y 50 places none, leaving two points far
        // apart in x.
        tap(100, 400);
        tap(220, 400);
        tap(160, 50);
        assertEquals(2, nodes().size());
        assertNotEquals(nodes().get(0).getWorldPosition().x, nodes().get(1).getWorldPosition().x, 0.1);

        // Tapping a placed point selects it instead of placing one, so the footprint becomes its
        // only child; tapping the other point moves the footprint there.
        tap(100, 400);
        assertEquals(2, nodes().size());
        assertEquals(1, nodes().get(0).getChildren().size());
        tap(220, 400);
        assertEquals(0, nodes().get(0).getChildren().size());

        // A long back press clears both points, leaving one scene child; a second long press
        // returns false because clearNodes finds nothing.
        assertTrue(activity.onKeyLongPress(KeyEvent.KEYCODE_BACK, null));
        assertTrue(nodes().isEmpty());
        assertEquals(1, activity.sceneController.sceneView.getScene().getChildren().size());
        assertFalse(activity.onKeyLongPress(KeyEvent.KEYCODE_BACK, null));
        // A short back press restores the two cleared points, giving three scene children.
        activity.onBackPressed();
        assertEquals(3, activity.sceneController.sceneView.getScene().getChildren().size());

        call.receive("AR_RESET");
        assertTrue(nodes().isEmpty());
        call.receive("AR_UNDO");
        assertEquals(2, nodes().size());
        controller.pause().stop();
        call.receive("AR_UNDO");
        assertTrue(nodes().isEmpty());
    }

    @Test
    public void writesPointsAsJson() throws Exception {
        Node node = new Node();
        node.setWorldPosition(new Vector3(1, -1.5f, -2));
        // Only the world position's x, y and z are written; reading JSON back throws
        // UnsupportedOperationException.
        assertEquals("[{\"x\":1.0,\"y\":-1.5,\"z\":-2.0}]", NodeJsonAdapter.get().toJson(Arrays.asList(node)));
        assertThrows(UnsupportedOperationException.class, () -> NodeJsonAdapter.get().fromJson("[{}]"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void capturesTheSceneWithThePoints() throws Exception {
        controller.setup();
        File folder = new File(activity.getFilesDir(), "ar_captures");
        // This first save, with no points yet, writes a JSON with only contentId and unit, because
        // the null positions are left out.
        call.receive("AR_SAVE");
        tap(100, 400);
        tap(220, 400);
        assertEquals(0, turnDevice(0, 9.8f));
        assertEquals(180, turnDevice(0, -9.8f));
        assertEquals(270, turnDevice(-9.8f, 1));
        assertEquals(90, turnDevice(9.8f, 0));
        // The four turns end at 90°, so this second save stores the image rotated a quarter turn.
        call.receive("AR_SAVE");
        idle(16);
        int width = activity.sceneController.sceneView.getWidth();
        // A zero-size view makes the third save write nothing, as the count of four files shows.
        activity.sceneController.sceneView.layout(0, 0, 0, 0);
        call.receive("AR_SAVE");
        idle(16);

        File[] files = folder.listFiles();
        // Names are timestamps, so the sorted order is first jpg, first json, second jpg, second
        // json.
        Arrays.sort(files);
        assertEquals(4, files.length);
        assertEquals("{\"contentId\":\"content-1\",\"unit\":\"METRIC\"}", new String(Files.readAllBytes(files[1].toPath())));
        // split yields one more piece than there are "x" keys, so subtracting one counts the 2
        // points.
        assertEquals(2, new String(Files.readAllBytes(files[3].toPath())).split("\"x\"").length - 1);
        byte[] image = Files.readAllBytes(files[2].toPath());
        // The quarter turn swaps the sides, so the stored image's height equals the view's width.
        assertEquals(width, BitmapFactory.decodeByteArray(image, 0, image.length).getHeight());
    }

    @Test
    public void showsTheCallBarAndHidesItOnTouchscreens() {
        controller.setup();
        // Idling for the bar's timeout hides it; a D-pad key press shows it again.
        idle(activity.getResources().getInteger(R.integer.universal_call_button_bar_timeout_millis));
        assertEquals(View.GONE, activity.callButtonBar.getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(View.VISIBLE, activity.callButtonBar.getVisibility());
    }

    @Test
    public void callButtonsFollowTheCall() {
        // The call starts muted, so the micro button is not activated while the video button at
        // index 1 is.
        call.micState.muted = true;
        controller.setup();
        ArCallButtonBar bar = activity.callButtonBar;
        CallButtonImageView micro = (CallButtonImageView) bar.getChildAt(0);
        assertEquals(CallButton.MICRO, micro.getType());
        assertFalse(micro.isActivated());
        assertTrue(bar.getChildAt(1).isActivated());

        micro.performClick();
        // idle(0) runs the pending main-looper tasks before the checks.
        idle(0);
        assertFalse(call.micState.muted);
        assertTrue(micro.isActivated());
        // While the call rings, a click on micro leaves the button activated.
        call.status = Call.Status.RINGING;
        micro.performClick();
        idle(0);
        assertTrue(micro.isActivated());

        // The video button stops the video and finishes the activity.
        bar.getChildAt(1).performClick();
        assertFalse(call.videoState.isActive());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hangsUpFromTheCallSettings() {
        controller.setup();
        // Index 2 is HANGUP, which opens the call settings; their positive button hangs up,
        // clearing the active call and finishing the activity.
        activity.callButtonBar.getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNull(Rtcc.instance().call().activeCall);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsItsButtonsInTheirOrderAndIgnoresClicksWithoutACall() {
        Rtcc.instance().call().activeCall = null;
        controller.setup();
        ArCallButtonBar bar = activity.callButtonBar;
        // With no call, the bar starts hidden and a click opens no dialog.
        assertEquals(View.GONE, bar.getVisibility());
        bar.inflate(CallButton.HANGUP, CallButton.MICRO);
        assertEquals(CallButton.HANGUP, ((CallButtonImageView) bar.getChildAt(0)).getType());
        bar.getChildAt(0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Inflating with no buttons still leaves three children on this bar.
        bar.inflate();
        assertEquals(3, bar.getChildCount());
    }

    @Test
    public void showsNetworkLostOnce() {
        Rtcc.instance().setStatus(Rtcc.Status.NETWORK_LOST);
        controller.setup();
        // Network loss before and after setup leaves one fragment, since show checks its tag
        // first.
        Rtcc.instance().setStatus(Rtcc.Status.NETWORK_LOST);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void followsRemoteCommands() {
        controller.setup();
        // An unknown action is ignored; AR_STOP finishes but leaves the video on, which
        // STOP_CAMERA then turns off.
        call.receive("UNKNOWN:1");
        call.receive("AR_STOP");
        assertTrue(activity.isFinishing());
        assertTrue(call.videoState.isActive());
        call.receive("STOP_CAMERA");
        assertFalse(call.videoState.isActive());
    }
}
