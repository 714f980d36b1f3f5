package com.app.extras.ar;

import android.app.Activity;

import com.google.ar.core.ArCoreApk;

/**
 * Checks whether ARCore is installed and up to date on the device.
 */
public final class ArAvailabilityChecker {

    private ArAvailabilityChecker() {
    }

    public static ArCoreApk.Availability registerInstall(Activity activity) {
        return ArCoreApk.getInstance().checkAvailability(activity);
    }
}
