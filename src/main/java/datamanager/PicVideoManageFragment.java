/*
 * Shows one album's media in a four-column grid and lets the user open an item or, after a long
 * press, pick several to delete or export. newInstance supplies the album and a media type, 2 for
 * image and 3 for video; initData starts an AlbumMediaCollection load whose cursor reaches
 * showCursor. Selection mode is tracked only by whether the select bar is visible, which the click
 * handlers and handleBackPressed check.
 */
package datamanager;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import binding.FragmentPicVideoManageBinding;

import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup.PicCheckDetailActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup.VideoCheckActivity;
import com.galletor.data.rec.gj.retrive.ui.adapter.PicVideoManageAdapter;
import com.yqtech.common.base.BaseFragment;
import com.yqtech.common.utils.FileUtil;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;

import app.recovery.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.FileUtils;

import app.res.IdIds;
import app.res.Layouts;

import toast.ToastUtils2;

import uri.UriUtils;

public class PicVideoManageFragment extends BaseFragment {
    public FragmentPicVideoManageBinding binding;
    public final AlbumMediaCollection albumCollection = new AlbumMediaCollection();
    public PicVideoManageAdapter adapter;
    /**
     * Overwritten in initData from the arguments; any value other than 2 or 3 makes taps open
     * nothing and exports copy without the save step.
     */
    public int mediaType = 2;

    /**
     * Deletes each selected file by its resolved path, clears the selection and then closes the
     * host activity rather than refreshing the grid.
     */
    private void deleteSelected() {
        HashMap selectedItems = this.adapter.getSelectedItems();
        for (Object key : selectedItems.keySet()) {
            Item item = (Item) selectedItems.get(key);
            new File(UriUtils.getPath(getContext(), item.getContentUri())).delete();
        }
        this.adapter.clearSelection();
        ToastUtils2.show(getContext(), "已删除");
        getActivity().finish();
    }

