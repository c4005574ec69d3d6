/*
 * Gives callers direct references to the views of one status layout. bind casts the given root to
 * ConstraintLayout and resolves twenty required children by id in a fixed order: an icon, two
 * button rows, a progress bar, fifteen text views and a divider. It passes them with the root to a
 * constructor that only stores them. Each child field is filled from the LayoutIds entry of the
 * same name. The first child that cannot be found ends the lookups and causes an exception naming
 * that child's resource.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;

/**
 * The fields are public and final, so callers update the views through them, but a binding cannot
 * be pointed at different views after creation.
 */
public final class RetrieveStatusBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, and getRoot returns it.
   */
  public final ConstraintLayout rootLayout;
  /**
   * The same object as rootLayout, since bind casts the root once and passes it for both
   * parameters.
   */
  public final ConstraintLayout containerLayout;
  public final ImageView iconImage;
  public final LinearLayoutCompat buttonRow;
  /**
   * A second LinearLayoutCompat row, looked up by its own id right after buttonRow.
   */
  public final LinearLayoutCompat secondaryButtonRow;
  public final ProgressBar progressBar;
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
   * Typed as plain View, so bind accepts any widget under the dividerView id without a cast.
   */
  public final View dividerView;
  /**
   * Assigns each reference without checks. bind is the only shown caller, and it calls this only
   * after every lookup has returned a view.
   */
  public RetrieveStatusBinding(final ConstraintLayout rootLayout,
      final ConstraintLayout containerLayout, final ImageView iconImage,
      final LinearLayoutCompat buttonRow, final LinearLayoutCompat secondaryButtonRow,
      final ProgressBar progressBar, final TextView titleText, final TextView subtitleText,
      final TextView primaryText, final TextView secondaryText, final TextView tertiaryText,
      final TextView detailText, final TextView amountText, final TextView countText,
      final TextView timeText, final TextView dateText, final TextView statusText,
      final TextView remarkText, final TextView noteText, final TextView footerText,
      final TextView extraText, final View dividerView) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.iconImage = iconImage;
    this.buttonRow = buttonRow;
    this.secondaryButtonRow = secondaryButtonRow;
    this.progressBar = progressBar;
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
    this.dividerView = dividerView;
  }

  /**
   * Returns the root passed to bind, which is the same object as containerLayout.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Throws ClassCastException if the root is not a ConstraintLayout or a found child has an
   * unexpected widget type. Throws NullPointerException naming the resource when a required child
   * is absent.
   */
  public static RetrieveStatusBinding bind(final View rootView) {
    // Updated before every lookup, so after a break it names the child that was missing.
    int id;
    // The root is cast before any lookup, so a root of the wrong type fails immediately.
    final ConstraintLayout containerLayout = (ConstraintLayout) rootView;
    // Any missing child view breaks out and reports the id that was not found.
    missingId: {
      id = LayoutIds.iconImage;
      // findChildViewById searches below the root and returns null when no view has the id, which
      // is what each null check tests.
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = LayoutIds.buttonRow;
      LinearLayoutCompat buttonRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // If buttonRow is present but this row is missing, id holds LayoutIds.secondaryButtonRow at
      // the break, and the remaining seventeen lookups are skipped.
      id = LayoutIds.secondaryButtonRow;
      LinearLayoutCompat secondaryButtonRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonRow == null) {
        break missingId;
      }

      id = LayoutIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = LayoutIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = LayoutIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = LayoutIds.primaryText;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = LayoutIds.secondaryText;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = LayoutIds.tertiaryText;
      TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = LayoutIds.detailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = LayoutIds.amountText;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = LayoutIds.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = LayoutIds.timeText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = LayoutIds.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = LayoutIds.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = LayoutIds.remarkText;
      TextView remarkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = LayoutIds.noteText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = LayoutIds.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = LayoutIds.extraText;
      TextView extraText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = LayoutIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded.
      return new RetrieveStatusBinding((ConstraintLayout) rootView, containerLayout, iconImage,
          buttonRow, secondaryButtonRow, progressBar, titleText, subtitleText, primaryText,
          secondaryText, tertiaryText, detailText, amountText, countText, timeText, dateText,
          statusText, remarkText, noteText, footerText, extraText, dividerView);
    }
    // Runs only after a break. getResourceName turns the numeric id into its resource name for the
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever receiving a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
