/*
 * Binds an inflated LinearLayout with seven children: path and count TextViews, a RecyclerView, a
 * select-all CheckBox and two plain Views. bind looks them up in a fixed order inside a labelled
 * block and calls the private constructor only when all seven exist.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class PicExportedBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView tvSavePath;
  public final RecyclerView rvPics;
  public final TextView tvSelectedCount;
  public final CheckBox cbSelectAll;
  /**
   * ivBack and tvExport are plain View fields, so the layout may use any widget type for them, and
   * their lookups apply no cast.
   */
  public final View ivBack;
  public final View tvExport;
  public final TextView tvRestoredCount;

  private PicExportedBinding(LinearLayout rootView, TextView tvSavePath, RecyclerView rvPics, TextView tvSelectedCount, CheckBox cbSelectAll, View ivBack, View tvExport, TextView tvRestoredCount) {
    this.rootView = rootView;
    this.tvSavePath = tvSavePath;
    this.rvPics = rvPics;
    this.tvSelectedCount = tvSelectedCount;
    this.cbSelectAll = cbSelectAll;
    this.ivBack = ivBack;
    this.tvExport = tvExport;
    this.tvRestoredCount = tvRestoredCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PicExportedBinding bind(final View rootView) {
    int id;
    // id holds the id of the current lookup, so a break leaves it naming the first absent child in
    // the order tvSavePath, rvPics, tvSelectedCount, cbSelectAll, ivBack, tvExport,
    // tvRestoredCount; later children are not checked.
    missingId: {
      id = R.id.tvSavePath;
      TextView tvSavePath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSavePath == null) {
        break missingId;
      }

      id = R.id.rvPics;
      RecyclerView rvPics = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPics == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      CheckBox cbSelectAll = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvExport;
      View tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tvRestoredCount;
      TextView tvRestoredCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestoredCount == null) {
        break missingId;
      }

      // Built only when all seven lookups returned non-null; the root must itself be a
      // LinearLayout, or this cast throws.
      return new PicExportedBinding((LinearLayout) rootView, tvSavePath, rvPics, tvSelectedCount, cbSelectAll, ivBack, tvExport, tvRestoredCount);
    }
    // Turns the numeric id into its resource name, so the NullPointerException message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
