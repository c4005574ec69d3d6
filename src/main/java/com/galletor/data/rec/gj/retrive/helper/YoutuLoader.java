package com.galletor.data.rec.gj.retrive.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * The banners' image loader: Glide puts each banner image (a drawable id or a URL) into its page.
 */
public class YoutuLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path goes to Glide unchanged, so any model Glide accepts, such as an Integer drawable id
        // or a URL string, works.
        Glide.with(context).load(path).into(imageView);
    }
}
