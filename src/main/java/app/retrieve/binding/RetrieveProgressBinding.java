/*
 * Gives callers direct references to the views of one progress layout. bind casts the given root
 * to ConstraintLayout and resolves twenty required children by id in a fixed order, including a
 * nested content container and a GradientProgressView. It hands them with the root to the
 * constructor, which only stores them. Several fields do not share the name of the id they are
 * filled from, so the lookups in bind, not the field names, show which view each field holds. If
 * any child is absent, bind stops at that child and throws with its resource name.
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
import com.galletor.data.rec.gj.retrive.ui.view.GradientProgressView;

/**
 * The public final fields let callers set text, images and progress directly on the bound views.
 */
public final class RetrieveProgressBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;
  /**
   * Same object as rootLayout, because bind casts the root once and passes it for both parameters.
   * contentLayout, by contrast, is a separate nested container found by id.
   */
  public final ConstraintLayout containerLayout;
  public final ConstraintLayout contentLayout;
  public final ImageView leftImage;
  public final ImageView centerImage;
  public final ImageView rightImage;
  /**
   * Filled from LayoutIds.actionRow, not from an id called buttonRow.
   */
  public final LinearLayoutCompat buttonRow;
  public final ProgressBar progressBar;
  /**
   * bind casts the child found under gradientProgress to this custom view type. A view of another
   * type under that id fails with ClassCastException rather than the missing-view exception.
   */
  public final GradientProgressView gradientProgress;
  /**
   * The text fields from here down come from ids with other names: primaryText from progressTitle,
   * secondaryText from progressSubtitle, tertiaryText from percentText, detailText from speedText,
   * amountText from sizeText, countText from elapsedText, timeText from remainingText, dateText
   * from fileCountText, statusText from stateText, remarkText from noteText, noteText from
   * messageText, footerText from tipText, and extraText from bottomText.
   */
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
   * Stores each reference as given, with no null checks. The non-null guarantee comes from bind,
   * which calls this only after all twenty lookups have succeeded.
   */
  public RetrieveProgressBinding(final ConstraintLayout rootLayout,
      final ConstraintLayout containerLayout, final ConstraintLayout contentLayout,
      final ImageView leftImage, final ImageView centerImage, final ImageView rightImage,
      final LinearLayoutCompat buttonRow, final ProgressBar progressBar,
      final GradientProgressView gradientProgress, final TextView primaryText,
      final TextView secondaryText, final TextView tertiaryText, final TextView detailText,
      final TextView amountText, final TextView countText, final TextView timeText,
      final TextView dateText, final TextView statusText, final TextView remarkText,
      final TextView noteText, final TextView footerText, final TextView extraText) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.leftImage = leftImage;
    this.centerImage = centerImage;
    this.rightImage = rightImage;
    this.buttonRow = buttonRow;
    this.progressBar = progressBar;
    this.gradientProgress = gradientProgress;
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
   * widget type. Throws NullPointerException when a required child is absent.
   */
  public static RetrieveProgressBinding bind(final View rootView) {
    // Kept outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    final ConstraintLayout containerLayout = (ConstraintLayout) rootView;
    // Any missing child view breaks out and reports the id that was not found.
    missingId: {
      // contentLayout is looked up first. A layout missing both it and later children therefore
      // reports the contentLayout id, and nothing after it is searched.
      id = LayoutIds.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = LayoutIds.leftImage;
      ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = LayoutIds.centerImage;
      ImageView centerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = LayoutIds.rightImage;
      ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The actionRow id feeds the buttonRow field. Renaming either side must keep this pairing.
      id = LayoutIds.actionRow;
      LinearLayoutCompat buttonRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = LayoutIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = LayoutIds.gradientProgress;
      GradientProgressView gradientProgress = (GradientProgressView) ViewBindings.findChildViewById(rootView, id);
      if (gradientProgress == null) {
        break missingId;
      }

      id = LayoutIds.progressTitle;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = LayoutIds.progressSubtitle;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = LayoutIds.percentText;
      TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = LayoutIds.speedText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = LayoutIds.sizeText;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = LayoutIds.elapsedText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = LayoutIds.remainingText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = LayoutIds.fileCountText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = LayoutIds.stateText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // LayoutIds.noteText fills remarkText here, while the noteText field comes from messageText
      // in the next lookup. Keep both pairings intact when reordering or renaming.
      id = LayoutIds.noteText;
      TextView remarkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = LayoutIds.messageText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = LayoutIds.tipText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = LayoutIds.bottomText;
      TextView extraText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The root is passed both as rootLayout
      // and as containerLayout.
      return new RetrieveProgressBinding((ConstraintLayout) rootView, containerLayout, contentLayout,
          leftImage, centerImage, rightImage, buttonRow, progressBar, gradientProgress, primaryText,
          secondaryText, tertiaryText, detailText, amountText, countText, timeText, dateText, statusText,
          remarkText, noteText, footerText, extraText);
    }
    // Runs only after a break. getResourceName converts the stored id into its full resource name
    // for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
