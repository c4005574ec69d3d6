/*
 * Gathers the four splash views by id under one root and keeps them in final fields; bind is the
 * only way to build one, since the constructor is private.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galletor.data.rec.gj.R;

/** Views of the splash screen: the two splash images and the guide pager over them. */
public final class SplashActivityBinding {
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final View guideLayout;
    public final RecyclerView guidePager;

    private SplashActivityBinding(ImageView firstImage, ImageView secondImage, View guideLayout, RecyclerView guidePager) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.guideLayout = guideLayout;
        this.guidePager = guidePager;
    }

    /**
     * Arguments are evaluated left to right, first image to pager, each through
     * RequiredViews.find, and passed positionally, so a change to the constructor's parameter
     * order must be matched here.
     */
    public static SplashActivityBinding bind(View rootView) {
        return new SplashActivityBinding(RequiredViews.find(rootView, R.id.firstImage),
                RequiredViews.find(rootView, R.id.secondImage),
                RequiredViews.find(rootView, R.id.guideLayout),
                RequiredViews.find(rootView, R.id.guidePager));
    }
}