    private void exportSelected() {
        List paths = new ArrayList();
        HashMap selectedItems = this.adapter.getSelectedItems();
        for (Object key : selectedItems.keySet()) {
            Item item = (Item) selectedItems.get(key);
            paths.add(UriUtils.getPath(getContext(), item.getContentUri()));
        }
        // Must follow the loop, because leaving selection mode clears the selection it reads; with
        // nothing selected the method stops here with no toast or copy.
        setSelectMode(false);
        if (paths.isEmpty()) {
            return;
        }
        ToastUtils2.show(getContext(), "正在导出");
        // Copies each selected file into retrive/copy on external storage, off the main thread.
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Set by any failed copy, but the loop keeps going so the other files are still
                // tried, and one toast at the end reports the combined outcome.
                boolean failed = false;
                for (int i = 0; i < paths.size(); i++) {
                    File source = new File((String) paths.get(i));
                    // Destination is the external storage root + /retrive/copy/ + current millis +
                    // the source file name, with no separator: /dcim/a.jpg at 1000 ms gives
                    // <root>/retrive/copy/1000a.jpg; a path with no slash is used whole, since
                    // lastIndexOf returns -1.
                    StringBuilder sb = new StringBuilder();
                    sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                    sb.append("/retrive/copy/");
                    sb.append(System.currentTimeMillis());
                    sb.append(((String) paths.get(i)).substring(((String) paths.get(i)).lastIndexOf("/") + 1));
                    String destPath = sb.toString();

                    try {
                        FileUtil.copyFile(source, destPath);
                        // Reached only after a successful copy, passing the new file to the image
                        // or video save helper chosen by mediaType.
                        if (mediaType == 2) {
                            FileUtils.saveImage(getContext(), destPath);
                        }
                        if (mediaType == 3) {
                            FileUtils.saveVideo(getContext(), destPath);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed = true;
                    }

                }
                ToastUtils2.show(getContext(), failed ? "导出失败" : "导出完成");
            }
        });
    }

    /**
     * Stores the album under extra_album and the type under KEY_TYPE, the keys initData reads
     * back.
     */
    public static PicVideoManageFragment newInstance(Album album, int type) {
        PicVideoManageFragment fragment = new PicVideoManageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_album", album);
        bundle.putInt("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Turning on shows the bar and installs new delete and export handlers on each call; turning
     * off hides the bar, drops the selection and redraws the whole list.
     */
    private void setSelectMode(boolean enabled) {
        if (enabled) {
            this.binding.selectBar.setVisibility(View.VISIBLE);
            this.binding.deleteView.setOnClickListener(new FastClickListener() {
                @Override
                public void onDoClick(View view) {
                    deleteSelected();
                }
            });
            this.binding.exportView.setOnClickListener(new FastClickListener() {
                @Override
                public void onDoClick(View view) {
                    exportSelected();
                }
            });
            return;
        }
        this.binding.selectBar.setVisibility(View.GONE);
        this.adapter.clearSelection();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return Layouts.fragmentPicVideoManage;
    }

    // Leaves selection mode if it is active; returns whether the back press was consumed.
    public boolean handleBackPressed() {
        if (this.binding.selectBar.getVisibility() == View.VISIBLE) {
            setSelectMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader lives in the activity's LoaderManager, so it is let go with this page.
        this.albumCollection.onDestroy();
    }

    @Override
    public void initData() {
        // Needs the arguments set by newInstance; if KEY_TYPE is absent, getInt gives 0 and
        // mediaType matches neither type.
        Album album = getArguments().getParcelable("extra_album");
        this.mediaType = getArguments().getInt("KEY_TYPE");
        // showCursor uses binding and adapter, so initView must have run before the first load
        // result arrives through onAlbumMediaLoad.
        this.albumCollection.onCreate(getActivity(), new AlbumMediaCollection.AlbumMediaCallbacks() {
            @Override
            public void onAlbumMediaLoad(Cursor cursor) {
                showCursor(cursor);
            }

            @Override
            public void onAlbumMediaReset() {
            }
        });
        this.albumCollection.load(album, false);
    }

    @Override
    public void initView() {
        this.binding = FragmentPicVideoManageBinding.bind(findViewById(IdIds.managerRoot));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        this.binding.recyclerView.setLayoutManager(gridLayoutManager);
        this.adapter = new PicVideoManageAdapter(getContext());
        this.binding.recyclerView.setAdapter(this.adapter);
        this.adapter.setCallback(new PicVideoManageAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // In selection mode a tap toggles the item instead of opening it, and only that
                // row is redrawn.
                if (PicVideoManageFragment.this.binding.selectBar.getVisibility() == View.VISIBLE) {
                    adapter.toggleSelection(position);
                    adapter.notifyItemChanged(position);
                    return;
                }
                // The tapped item's content URI is turned into a file path and opened in the image
                // or video viewer chosen by mediaType.
                if (mediaType == 2) {
                    PicCheckDetailActivity.start(getContext(), UriUtils.getPath(PicVideoManageFragment.this.getContext(), adapter.getItem(position).getContentUri()));
                }
                if (mediaType == 3) {
                    VideoCheckActivity.start(getContext(), UriUtils.getPath(PicVideoManageFragment.this.getContext(), adapter.getItem(position).getContentUri()));
                }
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press while already selecting is ignored; otherwise it enters selection
                // mode with the pressed item as the first selection.
                if (PicVideoManageFragment.this.binding.selectBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                setSelectMode(true);
                adapter.selectItem(position);
                adapter.notifyItemChanged(position);
            }
        });
    }

    public final void showCursor(Cursor cursor) {
        // An empty result shows the empty view and hides the grid without passing the cursor to
        // the adapter, so the adapter keeps what it held before.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            this.adapter.setCursor(cursor);
            this.adapter.notifyDataSetChanged();
            this.binding.emptyView.setVisibility(View.GONE);
            this.binding.recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.emptyView.setVisibility(View.VISIBLE);
        this.binding.recyclerView.setVisibility(View.GONE);
    }
}
