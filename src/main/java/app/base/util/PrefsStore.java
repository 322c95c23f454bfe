/*
 * Wraps one private preferences file, "app_prefs", held in a static, so every part of the app
 * reads and writes the same store.
 */
package app.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app (token, language, account, flags) over SharedPreferences.
 * init must run before the first get or put.
 */
public class PrefsStore {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    // "" when the key was never stored.
    public static String get(String key) {
        return prefs.getString(key, "");
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background, but the new value is visible to get at once.
        prefs.edit().putString(key, value).apply();
    }
}
