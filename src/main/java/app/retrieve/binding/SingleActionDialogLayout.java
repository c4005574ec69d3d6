/*
 * Binds a dialog layout whose root is a LinearLayout holding a close button and a confirm button,
 * and implements ViewBinding so getRoot hands back that root. bind looks up both buttons among the
 * root's children in order and fails on the first one that is missing.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class SingleActionDialogLayout implements ViewBinding {
  public final LinearLayout rootView;
  public final View closeButton;
  public final View confirmButton;

  private SingleActionDialogLayout(LinearLayout rootView, View closeButton, View confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SingleActionDialogLayout bind(final View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below; id holds
    // the id last tried, so the message names the view that was not found.
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new SingleActionDialogLayout((LinearLayout) rootView, closeButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
