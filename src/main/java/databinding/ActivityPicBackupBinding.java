/*
 * Gives the backup screen typed access to its views. bind wraps an inflated root, and the
 * constructor looks up each field by the id of the same name through RequiredViews.find. getRoot
 * returns that same root, so the screen can set it as its content.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

import app.retrieve.binding.RequiredViews;

/** Views of the cloud backup screen (activity_pic_backup). */
public final class ActivityPicBackupBinding implements ViewBinding {
    /**
     * Kept as given so getRoot can return it; it is also the view every lookup starts from.
     */
    private final View rootView;
    public final TextView titleText;
    public final TextView addText;
    public final TextView selectAllText;
    public final View backView;
    public final View addView;
    public final View selectBar;
    public final View deleteView;
    public final View downloadView;
    public final View emptyView;
    /**
     * The list's adapter and layout manager are not set here; the screen that binds must supply
     * them.
     */
    public final RecyclerView recyclerView;

    private ActivityPicBackupBinding(View rootView) {
        this.rootView = rootView;
        titleText = RequiredViews.find(rootView, R.id.titleText);
        addText = RequiredViews.find(rootView, R.id.addText);
        selectAllText = RequiredViews.find(rootView, R.id.selectAllText);
        backView = RequiredViews.find(rootView, R.id.backView);
        addView = RequiredViews.find(rootView, R.id.addView);
        selectBar = RequiredViews.find(rootView, R.id.selectBar);
        deleteView = RequiredViews.find(rootView, R.id.deleteView);
        downloadView = RequiredViews.find(rootView, R.id.downloadView);
        emptyView = RequiredViews.find(rootView, R.id.emptyView);
        recyclerView = RequiredViews.find(rootView, R.id.recyclerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityPicBackupBinding bind(View rootView) {
        return new ActivityPicBackupBinding(rootView);
    }
}
