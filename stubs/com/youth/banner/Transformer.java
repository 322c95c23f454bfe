/*
 * Stand-in for Youth Banner 1.x's Transformer (not served by any registry here). The library names
 * ViewPager page transformers; this stand-in has no ViewPager, so a Transformer is how the Banner
 * stand-in switches from the shown page to the next one.
 */
package com.youth.banner;

import android.view.View;

public class Transformer {

    /** Switches pages at once, with no animation. */
    public static final Transformer Default = new Transformer();

    public void switchPage(View from, View to) {
        if (from != null) {
            from.setVisibility(View.INVISIBLE);
        }
        to.setVisibility(View.VISIBLE);
    }
}
