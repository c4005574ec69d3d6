/*
 * Binds the exported files screen: a LinearLayout root holding the save path text, the file count
 * text, the file list and a back view, with getRoot returning that root for ViewBinding. bind
 * checks the four children in order and stops at the first one that is missing.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class ActivityFileExportedBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView tvSavePath;
  public final RecyclerView rvFiles;
  public final View back;
  public final TextView tvFileCount;

  private ActivityFileExportedBinding(LinearLayout rootView, TextView tvSavePath, RecyclerView rvFiles, View back, TextView tvFileCount) {
    this.rootView = rootView;
    this.tvSavePath = tvSavePath;
    this.rvFiles = rvFiles;
    this.back = back;
    this.tvFileCount = tvFileCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFileExportedBinding bind(final View rootView) {
    int id;
    // id is set before each lookup and left unchanged on a break, so after the block it names the
    // view not found. For example, if tvSavePath and rvFiles exist but back does not, the message
    // names back's resource.
    missingId: {
      id = R.id.tvSavePath;
      // The casts assume these ids name a TextView and a RecyclerView; a view of another type
      // throws ClassCastException instead of the missing-view error.
      TextView tvSavePath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSavePath == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tvFileCount;
      TextView tvFileCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileCount == null) {
        break missingId;
      }

      return new ActivityFileExportedBinding((LinearLayout) rootView, tvSavePath, rvFiles, back, tvFileCount);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
