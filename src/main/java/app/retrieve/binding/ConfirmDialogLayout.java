/*
 * Binds a confirm dialog's LinearLayout root with its confirm and cancel buttons, a hint text and
 * a body text, all of them TextViews. bind finds them in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class ConfirmDialogLayout implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView confirmButton;
  public final TextView cancelButton;
  public final TextView hintText;
  public final TextView bodyText;

  private ConfirmDialogLayout(LinearLayout rootView, TextView confirmButton, TextView cancelButton, TextView hintText, TextView bodyText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.hintText = hintText;
    this.bodyText = bodyText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ConfirmDialogLayout bind(final View rootView) {
    int id;
    missingId: {
      // id tracks each lookup, so a break leaves it on the view not found.
      id = R.id.confirmButton;
      TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // Reached only when all four views are found. The root must be a LinearLayout for this cast.
      return new ConfirmDialogLayout((LinearLayout) rootView, confirmButton, cancelButton, hintText, bodyText);
    }
    // getResourceName turns the failing id into its package:id/name form for the message, so the
    // message ends in id/hintText when the hint is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
