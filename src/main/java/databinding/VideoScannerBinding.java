/*
 * Binds the video scanner layout with a LinearLayout root. bind finds its action, exported, list,
 * selection, back and total-count views one id at a time and throws naming the first id it cannot
 * find. Only with every view present does it build the binding through the private constructor.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class VideoScannerBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView actionButton;
  /**
   * exportedButton and backButton are plain View fields, so their ids may sit on any view class.
   */
  public final View exportedButton;
  public final RecyclerView recyclerView;
  public final TextView selectedCount;
  public final CheckBox selectAll;
  public final View backButton;
  public final TextView totalCount;

  private VideoScannerBinding(LinearLayout rootView, TextView actionButton, View exportedButton, RecyclerView recyclerView, TextView selectedCount, CheckBox selectAll, View backButton, TextView totalCount) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.exportedButton = exportedButton;
    this.recyclerView = recyclerView;
    this.selectedCount = selectedCount;
    this.selectAll = selectAll;
    this.backButton = backButton;
    this.totalCount = totalCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoScannerBinding bind(final View rootView) {
    // Holds the id being looked up, so a break out of the block below still knows which view was
    // missing.
    int id;
    missingId: {
      id = R.id.actionButton;
      // Lookups only search the children of rootView; a root that is not a ViewGroup yields null
      // here and fails at actionButton, the first id.
      TextView actionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.exportedButton;
      View exportedButton = ViewBindings.findChildViewById(rootView, id);
      if (exportedButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectedCount;
      TextView selectedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      id = R.id.selectAll;
      CheckBox selectAll = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.totalCount;
      TextView totalCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // With every lookup passed, only the cast of the root itself can still fail, with
      // ClassCastException if it is not a LinearLayout.
      return new VideoScannerBinding((LinearLayout) rootView, actionButton, exportedButton, recyclerView, selectedCount, selectAll, backButton, totalCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown by bind, so a caller never gets a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
