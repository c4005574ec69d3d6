/*
 * Wraps an inflated LinearLayout that holds a ViewPager2 and two RadioButtons. bind looks up each
 * child once and passes all three to a private constructor, so a DelPicBinding is only built when
 * every view was found.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.galletor.data.rec.gj.R;

public final class DelPicBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ViewPager2 viewPager;
  public final RadioButton tabFirst;
  public final RadioButton tabSecond;

  private DelPicBinding(LinearLayout rootView, ViewPager2 viewPager, RadioButton tabFirst, RadioButton tabSecond) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabFirst = tabFirst;
    this.tabSecond = tabSecond;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DelPicBinding bind(final View rootView) {
    int id;
    // The labelled block works as a forward jump. Each step stores its id before the lookup, so a
    // break leaves id naming the first absent view and skips the later lookups, and only that one
    // id is reported.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabFirst;
      RadioButton tabFirst = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (tabFirst == null) {
        break missingId;
      }

      id = R.id.tabSecond;
      RadioButton tabSecond = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (tabSecond == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast also requires the root itself to be
      // a LinearLayout, or a ClassCastException is thrown instead of the missing-view error.
      return new DelPicBinding((LinearLayout) rootView, viewPager, tabFirst, tabSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
