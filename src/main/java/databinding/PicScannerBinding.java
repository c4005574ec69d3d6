/*
 * Gives the picture scanner screen typed access to the list, action, selection, sorting and filter
 * views of a layout whose root is a LinearLayout. bind looks each view up by its id in a fixed
 * order and stops at the first one missing, throwing an error that names it. Only when all are
 * found does it build the binding, whose constructor just stores them. getRoot returns the same
 * root that was bound.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class PicScannerBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final RecyclerView rvPictures;
  public final TextView tvAction;
  public final TextView tvExported;
  public final TextView tvSelectedCount;
  public final CheckBox cbSelectAll;
  public final View tvRecover;
  public final View ivBack;
  public final CheckedTextView ctvType;
  public final CheckedTextView ctvTime;
  public final CheckedTextView ctvSize;
  /**
   * The filter panel, its four option texts and the mask view are bound like any other view;
   * showing or hiding them is left to the screen.
   */
  public final LinearLayout llFilterPanel;
  public final TextView tvOptionAll;
  public final TextView tvOptionSecond;
  public final TextView tvOptionThird;
  public final TextView tvOptionFourth;
  public final View vFilterMask;
  public final TextView tvTitle;

  /**
   * Private and only stores its arguments, so bind is the only way in and every field is non-null
   * once it returns.
   */
  private PicScannerBinding(LinearLayout rootView, RecyclerView rvPictures, TextView tvAction, TextView tvExported, TextView tvSelectedCount, CheckBox cbSelectAll, View tvRecover, View ivBack, CheckedTextView ctvType, CheckedTextView ctvTime, CheckedTextView ctvSize, LinearLayout llFilterPanel, TextView tvOptionAll, TextView tvOptionSecond, TextView tvOptionThird, TextView tvOptionFourth, View vFilterMask, TextView tvTitle) {
    this.rootView = rootView;
    this.rvPictures = rvPictures;
    this.tvAction = tvAction;
    this.tvExported = tvExported;
    this.tvSelectedCount = tvSelectedCount;
    this.cbSelectAll = cbSelectAll;
    this.tvRecover = tvRecover;
    this.ivBack = ivBack;
    this.ctvType = ctvType;
    this.ctvTime = ctvTime;
    this.ctvSize = ctvSize;
    this.llFilterPanel = llFilterPanel;
    this.tvOptionAll = tvOptionAll;
    this.tvOptionSecond = tvOptionSecond;
    this.tvOptionThird = tvOptionThird;
    this.tvOptionFourth = tvOptionFourth;
    this.vFilterMask = vFilterMask;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before its lookup, so when a lookup comes back null and breaks out of the
   * labelled block, id still holds the view that was missing.
   */
  public static PicScannerBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.rvPictures;
      // findChildViewById searches the children of rootView rather than rootView itself, and
      // yields null for a root that is not a ViewGroup, so such a root fails here at the first id.
      RecyclerView rvPictures = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPictures == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvExported;
      TextView tvExported = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExported == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      // A view found under an id but of another class throws ClassCastException at its cast, not
      // the missing-view error.
      CheckBox cbSelectAll = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.tvRecover;
      // tvRecover and ivBack are kept as plain View, so any view class under those ids passes
      // without a cast.
      View tvRecover = ViewBindings.findChildViewById(rootView, id);
      if (tvRecover == null) {
        break missingId;
      }

      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ctvType;
      CheckedTextView ctvType = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (ctvType == null) {
        break missingId;
      }

      id = R.id.ctvTime;
      CheckedTextView ctvTime = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (ctvTime == null) {
        break missingId;
      }

      id = R.id.ctvSize;
      CheckedTextView ctvSize = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (ctvSize == null) {
        break missingId;
      }

      id = R.id.llFilterPanel;
      LinearLayout llFilterPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFilterPanel == null) {
        break missingId;
      }

      id = R.id.tvOptionAll;
      TextView tvOptionAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOptionAll == null) {
        break missingId;
      }

      id = R.id.tvOptionSecond;
      TextView tvOptionSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOptionSecond == null) {
        break missingId;
      }

      id = R.id.tvOptionThird;
      TextView tvOptionThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOptionThird == null) {
        break missingId;
      }

      id = R.id.tvOptionFourth;
      TextView tvOptionFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOptionFourth == null) {
        break missingId;
      }

      id = R.id.vFilterMask;
      View vFilterMask = ViewBindings.findChildViewById(rootView, id);
      if (vFilterMask == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after all seventeen views were found.
      return new PicScannerBinding((LinearLayout) rootView, rvPictures, tvAction, tvExported, tvSelectedCount, cbSelectAll, tvRecover, ivBack, ctvType, ctvTime, ctvSize, llFilterPanel, tvOptionAll, tvOptionSecond, tvOptionThird, tvOptionFourth, vFilterMask, tvTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name; for example, an
    // absent tvTitle is reported by a name ending in id/tvTitle rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind itself, so no partly bound object ever escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
