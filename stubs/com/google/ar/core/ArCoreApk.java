// Stand-in for ARCore's install service (not served): the device's state is a setting of the stand-in.
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

/**
 * The install outcome comes only from the static fields, not the device; checkAvailability never
 * answers UNKNOWN_CHECKING as ARCore can, and requestInstall shows no prompt.
 */
public class ArCoreApk {

    public enum Availability { UNSUPPORTED_DEVICE_NOT_CAPABLE, SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED }

    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    public enum InstallBehavior { REQUIRED }

    public enum UserMessageType { FEATURE }

    public static Availability availability = Availability.SUPPORTED_INSTALLED;
    public static boolean userDeclinesInstall;
    public static boolean cameraBusy;
    public static boolean installPromptShown;

    public static ArCoreApk getInstance() {
        return new ArCoreApk();
    }

    public Availability checkAvailability(Context context) {
        return availability;
    }

    /** After the prompt, the user has installed ARCore or declined. */
    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall, InstallBehavior behavior,
            UserMessageType messageType) throws UnavailableDeviceNotCompatibleException,
            UnavailableUserDeclinedInstallationException {
        if (availability == Availability.SUPPORTED_INSTALLED) return InstallStatus.INSTALLED;
        if (availability == Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE) throw new UnavailableDeviceNotCompatibleException();
        if (userRequestedInstall || !installPromptShown) {
            installPromptShown = true;
            return InstallStatus.INSTALL_REQUESTED;
        }
        if (userDeclinesInstall) throw new UnavailableUserDeclinedInstallationException();
        availability = Availability.SUPPORTED_INSTALLED;
        return InstallStatus.INSTALLED;
    }
}
