/*
 * Binds an inflated LinearLayout that contains a path TextView and an ImageView, checking both in
 * bind before calling the private constructor.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class PicDetailBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView tvPath;
  public final ImageView ivPic;

  private PicDetailBinding(LinearLayout rootView, TextView tvPath, ImageView ivPic) {
    this.rootView = rootView;
    this.tvPath = tvPath;
    this.ivPic = ivPic;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PicDetailBinding bind(final View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the absent view. tvPath is
    // checked first, so when both views are missing only tvPath is reported.
    missingId: {
      id = R.id.tvPath;
      TextView tvPath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new PicDetailBinding((LinearLayout) rootView, tvPath, ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
