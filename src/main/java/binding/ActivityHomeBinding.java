/*
 * Finds the home screen's pager, tab group and five tab buttons under one root through its own
 * find helper, which fails fast and names any id it cannot find.
 */
package binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.galletor.data.rec.gj.R;

/** Views of the home screen: the page pager and the tab bar with its five tabs. */
public final class ActivityHomeBinding {
    public final ViewPager2 viewPager;
    public final RadioGroup radioGroup;
    public final RadioButton tabHome;
    public final RadioButton tabFirst;
    public final RadioButton tabDataManager;
    public final RadioButton tabOrder;
    public final RadioButton tabMine;

    private ActivityHomeBinding(View root) {
        viewPager = find(root, R.id.viewPager);
        radioGroup = find(root, R.id.radioGroup);
        tabHome = find(root, R.id.tab_home);
        tabFirst = find(root, R.id.tab_first);
        // The last three tabs are bound by position ids: tab_second to tabDataManager, tab_third
        // to tabOrder and tab_fourth to tabMine.
        tabDataManager = find(root, R.id.tab_second);
        tabOrder = find(root, R.id.tab_third);
        tabMine = find(root, R.id.tab_fourth);
    }

    public static ActivityHomeBinding bind(View rootView) {
        return new ActivityHomeBinding(rootView);
    }

    /**
     * The unchecked cast is not checked inside find; a view of the wrong type throws
     * ClassCastException where the constructor assigns it to a typed field. findViewById searches
     * the root itself as well as its descendants.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
