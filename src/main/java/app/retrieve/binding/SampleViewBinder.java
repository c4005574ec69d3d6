/*
 * Wraps one inflated layout and its single RecyclerView, which the constructor finds through
 * RequiredViews.find; that lookup throws if the id is absent.
 */
package app.retrieve.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

/** Views of the sample tab (fragment_sample). */
public final class SampleViewBinder implements ViewBinding {
    private final View rootView;
    public final RecyclerView recyclerView;

    private SampleViewBinder(View rootView) {
        this.rootView = rootView;
        // FileAudioLayoutBinding uses the same recyclerView id, but each lookup searches only
        // under its own root, so the two layouts do not clash.
        recyclerView = RequiredViews.find(rootView, R.id.recyclerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SampleViewBinder bind(View rootView) {
        return new SampleViewBinder(rootView);
    }
}
