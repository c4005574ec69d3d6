/*
 * Holds the app manager screen's back button and RecyclerView, looked up under the root once in
 * bind, with getRoot returning that root.
 */
package app.retrieve.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

/** Views of the app manager screen (activity_app_manager). */
public final class AppManagerLayoutBinding implements ViewBinding {
    private final View rootView;
    public final View backButton;
    public final RecyclerView recyclerView;

    /**
     * The root is kept as the plain View it was given, so getRoot never narrows its type.
     */
    private AppManagerLayoutBinding(View rootView) {
        this.rootView = rootView;
        backButton = RequiredViews.find(rootView, R.id.backButton);
        recyclerView = RequiredViews.find(rootView, R.id.recyclerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AppManagerLayoutBinding bind(View rootView) {
        return new AppManagerLayoutBinding(rootView);
    }
}
