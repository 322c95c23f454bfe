/*
 * Two construction paths. With a view, content and window are set at once. With a layout id, the
 * id and size are kept and applied in onCreate when the dialog is first created.
 */
package app.res2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title: either a transparent, centred one holding a given view, or one that
 * shows a layout in a window of a given size in dp.
 */
public class BaseDialog extends Dialog {

    private int layoutRes;
    private int width;
    private int height;

    public BaseDialog(Context context, View content) {
        super(context);
        // Must come before any setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
    }

    public BaseDialog(Context context, int layoutRes, int width, int height) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.layoutRes = layoutRes;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layoutRes of 0, left by the view constructor, skips this block because that
        // constructor has already set the content.
        if (layoutRes != 0) {
            setContentView(layoutRes);
            // width and height are dp, kept within the screen
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Example: 300 dp at density 2.0 is 600 px, cut to 540 on a 540 px wide screen.
            int w = Math.min(Math.round(width * dm.density), dm.widthPixels);
            int h = Math.min(Math.round(height * dm.density), dm.heightPixels);
            Window window = getWindow();
            window.setLayout(w, h);
            window.setGravity(Gravity.CENTER);
        }
    }
}
