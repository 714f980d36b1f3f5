// Stand-in for the video-call SDK's logger (not served): writes to Android's log.
package net.media.call.log;

import android.util.Log;

public class Logger {

    public final String tag;
    public boolean enabled = true;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger instance(String tag, String name) {
        return new Logger(tag);
    }

    public void error(Throwable error) {
        if (enabled) Log.e(tag, "", error);
    }
}
