/*
 * Wraps the video playback layout's root and its SurfaceView, found by the surfaceView id through
 * RequiredViews.find when bind is called; getRoot hands back the same root.
 */
package databinding;

import android.view.SurfaceView;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

import app.retrieve.binding.RequiredViews;

/** Views of the video playback screen (activity_video_check). */
public final class ActivityVideoCheckBinding implements ViewBinding {
    private final View rootView;
    /**
     * The surface a player draws into; this class only holds it.
     */
    public final SurfaceView surfaceView;

    private ActivityVideoCheckBinding(View rootView) {
        this.rootView = rootView;
        surfaceView = RequiredViews.find(rootView, R.id.surfaceView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityVideoCheckBinding bind(View rootView) {
        return new ActivityVideoCheckBinding(rootView);
    }
}
