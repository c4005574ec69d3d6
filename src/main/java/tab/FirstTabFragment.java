/*
 * Shows a list of AudioFileInfo entries as a 4-column grid of thumbnails. The fragment keeps its
 * own list and hands it to a new PicThumbnailAdapter in onCreateView. setItems replaces the list's
 * contents and notifies the adapter once one exists.
 */
package tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yq.retrive.ui.adapter.PicThumbnailAdapter;

import java.util.ArrayList;
import java.util.List;

import app.res.IdIds;
import model.AudioFileInfo;

/**
 * A page of DelPicActivity: the pictures given to setItems in a 4-column thumbnail grid.
 */
public class FirstTabFragment extends Fragment {

    private final List<AudioFileInfo> items = new ArrayList<>();
    private PicThumbnailAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        adapter = new PicThumbnailAdapter(IdIds.itemPicThumbnail);
        adapter.setNewData(items);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void setItems(List<AudioFileInfo> list) {
        items.clear();
        items.addAll(list);
        // The adapter stays null until onCreateView runs. A list filled before then reaches the
        // grid when the view is made.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
