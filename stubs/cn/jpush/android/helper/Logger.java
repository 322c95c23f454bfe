/*
 * Stand-in for the JPush Android SDK's Logger (not served by any registry here): writes to
 * android.util.Log.
 */
package cn.jpush.android.helper;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
