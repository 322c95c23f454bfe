/*
 * Forwards each message unchanged to android.util.Log at debug, info, warn or verbose level under
 * the caller's tag; the static tag field is not read by these methods.
 */
package app.base.util;

import android.util.Log;

/**
 * Static wrappers around android.util.Log, one per level the app uses.
 */
public class AppLog {

    // Simple name of the most recently created activity (set by BaseActivity).
    public static String tag;

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }
}
