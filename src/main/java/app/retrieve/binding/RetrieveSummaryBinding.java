/*
 * Gives callers direct references to the views of one summary layout. bind casts the given root to
 * ConstraintLayout, resolves a button row and fifteen text views by id in a fixed order, and
 * passes them with the root to the constructor. Most text fields are filled from an id with a
 * different name, shifted along the list, so the lookups in bind decide which view each field
 * holds. A missing child stops the lookups and raises an exception naming its resource.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;

/**
 * Fields are public and final, letting callers update the bound views directly.
 */
public final class RetrieveSummaryBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;
  /**
   * The same object as rootLayout, since bind passes the cast root for both parameters.
   */
  public final ConstraintLayout containerLayout;
  public final LinearLayoutCompat buttonRow;
  /**
   * The text fields are filled as follows: titleText from headlineText, subtitleText from
   * titleText, primaryText from captionText, secondaryText from subtitleText, tertiaryText from
   * primaryText, amountText from valueText, countText from unitText, timeText from hintText,
   * dateText from amountText, statusText from timeText, remarkText from dateText, noteText from
   * statusText, footerText from remarkText, and extraText from footerText. Only detailText matches
   * its id.
   */
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView primaryText;
  public final TextView secondaryText;
  public final TextView tertiaryText;
  public final TextView detailText;
  public final TextView amountText;
  public final TextView countText;
  public final TextView timeText;
  public final TextView dateText;
  public final TextView statusText;
  public final TextView remarkText;
  public final TextView noteText;
  public final TextView footerText;
  public final TextView extraText;
  /**
   * Stores each reference as given. bind supplies non-null views, but a direct caller must ensure
   * that itself.
   */
  public RetrieveSummaryBinding(final ConstraintLayout rootLayout,
      final ConstraintLayout containerLayout, final LinearLayoutCompat buttonRow,
      final TextView titleText, final TextView subtitleText, final TextView primaryText,
      final TextView secondaryText, final TextView tertiaryText, final TextView detailText,
      final TextView amountText, final TextView countText, final TextView timeText,
      final TextView dateText, final TextView statusText, final TextView remarkText,
      final TextView noteText, final TextView footerText, final TextView extraText) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.buttonRow = buttonRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.detailText = detailText;
    this.amountText = amountText;
    this.countText = countText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.remarkText = remarkText;
    this.noteText = noteText;
    this.footerText = footerText;
    this.extraText = extraText;
  }

  /**
   * Returns the root passed to bind, which is the same object as containerLayout.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Throws ClassCastException for a root that is not a ConstraintLayout or a child of the wrong
   * type. Throws NullPointerException naming the first absent child.
   */
  public static RetrieveSummaryBinding bind(final View rootView) {
    // Holds the id of the current lookup so the code after the labeled block can name the one that
    // failed.
    int id;
    final ConstraintLayout containerLayout = (ConstraintLayout) rootView;
    // Any missing child view breaks out and reports the id that was not found.
    missingId: {
      id = LayoutIds.buttonRow;
      LinearLayoutCompat buttonRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = LayoutIds.headlineText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // LayoutIds.titleText fills subtitleText, not titleText. If this view is missing, the
      // message names titleText.
      id = LayoutIds.titleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = LayoutIds.captionText;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = LayoutIds.subtitleText;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = LayoutIds.primaryText;
      TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = LayoutIds.detailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = LayoutIds.valueText;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = LayoutIds.unitText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = LayoutIds.hintText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // LayoutIds.amountText fills dateText, while the amountText field came from valueText
      // earlier.
      id = LayoutIds.amountText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = LayoutIds.timeText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = LayoutIds.dateText;
      TextView remarkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = LayoutIds.statusText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = LayoutIds.remarkText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = LayoutIds.footerText;
      TextView extraText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view.
      return new RetrieveSummaryBinding((ConstraintLayout) rootView, containerLayout, buttonRow,
          titleText, subtitleText, primaryText, secondaryText, tertiaryText, detailText, amountText,
          countText, timeText, dateText, statusText, remarkText, noteText, footerText, extraText);
    }
    // Runs only after a break, converting the stored id into its resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
