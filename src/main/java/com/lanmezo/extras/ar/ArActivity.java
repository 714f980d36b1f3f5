/*
 * Runs an augmented-reality screen during a call. onCreate builds the Sceneform scene, its
 * materials, lighting, gestures, orientation tracker, snapshotter and call bar, and wires them
 * into the shared ArSessionHelper, which also receives the scene's touch and per-frame events.
 * onResume creates and configures the ARCore session only after the camera permission and ARCore
 * install checks pass, then resumes rendering. onStart and onStop pair up sensor listening,
 * event-bus registration, step listening and screenshot attachment, as do onResume and onPause for
 * rendering. Remote data-channel commands arrive in onMessage and finish the screen, clear or
 * restore nodes, or save a pixel copy of the view with node positions.
 */
package com.lanmezo.extras.ar;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.PixelCopy;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.extras.ar.ArAvailabilityChecker;
import com.app.extras.ar.ArCaptureData;
import com.app.extras.ar.ArErrorLogger;
import com.app.extras.ar.ArFootprintSelector;
import com.app.extras.ar.ArMeasurementUnits;
import com.app.extras.ar.ArModelMaterialListener;
import com.app.extras.ar.ArNodeRegistry;
import com.app.extras.ar.ArPlaneMaterialListener;
import com.app.extras.ar.ArPositionArrayFactory;
import com.app.extras.ar.ArSessionHelper;
import com.app.extras.ar.ArSnapshotter;
import com.app.extras.ar.ArTouchListener;
import com.app.extras.ar.NodeWorldPositionMapper;
import com.app.extras.ar.PixelCopyCallback;
import com.app.extras.ar.SensorTracker;
import com.app.universal.ActivityHelper;
import com.app.universal.AppContext;
import com.app.universal.content.ArContent;
import com.app.universal.measure.DistanceUnit;
import com.app.universal.scenario.step.ScenarioStep;
import com.app.universal.view.CallBarTimer;
import com.dominoprinting.dominoarassist.R;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.Sun;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.Light;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.PlaneRenderer;
import com.google.ar.sceneform.ux.TransformationSystem;
import com.lanmezo.universal.ar.ArConfig;
import com.lanmezo.universal.ar.ArPopup;
import com.lanmezo.universal.ar.ArPosition;
import com.lanmezo.universal.internal.model.DataChannelAction;
import com.lanmezo.universal.internal.ui.NetworkLostDialog;
import com.lanmezo.universal.internal.view.CallButton;
import com.lanmezo.universal.internal.view.CallButtonBar;
import com.lanmezo.universal.internal.view.CallButtonImageView;
import com.lanmezo.universal.scenario.Step;

import java.lang.ref.WeakReference;
import java.util.Collections;

import net.media.call.CallMicState;
import net.media.call.CallVideoState;
import net.media.call.bus.Subscribe;
import net.media.call.log.Logger;
import net.rtccloud.sdk.Call;
import net.rtccloud.sdk.Rtcc;
import net.rtccloud.sdk.event.call.StatusEvent;

/**
 * Activity for Augmented-Reality.
 */
