/*
 * Binds twelve views of one screen in the constructor through RequiredViews.find: two buttons as
 * plain View, six size TextViews, a ProgressBar and three ImageViews.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

/** Views of the clean-up screen (activity_garbage). */
public final class GarbageLayoutBinding implements ViewBinding {
    private final View rootView;
    public final View backButton;
    public final View cleanButton;
    public final TextView usedStorageText;
    public final TextView cacheSizeText;
    public final TextView otherSizeText;
    public final TextView largeFileSizeText;
    public final TextView totalSizeText;
    public final TextView totalSizeSummaryText;
    /**
     * The ProgressBar cast happens at the assignment in the constructor, so the layout element
     * under storageProgress must be a ProgressBar or a subclass.
     */
    public final ProgressBar storageProgress;
    public final ImageView appIcon1;
    public final ImageView appIcon2;
    /**
     * Three numbered fields with three numbered ids give exactly three icon slots; a different
     * count needs both new ids and new fields.
     */
    public final ImageView appIcon3;

    /**
     * Lookups run in declaration order; when several ids are absent, only the first is named.
     */
    private GarbageLayoutBinding(View rootView) {
        this.rootView = rootView;
        backButton = RequiredViews.find(rootView, R.id.backButton);
        cleanButton = RequiredViews.find(rootView, R.id.cleanButton);
        usedStorageText = RequiredViews.find(rootView, R.id.usedStorageText);
        cacheSizeText = RequiredViews.find(rootView, R.id.cacheSizeText);
        otherSizeText = RequiredViews.find(rootView, R.id.otherSizeText);
        largeFileSizeText = RequiredViews.find(rootView, R.id.largeFileSizeText);
        totalSizeText = RequiredViews.find(rootView, R.id.totalSizeText);
        totalSizeSummaryText = RequiredViews.find(rootView, R.id.totalSizeSummaryText);
        storageProgress = RequiredViews.find(rootView, R.id.storageProgress);
        appIcon1 = RequiredViews.find(rootView, R.id.appIcon1);
        appIcon2 = RequiredViews.find(rootView, R.id.appIcon2);
        appIcon3 = RequiredViews.find(rootView, R.id.appIcon3);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Only forwards to the constructor; the tree under rootView must hold all twelve ids.
     */
    public static GarbageLayoutBinding bind(View rootView) {
        return new GarbageLayoutBinding(rootView);
    }
}
