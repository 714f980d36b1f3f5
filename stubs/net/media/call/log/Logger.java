// Stand-in for the video-call SDK's logger (not served): one a name, writing to Android's log.
package net.media.call.log;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Logger {

    private static final Map<String, Logger> LOGGERS = new HashMap<>();

    public final String tag;
    public boolean enabled = true;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static synchronized Logger instance(String tag, String name) {
        return LOGGERS.computeIfAbsent(name, key -> new Logger(tag));
    }

    public void error(Throwable error) {
        if (enabled) Log.e(tag, "", error);
    }
}
