package com.app.universal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dominoprinting.dominoarassist.R;

import net.rtccloud.sdk.Call;
import net.rtccloud.sdk.Rtcc;

import java.util.Map;
import java.util.WeakHashMap;

/** Settings and call settings of the activities. */
public final class ActivityHelper {

    /** The call settings shown over each activity. */
    static final Map<LifecycleOwner, Dialog> CALL_SETTINGS = new WeakHashMap<>();

    /** Dismisses an activity's call settings when it is destroyed. */
    static final LifecycleObserver CALLBACKS = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy(LifecycleOwner owner) {
            Dialog dialog = CALL_SETTINGS.remove(owner);
            if (dialog != null) dialog.dismiss();
        }
    };

    private ActivityHelper() {
    }

    /** Registers the callbacks on the activity; a registered observer is not added again. */
    public static void registerCallbacks(Activity activity) {
        ((LifecycleOwner) activity).getLifecycle().addObserver(CALLBACKS);
    }

    public static SharedPreferences getSettings(Activity activity) {
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Shows the call settings, from which the active call can be hung up. */
    public static void showCallSettings(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.universal_call_settings)
                .setPositiveButton(R.string.universal_call_hangup, (shown, which) -> {
                    Call call = Rtcc.instance().call().activeCall;
                    if (call != null) call.hangup();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        CALL_SETTINGS.put((LifecycleOwner) activity, dialog);
    }
}
