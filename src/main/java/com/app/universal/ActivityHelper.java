package com.app.universal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.dominoprinting.dominoarassist.R;

import net.rtccloud.sdk.Call;
import net.rtccloud.sdk.Rtcc;

/** Settings and call settings of the activities. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Registers the activity's callbacks, its @Subscribe methods, on the call's bus; once registered, no more. */
    public static void registerCallbacks(Activity activity) {
        Rtcc.instance().bus().register(activity);
    }

    public static SharedPreferences getSettings(Activity activity) {
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Shows the call settings, from which the active call can be hung up. */
    public static void showCallSettings(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.universal_call_settings)
                .setPositiveButton(R.string.universal_call_hangup, (shown, which) -> {
                    Call call = Rtcc.instance().call().activeCall;
                    if (call != null) call.hangup();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
