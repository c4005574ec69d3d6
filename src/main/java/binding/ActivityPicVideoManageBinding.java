/*
 * Finds the pictures and videos screen's title, back button and fragment container by id under a
 * root, and keeps that root for getRoot as ViewBinding requires.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

import app.retrieve.binding.RequiredViews;

/** Views of the pictures and videos screen (activity_pic_video_manage). */
public final class ActivityPicVideoManageBinding implements ViewBinding {
    /**
     * Unlike the lookup fields, rootView is private, so callers reach it only through getRoot,
     * typed as a plain View.
     */
    private final View rootView;
    public final TextView titleView;
    public final View backButton;
    public final FrameLayout container;

    private ActivityPicVideoManageBinding(View rootView) {
        this.rootView = rootView;
        titleView = RequiredViews.find(rootView, R.id.titleView);
        backButton = RequiredViews.find(rootView, R.id.backButton);
        // container is a FrameLayout field, so the view at that id has to be one.
        container = RequiredViews.find(rootView, R.id.container);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityPicVideoManageBinding bind(View rootView) {
        return new ActivityPicVideoManageBinding(rootView);
    }
}
