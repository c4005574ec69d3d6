/*
 * Wraps the settings screen's root and its four item views, each found through RequiredViews.find
 * under the id of the same name when bind runs; getRoot returns the root passed in.
 */
package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

import app.retrieve.binding.RequiredViews;

/** Views of the settings screen (activity_setting). */
public final class SettingBinding implements ViewBinding {
    private final View rootView;
    public final View versionItem;
    public final View logoffItem;
    public final View logoutItem;
    /**
     * The items are held as plain View, so any view class under these ids fits; click handling is
     * set by the screen that binds.
     */
    public final View loginItem;

    private SettingBinding(View rootView) {
        this.rootView = rootView;
        versionItem = RequiredViews.find(rootView, R.id.versionItem);
        logoffItem = RequiredViews.find(rootView, R.id.logoffItem);
        logoutItem = RequiredViews.find(rootView, R.id.logoutItem);
        loginItem = RequiredViews.find(rootView, R.id.loginItem);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SettingBinding bind(View rootView) {
        return new SettingBinding(rootView);
    }
}