public class ArActivity extends AppCompatActivity implements CallBarTimer.Listener,
        ScenarioStep.Listener, CallButtonBar.Listener {
    
    public static final int DEFAULT_VALUE = 0;
    
    static {
        // Runs once when the class is loaded, before any instance or lifecycle call exists.
        Logger.instance("ArActivity", "ArActivity");
    }
    
    /**
     * Evaluated per instance from the application context. It sets the timer's second argument in
     * onCreate and decides whether setCallBarVisible(false) may hide the bar at all.
     */
    public final boolean hasTouchscreen = AppContext.instance.context.getPackageManager()
            .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    
    /**
     * Created with the activity and filled in by onCreate. Its flags (unavailable,
     * installRequested, resumed) carry the session state across repeated onResume and onPause
     * calls.
     */
    public final ArSessionHelper sceneController = new ArSessionHelper();
    
    /**
     * These four fields are assigned only in onCreate and stay null when onCreate returns early on
     * an SDK below 24.
     */
    public ArSnapshotter screenshotter;
    public ArCallButtonBar callButtonBar;
    public CallBarTimer callBarTimer;
    public SensorTracker orientationSensor;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // finish on devices below SDK 24
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Returns before any view or scene is created, which is why onDestroy checks sceneView
            // for null.
            finish();
            return;
        }
        
        // Sets the static unit in ArMeasurementUnits before any scene object is built.
        updateDistanceUnit();
        
        // prevent screen from sleep
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // The second argument is 3 on touch devices and 1 otherwise, and the activity is passed as
        // the timer's listener.
        this.callBarTimer = new CallBarTimer(this, hasTouchscreen ? 3 : 1, 0, this);
        
        // Also called again at the end of every onResume.
        ActivityHelper.registerCallbacks(this);
        
        // AR-core availability check
        ArAvailabilityChecker.checkAvailability(this);
        
        // AR-layout
        setContentView(R.layout.universal_extras_ar_activity);
        
        // AR-view
        ArSceneView sceneView = findViewById(R.id.universal_ar_scene_view);
        
        // wire scene controller
        this.sceneController.activityRef = new WeakReference<>(this);
        // The helper keeps the activity only through a weak reference, which onDestroy clears, but
        // it holds the scene view directly.
        this.sceneController.sceneView = sceneView;
        this.sceneController.nodeRegistry.settings = ActivityHelper.getSettings(this);
        
        // create model material
        final int modelColor = ContextCompat.getColor(sceneView.getContext(),
                R.color.universal_extras_ar_models);
        // Material creation is asynchronous: ArModelMaterialListener receives the material once
        // ready, and a failure goes to ArErrorLogger instead of being thrown here.
        MaterialFactory.makeOpaqueWithColor(this, new Color(modelColor))
                .thenAccept(new ArModelMaterialListener(sceneController, sceneView))
                .exceptionally(ArErrorLogger.INSTANCE);
        
        // setup plane renderer color
        final PlaneRenderer planeRenderer = sceneView.getPlaneRenderer();
        final int planeColor = ContextCompat.getColor(sceneView.getContext(),
                R.color.universal_extras_ar_planes);
        final Color color = new Color(planeColor);
        planeRenderer.setShadowReceiver(false);
        // The plane material is also delivered asynchronously, and ArPlaneMaterialListener applies
        // the colour when it arrives. Shadows are switched off first, so planes never show
        // shadows.
        planeRenderer.getMaterial().thenAccept(new ArPlaneMaterialListener(color));
        
        // setup sunlight
        final Scene scene = sceneView.getScene();
        // The scene may have no sunlight node, in which case the default lighting is left as it
        // is.
        final Node sunLight = scene.getSunlight();
        if (sunLight != null) {
            // point light downwards
            sunLight.setLookDirection(Vector3.down());
            
            // must be sun
            if (sunLight instanceof Sun) {
                // directional light without shadows
                final Light light = Light.builder(Light.Type.DIRECTIONAL)
                        .setColor(new Color(android.graphics.Color.WHITE))
                        .setShadowCastingEnabled(false)
                        .build();
                // Replaces the sun's light with a white directional light that casts no shadows,
                // and only when the node really is a Sun.
                sunLight.setLight(light);
            }
        }
        
        // wire transformation system
        final ArFootprintSelector footprintSelector = new ArFootprintSelector();
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Display metrics let the system turn screen gestures into sizes, and ArFootprintSelector
        // is passed as the visualizer that marks the selected node.
        this.sceneController.transformationSystem =
                new TransformationSystem(displayMetrics, footprintSelector);
        
        // wire gesture system
        final ArTouchListener touchListener = new ArTouchListener(sceneController);
        // Gestures detected here are forwarded to the touch listener, which acts on
        // sceneController.
        this.sceneController.gestureDetector = new GestureDetector(this, touchListener);
        
        // wire scene events
        scene.addOnPeekTouchListener(sceneController);
        // The controller sees touches before scene nodes do, and it also gets a callback on every
        // frame update.
        scene.addOnUpdateListener(sceneController);
        
        // request camera permission
        ArSessionHelper.requestCameraPermission(this);
        
        // create sensor tracker
        this.orientationSensor = new SensorTracker(this);
        
        // wire screenshotter
        this.screenshotter = new ArSnapshotter(sceneView, orientationSensor);
        
        // wire call button bar
        this.callButtonBar = findViewById(R.id.universal_call_local_bar);
        // The bar is built only when AR content is current; otherwise it keeps whatever buttons it
        // already has.
        ArContent arContent = ArContent.current();
        if (arContent != null) {
            callButtonBar.build(arContent, false);
        }
        callButtonBar.setOnCallButtonClickListener(this);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // notify AR start
        DataChannelAction.AR_STARTED.send();
        
        // start tracking orientation data
        SensorTracker tracker = this.orientationSensor;
        // The same tracker listens to both the accelerometer and the magnetometer at UI rate. A
        // null manager means no orientation data, and onStop skips the matching unregister.
        SensorManager sensorManager = tracker.sensorManager;
        if (sensorManager != null) {
            sensorManager.registerListener(tracker,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(tracker,
                    sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        }
        
        // register rtcc-bus
        Rtcc.instance().bus().register(this);
        
        // add listener if step is ScenarioStep
        Step step = AppContext.instance.scenarios.getCurrentStep();
        // Only scenario steps get the listener, and onStop removes it again from whatever step is
        // current then.
        if (step instanceof ScenarioStep) {
            ((ScenarioStep) step).addStatusListener(this);
        }
        
        // A network loss reported while the bus was unregistered would be missed, so the current
        // status is checked directly on each start.
        if (Rtcc.instance().status() == Rtcc.Status.NETWORK_LOST) {
            NetworkLostDialog.show(getSupportFragmentManager());
        }
        
        // setup call button bar
        callButtonBar.update(Rtcc.instance().call().activeCall);
        
        // attach screenshotter
        Call call = Rtcc.instance().call().activeCall;
        CallVideoState video = call == null ? null : call.videoState;
        // The snapshotter is attached only to active video. onStop detaches it only if it is still
        // the attached consumer.
        if (video != null && video.isActive()) {
            video.attach(screenshotter);
        }
    
        // Showing the bar also restarts its hide timer, so every start shows the bar for one full
        // timeout.
        setCallBarVisible(true);
    }
    
    /**
     * Sync unit with the {@link ArConfig} of the current scenario step if any.
     * Otherwise, unit set to default: {@link DistanceUnit#METRIC}.
     */
    public final void updateDistanceUnit() {
        // default unit
        DistanceUnit unit = DistanceUnit.METRIC;
        
        Step currentStep = AppContext.instance.scenarios.getCurrentStep();
        if (currentStep instanceof ScenarioStep) {
    
            ScenarioStep step = (ScenarioStep) currentStep;
            ArConfig config = step.data.config.arConfig;
            unit = config == null ? unit : config.unit;
        }
    
        ArMeasurementUnits.distanceUnit = unit;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    
        // setup AR session once, unless it already failed
        setup:
        {
            // Setup runs only while the view has no session and no earlier attempt has failed.
            // Once unavailable is set, later resumes skip setup entirely.
            if (sceneController.sceneView.getSession() == null && !sceneController.unavailable) {
                // The reference can be cleared after onDestroy, and then setup is skipped.
                Activity activity = sceneController.activityRef.get();
                if (activity != null) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Setup stops here, and the next onResume after the permission dialog
                        // tries again.
                        ArSessionHelper.requestCameraPermission(activity);
                    } else {
                        Exception error;
                        try {
                            // Following ARCore's install flow, true is passed only until an
                            // install has been requested. After returning from the install screen,
                            // false is passed so the user is not prompted a second time.
                            switch (ArCoreApk.getInstance().requestInstall(activity,
                                    !sceneController.installRequested, ArCoreApk.InstallBehavior.REQUIRED,
                                    ArCoreApk.UserMessageType.FEATURE)) {
                                // The session cannot be created yet. After a popup chosen by the
                                // availability check, the labeled break leaves the block, and a
                                // later resume retries once installation finishes.
                                case INSTALL_REQUESTED:
                                    sceneController.installRequested = true;
                                    switch (ArAvailabilityChecker.checkAvailability(activity)) {
                                        case SUPPORTED_APK_TOO_OLD:
                                            DataChannelAction.AR_POPUP.send(ArPopup.UPDATE.toJson());
                                            break;
                                        default:
                                            DataChannelAction.AR_POPUP.send(ArPopup.INSTALL.toJson());
                                            break;
                                    }
                                    break setup;
                                case INSTALLED:
                                    // The success popup appears only when this activity had
                                    // triggered the install, not when ARCore was already present.
                                    if (sceneController.installRequested) {
                                        DataChannelAction.AR_POPUP.send(ArPopup.SUCCESS.toJson());
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The empty feature set requests no optional session features.
                            Session session = new Session(activity, Collections.emptySet());
                            Config config = new Config(session);
                            // Planes of both orientations are detected, and light estimation,
                            // cloud anchors and face tracking are off. LATEST_CAMERA_IMAGE lets
                            // session updates return without waiting for a new camera frame, as
                            // Sceneform rendering expects.
                            config.setFocusMode(Config.FocusMode.AUTO);
                            config.setPlaneFindingMode(Config.PlaneFindingMode.HORIZONTAL_AND_VERTICAL);
                            config.setLightEstimationMode(Config.LightEstimationMode.DISABLED);
                            config.setCloudAnchorMode(Config.CloudAnchorMode.DISABLED);
                            config.setAugmentedFaceMode(Config.AugmentedFaceMode.DISABLED);
                            config.setUpdateMode(Config.UpdateMode.LATEST_CAMERA_IMAGE);
                            session.configure(config);
                            sceneController.sceneView.setupSession(session);
                            // The labeled break skips the failure handling below once the session
                            // is attached.
                            break setup;
                        } catch (UnavailableException e) {
                            error = e;
                        } catch (Exception e) {
                            // Any other exception is wrapped with its cause in an
                            // UnavailableException, so every failure runs through the same branch
                            // chain and unknown ones reach the generic log at the end.
                            error = new UnavailableException();
                            error.initCause(e);
                        }
                        // Each failure, whatever its kind, blocks further setup attempts for this
                        // activity instance.
                        sceneController.unavailable = true;
                        if (error instanceof UnavailableArcoreNotInstalledException) {
                            Logger log = ArSessionHelper.LOG;
                            if (log.enabled) {
                                Log.e(log.tag, "The ARCore APK is not installed on this device.", error);
                            }
                        } else if (error instanceof UnavailableApkTooOldException) {
                            Logger log = ArSessionHelper.LOG;
                            if (log.enabled) {
                                Log.e(log.tag,
                                        "The installed ARCore APK is too old for the ARCore SDK that this application was compiled using.",
                                        error);
                            }
                        } else if (error instanceof UnavailableSdkTooOldException) {
                            Logger log = ArSessionHelper.LOG;
                            if (log.enabled) {
                                Log.e(log.tag,
                                        "The ARCore SDK that this application was built with is too old for the installed ARCore APK.",
                                        error);
                            }
                        } else if (error instanceof UnavailableDeviceNotCompatibleException) {
                            Logger log = ArSessionHelper.LOG;
                            if (log.enabled) {
                                Log.e(log.tag, "The device is not currently compatible with ARCore.", error);
                            }
                        } else if (error instanceof UnavailableUserDeclinedInstallationException) {
                            Logger log = ArSessionHelper.LOG;
                            if (log.enabled) {
                                Log.e(log.tag,
                                        "requestInstall is called after the user had previously cancelled installation.",
                                        error);
                            }
                            // Declining installation is the only failure that tells the remote
                            // side and closes the screen. The other failures only log and leave
                            // the activity open without a session.
                            DataChannelAction.AR_POPUP.send(ArPopup.CANCEL.toJson());
                            Activity current = sceneController.activityRef.get();
                            if (current != null) {
                                current.finish();
                            }
                        } else {
                            Logger log = ArSessionHelper.LOG;
                            if (log.enabled) {
                                Log.e(log.tag, "Failed to create AR session", error);
                            }
                        }
                    }
                }
            }
        }
        
        // resume renderer
        if (!sceneController.resumed) {
            // The flag prevents a second resume of the view. It is set before resuming, so it
            // stays true when the camera is unavailable and onPause still calls pause.
            sceneController.resumed = true;
            try {
                sceneController.sceneView.resume();
            } catch (CameraNotAvailableException e) {
                // Marking the session unavailable stops any later setup attempts.
                sceneController.unavailable = true;
            }
        }
    
        ActivityHelper.registerCallbacks(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
    
        // Pauses only a view that was resumed, mirroring the flag set in onResume.
        if (sceneController.resumed) {
            sceneController.resumed = false;
            sceneController.sceneView.pause();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
    
        // reset all nodes
        sceneController.nodeRegistry.clearNodes();
        
        // notify AR stop
        DataChannelAction.AR_STOPPED.send();
        
        // stop tracking orientation data
        SensorTracker tracker = this.orientationSensor;
        SensorManager sensorManager = tracker.sensorManager;
        if (sensorManager != null) {
            // The single-argument unregister removes the tracker from both sensors at once.
            sensorManager.unregisterListener(tracker);
        }
        
        // unregister rtcc-bus
        Rtcc.instance().bus().unregister(this);
        
        // remove listener if step is ScenarioStep
        Step step = AppContext.instance.scenarios.getCurrentStep();
        
        if (step instanceof ScenarioStep) {
            ((ScenarioStep) step).removeStatusListener(this);
        }
        
        // detach screenshotter
        Call call = Rtcc.instance().call().activeCall;
        CallVideoState video = call == null ? null : call.videoState;
        // The identity check leaves alone any other consumer that was attached to the video in the
        // meantime.
        if (video != null && video.isActive() && video.getAttached() == screenshotter) {
            video.detach();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // the scene is not set up when onCreate finished early
        if (sceneController.sceneView == null) {
            return;
        }
        // The view is destroyed before the weak reference is cleared. Afterwards,
        // activityRef.get() in the helper returns null.
        sceneController.sceneView.destroy();
        sceneController.activityRef.clear();
    }
    
    @Subscribe
    public void onRtccStatus(Rtcc.Status status) {
        // Delivered through the call bus while the activity is between onStart and onStop.
        if (status == Rtcc.Status.NETWORK_LOST) {
            NetworkLostDialog.show(getSupportFragmentManager());
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key shows the bar on both key down, in dispatchKeyEvent, and key up, and
            // only the key up is consumed here.
            setCallBarVisible(true);
            return true;
        }
        
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A long press on back resets the nodes, while a short press in onBackPressed restores
            // them.
            return sceneController.nodeRegistry.clearNodes(); // -> true means event is consumed
        }
        
        return super.onKeyLongPress(keyCode, event);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode;
        // Only key-down events of navigation and menu keys show the bar. The event is still passed
        // on unchanged, so the key keeps its normal effect.
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                
                keyCode = event.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_TAB:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_MENU:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        setCallBarVisible(true);
                        break;
                }
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen. The activity is left through the
        // call buttons, remote commands or the end of the call.
        setCallBarVisible(true);
        sceneController.nodeRegistry.undoClearNodes();
    }
    
    @Override
    public void refreshCallButtons() {
        callButtonBar.update(Rtcc.instance().call().activeCall);
    }
    
    @Override
    public void setCallBarVisible(boolean visible) {
        // Each show cancels any pending hide, resets the timer state and posts a fresh hide after
        // the timeout from resources. Repeated input therefore keeps pushing the hide back.
        if (visible) {
            callButtonBar.show();
            CallBarTimer timer = this.callBarTimer;
            timer.cancel();
            timer.state.reset();
            // always restart timer to keep call bar visible
            long timeout = getResources().getInteger(R.integer.universal_call_button_bar_timeout_millis);
            timer.handler.postDelayed(timer.hideRunnable, timeout);
        } else if (hasTouchscreen) {
            // On devices without a touchscreen, hide requests are ignored, so the bar stays
            // visible.
            callButtonBar.hide();
        }
    }
    
    @Override
    public void onCallButtonClick(CallButtonImageView buttonView, CallButton button, boolean isLocal) {
        Call call = Rtcc.instance().call().activeCall;
        // Without an active call, the click is ignored and the bar's timer is not restarted.
        if (call == null) return;
        
        setCallBarVisible(true);
        
        switch (button) {
            case VIDEO:
                // Stopping the video also leaves the AR screen.
                call.videoState.stop();
                finish();
                break;
            case MICRO:
                CallMicState micState = call.micState;
                // Toggles the mute state.
                micState.setMuted(!micState.muted);
                break;
            case HANGUP:
                // Hang-up opens the call settings instead of ending the call here.
                ActivityHelper.showCallSettings(this);
                break;
        }
    }
    
    @Override
    public void onMessage(DataChannelAction action, String payload) {
        switch (action) {
            // Stops the camera only if the video is active, then finishes; AR_STOP below finishes
            // without touching the video.
            case STOP_CAMERA: {
                Call activeCall = Rtcc.instance().call().activeCall;
                CallVideoState video = activeCall == null ? null : activeCall.videoState;
                if (video != null && video.isActive()) {
                    video.stop();
                }
                finish();
                break;
            }
            case AR_STOP:
                finish();
                break;
            case AR_RESET:
                sceneController.nodeRegistry.clearNodes();
                break;
            case AR_UNDO:
                sceneController.nodeRegistry.undoClearNodes();
                break;
            case AR_SAVE: {
                // capture the scene together with the node positions
                ArSnapshotter snapshotter = this.screenshotter;
                ArNodeRegistry registry = sceneController.nodeRegistry;
                ArPosition[] positions;
                // The node list is locked while it is copied. An empty list yields null positions
                // rather than an empty array.
                synchronized (registry.nodes) {
                    if (registry.nodes.isEmpty()) {
                        positions = null;
                    } else {
                        // Each node becomes one ArPosition from its world position, so three
                        // placed nodes give an array of three.
                        positions = registry.nodes.stream()
                                .map(Node::getWorldPosition)
                                .map(NodeWorldPositionMapper.INSTANCE)
                                .toArray(ArPositionArrayFactory.INSTANCE);
                    }
                }
                ArContent content = ArContent.current();
                String contentId = content != null ? content.getId() : null;
                ArCaptureData captureData = new ArCaptureData(content, contentId, positions);
                int width = snapshotter.sceneView.getWidth();
                int height = snapshotter.sceneView.getHeight();
                int rotation = snapshotter.rotation();
                // A view with zero width or height, for example one not yet laid out, skips the
                // capture, and no callback runs.
                if (width != 0 && height != 0) {
                    // The bitmap matches the view's size. PixelCopy on a SurfaceView needs API 24,
                    // which the check in onCreate guarantees.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    try {
                        // The callback runs on the snapshotter's handler and receives the rotation
                        // read before the copy was requested.
                        PixelCopy.request(snapshotter.sceneView, bitmap,
                                new PixelCopyCallback(captureData, bitmap, rotation), snapshotter.handler);
                    } catch (Exception e) {
                        // A failed request is only logged, and no capture is delivered.
                        ArSnapshotter.LOG.error(e);
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Listen to call status to finish when the call was finished from the other side.
     */
    @Subscribe
    public void onCallStatusEvent(StatusEvent event) {
        // the fifth call status ends the activity
        if (event.status == Call.Status.values()[4]) {
           finish();
        }
    }
}
