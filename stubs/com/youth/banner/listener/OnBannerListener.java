/*
 * Stand-in for Youth Banner 1.x's OnBannerListener (not served by any registry here): told which page
 * of the Banner stand-in was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position: 0-based index of the tapped page in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
