/*
 * Binds the file scanner screen's layout: bind looks up each required child of the given root by
 * id, and the binding then holds them as final fields for the screen to use instead of repeated
 * findViewById calls. A binding can only be made through bind, which fails at once if any view is
 * absent, so every field is non-null once it exists.
 */
package com.yq.retrive.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class ActivityFileScannerBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the passed root to LinearLayout, so a root
   * of another type fails with ClassCastException.
   */
  public final LinearLayout rootView;
  public final RecyclerView rvFiles;
  public final TextView tvSelectedCount;
  public final CheckBox cbSelectAll;
  public final TextView tvAction;
  /**
   * Typed as plain View, as is ivBack, so whatever view class carries these ids is accepted
   * without a cast.
   */
  public final View tvExported;
  public final RadioGroup rgFileType;
  public final RadioButton rbWord;
  public final RadioButton rbExcel;
  public final RadioButton rbPdf;
  public final RadioButton rbPpt;
  public final View ivBack;
  public final TextView tvTypeCount;

  private ActivityFileScannerBinding(LinearLayout rootView, RecyclerView rvFiles, TextView tvSelectedCount, CheckBox cbSelectAll, TextView tvAction, View tvExported, RadioGroup rgFileType, RadioButton rbWord, RadioButton rbExcel, RadioButton rbPdf, RadioButton rbPpt, View ivBack, TextView tvTypeCount) {
    this.rootView = rootView;
    this.rvFiles = rvFiles;
    this.tvSelectedCount = tvSelectedCount;
    this.cbSelectAll = cbSelectAll;
    this.tvAction = tvAction;
    this.tvExported = tvExported;
    this.rgFileType = rgFileType;
    this.rbWord = rbWord;
    this.rbExcel = rbExcel;
    this.rbPdf = rbPdf;
    this.rbPpt = rbPpt;
    this.ivBack = ivBack;
    this.tvTypeCount = tvTypeCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup stores its id in id before searching, so when one comes back null the break leaves
   * the labeled block with id naming the first missing view, in field order. Example: if rvFiles
   * exists but tvSelectedCount does not, id stays R.id.tvSelectedCount and the lookups after it
   * never run.
   */
  public static ActivityFileScannerBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.rvFiles;
      // findChildViewById searches the views below rootView, not rootView itself.
      RecyclerView rvFiles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      CheckBox cbSelectAll = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvExported;
      View tvExported = ViewBindings.findChildViewById(rootView, id);
      if (tvExported == null) {
        break missingId;
      }

      id = R.id.rgFileType;
      RadioGroup rgFileType = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgFileType == null) {
        break missingId;
      }

      id = R.id.rbWord;
      RadioButton rbWord = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbWord == null) {
        break missingId;
      }

      id = R.id.rbExcel;
      RadioButton rbExcel = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbExcel == null) {
        break missingId;
      }

      id = R.id.rbPdf;
      RadioButton rbPdf = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbPdf == null) {
        break missingId;
      }

      id = R.id.rbPpt;
      RadioButton rbPpt = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbPpt == null) {
        break missingId;
      }

      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTypeCount;
      TextView tvTypeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTypeCount == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast here.
      return new ActivityFileScannerBinding((LinearLayout) rootView, rvFiles, tvSelectedCount, cbSelectAll, tvAction, tvExported, rgFileType, rbWord, rbExcel, rbPdf, rbPpt, ivBack, tvTypeCount);
    }
    // Only reached by a break: getResourceName turns the id into its full name
    // (package:type/entry), so the NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
