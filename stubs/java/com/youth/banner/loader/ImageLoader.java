// Stand-in for youth Banner 1.4.x com.youth.banner.loader.ImageLoader (com.youth.banner:banner:1.4.10,
// not served here): the image loader a Banner asks for each page's picture.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** The view one page shows its picture in. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    /** Puts the picture for path (a URL, file or resource id, as the loader reads it) into the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
