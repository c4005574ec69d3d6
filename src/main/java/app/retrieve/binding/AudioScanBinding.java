/*
 * Binds a LinearLayout root and seven child views by id: the list, the selected-count text, the
 * select-all check box, an action text, the exported and back buttons, and the title. bind looks
 * them up in that order and builds the binding only when all seven are present.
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

public final class AudioScanBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final RecyclerView recyclerView;
  public final TextView selectedCountText;
  public final CheckBox selectAllCheckBox;
  public final TextView actionText;
  public final View exportedButton;
  public final View backButton;
  public final TextView titleText;

  private AudioScanBinding(LinearLayout rootView, RecyclerView recyclerView, TextView selectedCountText, CheckBox selectAllCheckBox, TextView actionText, View exportedButton, View backButton, TextView titleText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.selectedCountText = selectedCountText;
    this.selectAllCheckBox = selectAllCheckBox;
    this.actionText = actionText;
    this.exportedButton = exportedButton;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AudioScanBinding bind(final View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view just sought. The block's return
    // is reached only when no check broke out.
    missingId: {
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

      // The cast assumes the view under this id is a CheckBox. A view of another class under the
      // id fails with a ClassCastException, not the missing-view message.
      id = R.id.selectAllCheckBox;
      CheckBox selectAllCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.exportedButton;
      View exportedButton = ViewBindings.findChildViewById(rootView, id);
      if (exportedButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all the children are found, so an absent
      // child is reported even when the root has another type.
      return new AudioScanBinding((LinearLayout) rootView, recyclerView, selectedCountText, selectAllCheckBox, actionText, exportedButton, backButton, titleText);
    }
    // For example, with the title text absent but the other six present, the last check breaks out
    // and the message names titleText's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
