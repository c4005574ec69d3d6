/*
 * Binds the exported-videos layout, whose root is a LinearLayout. bind walks its ids in a fixed
 * order and throws naming the first view it cannot find; only then does it construct the binding,
 * whose private constructor just stores the views. getRoot returns the bound root.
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

public final class VideoExportedBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView savePathText;
  public final RecyclerView recyclerView;
  public final TextView selectedCountText;
  public final CheckBox selectAllCheck;
  /**
   * backButton and restoreButton are held as plain View, so any view class under those ids is
   * accepted.
   */
  public final View backButton;
  public final View restoreButton;
  public final TextView restoredCountText;

  private VideoExportedBinding(LinearLayout rootView, TextView savePathText, RecyclerView recyclerView, TextView selectedCountText, CheckBox selectAllCheck, View backButton, View restoreButton, TextView restoredCountText) {
    this.rootView = rootView;
    this.savePathText = savePathText;
    this.recyclerView = recyclerView;
    this.selectedCountText = selectedCountText;
    this.selectAllCheck = selectAllCheck;
    this.backButton = backButton;
    this.restoreButton = restoreButton;
    this.restoredCountText = restoredCountText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoExportedBinding bind(final View rootView) {
    // Set before each lookup so that, after a break out of the labelled block, it still holds the
    // id that failed.
    int id;
    missingId: {
      // Lookups search the children of rootView, not rootView itself; for example, a missing
      // restoredCountText only fails after the six lookups before it have succeeded.
      id = R.id.savePathText;
      TextView savePathText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (savePathText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectedCountText;
      TextView selectedCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedCountText == null) {
        break missingId;
      }

      id = R.id.selectAllCheck;
      // A view under this id that is not a CheckBox fails the cast with ClassCastException, not
      // with the missing-view message.
      CheckBox selectAllCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheck == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      View restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.restoredCountText;
      TextView restoredCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restoredCountText == null) {
        break missingId;
      }

      // Only reached once all seven views were found; the cast of the root to LinearLayout comes
      // last.
      return new VideoExportedBinding((LinearLayout) rootView, savePathText, recyclerView, selectedCountText, selectAllCheck, backButton, restoreButton, restoredCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
