/*
 * Every constructor funnels into the three-argument one, which makes the bar indeterminate, so it
 * always spins and shows no progress value.
 */
package com.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Small indeterminate spinner shown while a line is being pinged.
 */
public class IOSLoadingView extends ProgressBar {

    public IOSLoadingView(Context context) {
        this(context, null);
    }

    /**
     * Layout inflation calls this constructor, so views declared in XML also get the small
     * progress bar style.
     */
    public IOSLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleSmall);
    }

    public IOSLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
