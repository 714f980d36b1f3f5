/*
 * Asks ARCore's installer singleton how available ARCore is for the given activity and returns its
 * answer unchanged.
 */
package com.app.extras.ar;

import android.app.Activity;

import com.google.ar.core.ArCoreApk;

public final class ArAvailabilityChecker {

    private ArAvailabilityChecker() {
    }

    public static ArCoreApk.Availability checkAvailability(Activity activity) {
        return ArCoreApk.getInstance().checkAvailability(activity);
    }
}
