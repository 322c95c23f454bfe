/*
 * Draws a circular progress ring: onDraw paints a background disc, then a pie slice sized by
 * value, then an inner disc that covers the centre so that only a ring strokeWidth wide shows, and
 * finally an optional bitmap inside. setValue stores the value, requests a redraw and notifies the
 * listener.
 */
package com.renronor.speedup.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {
    public int viewWidth;
    public int viewHeight;
    public int radius;

    public Bitmap bitmap;

    public Paint paint = new Paint();

    public int strokeWidth = dpToPx(5);
    private Rect bounds = new Rect();

    public ProgressListener listener;

    public int value = 0;

    @Deprecated
    public float iconScale = .15f;
    private int iconSize = dpToPx(14);

    public int bgColor = Color.parseColor("#ffffff");

    public int progressColor = Color.parseColor("#247cff");

    public float scale = 1f;

    public int innerColor = Color.parseColor("#ffffff");
    public int startAngle = -90;
    public RectF arcRect = new RectF();


    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Rounds to nearest: a density of 2.75 and 5 dp give 13.75 + 0.5, which truncates to 14 px.
     */
    public int dpToPx(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Half the shorter side times scale: a 200x100 view at scale 1 gives radius 50, and
        // arcRect becomes 50,0 to 150,100, a centred square.
        radius = (int) ((viewHeight > viewWidth ? viewWidth : viewHeight) * scale / 2);
        paint.setAntiAlias(true);
        paint.setColor(bgColor);

        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
        arcRect.set((viewWidth - radius * 2) / 2f, (viewHeight - radius * 2) / 2f, (viewWidth - radius * 2) / 2f + radius * 2, (viewHeight - radius * 2) / 2f + radius * 2);
        paint.setColor(progressColor);
        // The sweep is value times 3.6 degrees from startAngle, and -90 is the top: 25 gives 90
        // degrees and 100 a full circle.
        canvas.drawArc(arcRect, startAngle, value * 3.6f, true, paint);
        paint.setColor(innerColor);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius - strokeWidth, paint);
        if (bitmap != null) {
            // Insets arcRect by iconScale of its size on each side, so a 100 px square loses 15 px
            // per edge; arcRect is rebuilt at the next draw.
            int iconXY = (int) (arcRect.width() * iconScale);
            int iconWH = (int) (arcRect.height() * iconScale);
            arcRect.set(arcRect.left + iconXY, arcRect.top + iconWH, arcRect.right - iconXY, arcRect.bottom - iconWH);

            canvas.drawBitmap(bitmap, null, arcRect, null);
        }
        super.onDraw(canvas);
    }

    public void setValue(int value) {
        // Values above 100 are dropped with no redraw or callback; negative values are accepted.
        if (value > 100) {
            return;
        }
        this.value = value;
        invalidate();
        if (listener != null) {
            listener.onValueChanged(value);
        }
    }


    public interface ProgressListener {
        void onValueChanged(int value);
    }
}
