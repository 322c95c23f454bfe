/*
 * Stand-in for Youth Banner 1.x's Banner (not served by any registry here). A FrameLayout that holds one
 * ImageView per image, filled through the ImageLoader; after start() it shows the next page every
 * delay ms with a Handler (while attached to a window, and only with two images or more). A tap on the
 * banner calls OnBannerClick with the 0-based position of the page it shows. It draws no indicator.
 */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private Transformer transformer = Transformer.Default;
    private int delayTime = 2000;
    private int current;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int next = (current + 1) % pages.size();
            transformer.switchPage(pages.get(current), pages.get(next));
            current = next;
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    /** Style 0 is "no indicator"; this stand-in draws no indicator in any style. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setBannerAnimation(Transformer pageTransformer) {
        transformer = pageTransformer;
        return this;
    }

    public Banner setDelayTime(int delay) {
        delayTime = delay;
        return this;
    }

    /** Keeps a copy of the list; the pages are built by start(). */
    public Banner setImages(List<?> imageList) {
        images.clear();
        images.addAll(imageList);
        return this;
    }

    /** Builds one page per image, shows the first and starts paging. */
    public Banner start() {
        handler.removeCallbacks(nextPage);
        removeAllViews();
        pages.clear();
        current = 0;
        for (int i = 0; i < images.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), page);
            }
            pages.add(page);
        }
        // A tap on the banner is a tap on the page it shows.
        setOnClickListener(pages.isEmpty() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerListener != null) {
                    bannerListener.OnBannerClick(current);
                }
            }
        });
        schedule();
        return this;
    }

    /**
     * Pages change here only by this timer or a new start(), while the library's Banner also lets
     * the user swipe between pages and stops its timer while the banner is touched.
     */
    private void schedule() {
        handler.removeCallbacks(nextPage);
        if (pages.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(nextPage, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
