/*
 * Resolves seven views of one inflated screen in the constructor through RequiredViews.find, in
 * declaration order. bind only forwards to the constructor, so the first id absent from the tree
 * throws NullPointerException.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

/** Views of the documents and audio screen (activity_file_audio_manager). */
public final class FileAudioLayoutBinding implements ViewBinding {
    private final View rootView;
    public final TextView titleText;
    /**
     * Typed as TextView, so the layout element under editButton must be a TextView or a subclass
     * such as Button.
     */
    public final TextView editButton;
    public final View backButton;
    /**
     * Kept as plain View, so the layout may use any container type under bottomActionLayout.
     */
    public final View bottomActionLayout;
    public final View deleteButton;
    public final View exportButton;
    public final RecyclerView recyclerView;

    private FileAudioLayoutBinding(View rootView) {
        this.rootView = rootView;
        titleText = RequiredViews.find(rootView, R.id.titleText);
        editButton = RequiredViews.find(rootView, R.id.editButton);
        backButton = RequiredViews.find(rootView, R.id.backButton);
        bottomActionLayout = RequiredViews.find(rootView, R.id.bottomActionLayout);
        deleteButton = RequiredViews.find(rootView, R.id.deleteButton);
        exportButton = RequiredViews.find(rootView, R.id.exportButton);
        recyclerView = RequiredViews.find(rootView, R.id.recyclerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FileAudioLayoutBinding bind(View rootView) {
        return new FileAudioLayoutBinding(rootView);
    }
}
