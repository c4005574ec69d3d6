/*
 * Gives callers direct references to every required view in one detail layout, so they can reach
 * the views without repeated id lookups. The static bind method is the entry point. It treats the
 * given view as the ConstraintLayout root, resolves twenty-two children by id in a fixed order,
 * and passes them with the root to the constructor. bind either returns a binding with every field
 * filled or throws at the first child it cannot find. getRoot hands back the same root view, and
 * since every field is final, the references never change after binding.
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
 * Each child field holds the view found under the LayoutIds entry of the same name. The fields are
 * public, so callers read and update the views directly through the binding.
 */
public final class RetrieveDetailBinding implements ViewBinding {
  /**
   * Receives the root view that was passed to bind, so getRoot returns exactly the view that was
   * bound.
   */
  public final ConstraintLayout rootLayout;
  /**
   * Refers to the same object as rootLayout, because bind derives both from the one root view. It
   * is not a separate child looked up by id.
   */
  public final ConstraintLayout containerLayout;
  public final ImageView iconImage;
  public final LinearLayoutCompat buttonRow;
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
   * The two divider and two separator fields are typed as plain View. bind therefore stores them
   * without a cast, and they may be any widget type in the layout.
   */
  public final View dividerTop;
  public final View dividerBottom;
  public final View separatorLeft;
  public final View separatorRight;
  /**
   * Stores each argument without checking it. bind calls it only after every lookup has succeeded,
   * so code that calls it directly must supply non-null views itself or later field access will
   * fail.
   */
  public RetrieveDetailBinding(final ConstraintLayout rootLayout,
      final ConstraintLayout containerLayout, final ImageView iconImage,
      final LinearLayoutCompat buttonRow, final ProgressBar progressBar, final TextView titleText,
      final TextView subtitleText, final TextView primaryText, final TextView secondaryText,
      final TextView tertiaryText, final TextView detailText, final TextView amountText,
      final TextView countText, final TextView timeText, final TextView dateText,
      final TextView statusText, final TextView remarkText, final TextView noteText,
      final TextView footerText, final TextView extraText, final View dividerTop,
      final View dividerBottom, final View separatorLeft, final View separatorRight) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.iconImage = iconImage;
    this.buttonRow = buttonRow;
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
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.separatorLeft = separatorLeft;
    this.separatorRight = separatorRight;
  }

  /**
   * Required by the ViewBinding interface. It returns the root passed to bind, which is the same
   * object as containerLayout.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, or if a child found under an
   * id has a different widget type than its cast. Throws NullPointerException naming the resource
   * if any required child is absent.
   */
  public static RetrieveDetailBinding bind(final View rootView) {
    // Declared outside the labeled block so the code after it can still read the id of the lookup
    // that broke out.
    int id;
    // This cast runs before any child lookup, so a root of another type fails at once rather than
    // after searching.
    final ConstraintLayout containerLayout = (ConstraintLayout) rootView;
    // Any missing child view breaks out and reports the id that was not found.
    missingId: {
      id = LayoutIds.iconImage;
      // findChildViewById looks among the views below the root and yields null when none has the
      // id. The null checks rely on that rather than on an exception. For example, if iconImage is
      // found but buttonRow is not, id holds LayoutIds.buttonRow at the break, and the remaining
      // twenty lookups never run.
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = LayoutIds.buttonRow;
      LinearLayoutCompat buttonRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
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

      id = LayoutIds.dividerTop;
      // No cast is needed here because the field type is View, so any widget carrying this id is
      // accepted.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = LayoutIds.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = LayoutIds.separatorLeft;
      View separatorLeft = ViewBindings.findChildViewById(rootView, id);
      if (separatorLeft == null) {
        break missingId;
      }

      id = LayoutIds.separatorRight;
      View separatorRight = ViewBindings.findChildViewById(rootView, id);
      if (separatorRight == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view. The root is passed twice, once as
      // rootLayout and once as containerLayout.
      return new RetrieveDetailBinding((ConstraintLayout) rootView, containerLayout, iconImage,
          buttonRow, progressBar, titleText, subtitleText, primaryText, secondaryText, tertiaryText,
          detailText, amountText, countText, timeText, dateText, statusText, remarkText, noteText,
          footerText, extraText, dividerTop, dividerBottom, separatorLeft, separatorRight);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // so the message identifies the layout entry instead of a raw integer.
    final String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
