/*
 * Looks up the preview screen's one image view under the root passed to bind, through
 * RequiredViews.find, and keeps it in a final field; bind only wraps the private constructor.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.ImageView;

import com.galletor.data.rec.gj.R;

/** Views of the preview image screen (activity_show_img). */
public final class ShowImgActivityBinding {
    public final ImageView image;

    private ShowImgActivityBinding(View root) {
        image = RequiredViews.find(root, R.id.image);
    }

    public static ShowImgActivityBinding bind(View root) {
        return new ShowImgActivityBinding(root);
    }
}
