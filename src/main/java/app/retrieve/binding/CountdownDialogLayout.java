/*
 * Binds a dialog's LinearLayout root with two option radio buttons, their RadioGroup, a discount
 * text, a countdown text, and close and confirm buttons. bind looks them up in field order and
 * builds the binding only when all seven exist. Otherwise it throws, naming the first id absent.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class CountdownDialogLayout implements ViewBinding {
  public final LinearLayout rootView;
  public final RadioButton firstOption;
  public final RadioButton secondOption;
  public final RadioGroup optionGroup;
  public final TextView discountText;
  public final TextView countdownText;
  public final View closeButton;
  public final View confirmButton;

  private CountdownDialogLayout(LinearLayout rootView, RadioButton firstOption, RadioButton secondOption, RadioGroup optionGroup, TextView discountText, TextView countdownText, View closeButton, View confirmButton) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.optionGroup = optionGroup;
    this.discountText = discountText;
    this.countdownText = countdownText;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CountdownDialogLayout bind(final View rootView) {
    int id;
    missingId: {
      // The first option uses the snake-case id first_option, the same R id that
      // ViewIds.first_option holds, while the other views use camel-case ids. Renaming it in the
      // layout means changing it here too.
      id = R.id.first_option;
      RadioButton firstOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      // The radio buttons are looked up before their group, so an absent secondOption is reported
      // even when optionGroup is also absent.
      id = R.id.secondOption;
      RadioButton secondOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.optionGroup;
      RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      // closeButton and confirmButton are kept as plain View, so any view class under these ids is
      // accepted.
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

      // Only reached when all seven lookups succeed, and the root is then cast to LinearLayout.
      return new CountdownDialogLayout((LinearLayout) rootView, firstOption, secondOption, optionGroup, discountText, countdownText, closeButton, confirmButton);
    }
    // id still holds the lookup that failed, such as R.id.countdownText when the countdown text is
    // absent, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
