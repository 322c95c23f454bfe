/*
 * Shows a layout as a bottom sheet in a PopupWindow and dims the host activity while it is open.
 * The dismiss listener undoes the dim, so every way of closing the popup restores the window.
 */
package app.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Bottom popups over an activity.
 */
public class PopupUtils {

    /**
     * Inflates layoutRes into a full-width popup, shows it at the bottom of the anchor's window
     * and dims the activity until it is dismissed. outsideTouchable: whether a touch outside the
     * popup closes it (callers that pass false close it from their own views).
     */
    public static PopupWindow createPopup(final Activity activity, View anchor, int layoutRes,
                                          boolean outsideTouchable) {
        View content = activity.getLayoutInflater().inflate(layoutRes, null);
        // The final true makes the popup focusable, so it takes key events such as Back while
        // shown.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here transparent, is set so outside touches and Back reach the
        // popup as configured.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(outsideTouchable);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });

        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Alpha 0.8 fades the activity's own window. The listener above resets it to 1 and clears
        // the flag, and it is registered before showAtLocation so no dismissal can miss it.
        lp.alpha = 0.8f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return popup;
    }
}
