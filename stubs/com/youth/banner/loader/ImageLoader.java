/*
 * Stand-in for Youth Banner 1.x's ImageLoader (not served by any registry here): the app fills each
 * page's ImageView of the Banner stand-in from one entry of its image list.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** path is the entry of the list given to Banner.setImages, as it was given. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
