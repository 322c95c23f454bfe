/*
 * Read-only advert data, namely an id, an image and the link to open; there are no setters, so
 * nothing here changes the values.
 */
package com.renronor.speedup.android.bean;

/**
 * One advert of /app/advert (launch, alert or banner).
 */
public class AdInfo {

    private int adId;
    private String adImage;
    private String jumpUrl;

    public int getAdId() {
        return adId;
    }

    public String getAdImage() {
        return adImage;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
