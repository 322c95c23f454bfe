/*
 * Both overloads build a Toast and show it at once; duration takes Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package app.res2.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast from a text or a string resource.
 */
public class ToastUtil {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
