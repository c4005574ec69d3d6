/*
 * Binds the album grid's views by id under a root: the selection bar with its delete and export
 * actions, the grid's RecyclerView and the empty-state view. The root is kept for getRoot, and
 * each lookup goes through RequiredViews.find in field order.
 */
package binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

import app.retrieve.binding.RequiredViews;

/** Views of the album grid (fragment_pic_video_manage). */
public final class FragmentPicVideoManageBinding implements ViewBinding {
    /**
     * getRoot returns this as a plain View, so the binding does not fix the root's layout type.
     */
    private final View rootView;
    public final View selectBar;
    public final View deleteView;
    public final View exportView;
    public final RecyclerView recyclerView;
    public final View emptyView;

    private FragmentPicVideoManageBinding(View rootView) {
        this.rootView = rootView;
        selectBar = RequiredViews.find(rootView, R.id.selectBar);
        deleteView = RequiredViews.find(rootView, R.id.deleteView);
        exportView = RequiredViews.find(rootView, R.id.exportView);
        recyclerView = RequiredViews.find(rootView, R.id.recyclerView);
        emptyView = RequiredViews.find(rootView, R.id.emptyView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentPicVideoManageBinding bind(View rootView) {
        return new FragmentPicVideoManageBinding(rootView);
    }
}
