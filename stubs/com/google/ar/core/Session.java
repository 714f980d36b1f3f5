// Stand-in for ARCore's session (the device's AR service, not served): answers from the ArCoreApk settings.
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableException;

import java.util.Set;

/**
 * Construction fails only as ArCoreApk.availability says, never for an old SDK, and configure
 * keeps any config where ARCore can reject an unsupported one.
 */
public class Session {

    public Config config;

    public Session(Context context, Set<?> features) throws UnavailableException {
        switch (ArCoreApk.availability) {
            case SUPPORTED_NOT_INSTALLED: throw new UnavailableArcoreNotInstalledException();
            case SUPPORTED_APK_TOO_OLD: throw new UnavailableApkTooOldException();
            case UNSUPPORTED_DEVICE_NOT_CAPABLE: throw new UnavailableDeviceNotCompatibleException();
            default: break;
        }
    }

    public void configure(Config config) {
        this.config = config;
    }

    public void resume() throws CameraNotAvailableException {
        if (ArCoreApk.cameraBusy) throw new CameraNotAvailableException();
    }
}
