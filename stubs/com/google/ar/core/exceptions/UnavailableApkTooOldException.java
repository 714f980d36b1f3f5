// Stand-in for ARCore (not served).
package com.google.ar.core.exceptions;

public class UnavailableApkTooOldException extends UnavailableException {
}
