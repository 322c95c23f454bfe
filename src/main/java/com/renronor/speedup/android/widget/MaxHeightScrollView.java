/*
 * A NestedScrollView whose height never exceeds maxHeight, read in pixels from the maxHeight
 * styleable attribute.
 */
package com.renronor.speedup.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.renronor.speedup.android.R;

public class MaxHeightScrollView extends NestedScrollView {
    // 使用 int 值来存储最大高度
    public int maxHeight; 

    /**
     * Delegates with null attributes, so maxHeight takes the 100 px default.
     */
    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 从资源文件中获取最大高度，并转换为像素值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // The default of 100 is already in pixels, not dp.
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 100); // 默认值为 100
        typedArray.recycle();
    }


    /**
     * The parent's height spec is replaced, not combined with the limit: even if the parent asks
     * for exactly 500 px and maxHeight is 300, the view measures at most 300, and shorter content
     * can measure less.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 限制最大高度
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }    
}
