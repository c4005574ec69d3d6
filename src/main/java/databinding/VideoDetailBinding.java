/*
 * Binds the video detail layout, a LinearLayout root holding a path text and a SurfaceView. bind
 * looks up the text first, then the surface, and throws naming the first id not found; otherwise
 * it builds the binding.
 */
package databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class VideoDetailBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView pathText;
  public final SurfaceView surfaceView;

  private VideoDetailBinding(LinearLayout rootView, TextView pathText, SurfaceView surfaceView) {
    this.rootView = rootView;
    this.pathText = pathText;
    this.surfaceView = surfaceView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoDetailBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.pathText;
      TextView pathText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      // Reached only when pathText was found; if both views are absent, the message names
      // pathText, the first id tried.
      id = R.id.surfaceView;
      SurfaceView surfaceView = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      return new VideoDetailBinding((LinearLayout) rootView, pathText, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
