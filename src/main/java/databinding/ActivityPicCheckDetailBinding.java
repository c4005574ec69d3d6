/*
 * Wraps the picture detail layout's root and its one image view, found by the image id through
 * RequiredViews.find when bind is called; getRoot returns the root passed in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

import app.retrieve.binding.RequiredViews;

/** Views of the picture detail screen (activity_pic_check_detail). */
public final class ActivityPicCheckDetailBinding implements ViewBinding {
    private final View rootView;
    public final ImageView image;

    private ActivityPicCheckDetailBinding(View rootView) {
        this.rootView = rootView;
        image = RequiredViews.find(rootView, R.id.image);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Builds a new wrapper on every call.
     */
    public static ActivityPicCheckDetailBinding bind(View rootView) {
        return new ActivityPicCheckDetailBinding(rootView);
    }
}
