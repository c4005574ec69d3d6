/*
 * Lists the documents or audio files found under external storage. The type string passed to
 * launch chooses which search runs. The shared search helper's callback appends its results to
 * files, which is the list the adapter shows. The edit button's tag ("on" or "off") holds the
 * selection mode: while it is "on", taps toggle an item's selected flag, and a bottom bar offers
 * delete and export. Back leaves selection mode first, otherwise it asks before exiting. initData
 * relies on binding and fileType, which initView sets.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager.otherfilemanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.galletor.data.rec.gj.retrive.apps.SearchInFolderUtils;
import com.galletor.data.rec.gj.retrive.ui.adapter.FileAudiosManageAdapter;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.FileUtil;
import com.yqtech.common.utils.LoadingDialogManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.retrieve.binding.FileAudioLayoutBinding;

import app.ui.dialog.ConfirmDialog;

import app.recovery.BackgroundExecutor;

import model.AudioFileInfo;

import app.res.DrawableIds;
import app.res.IdIds;

import toast.ToastUtils2;

public class FileAudioManagerActivity extends BaseActivity {

    private FileAudioLayoutBinding binding;
    /**
     * The default is overwritten in initView with the "KEY_TYPE" extra from launch.
     */
    private String fileType = "文档管理";
    private FileAudiosManageAdapter adapter;
    /**
     * The same list object is handed to the adapter, so the selection, delete and clear code
     * change what the adapter shows.
     */
    private List<AudioFileInfo> files = new ArrayList<>();

    /**
     * Passes the type under "KEY_TYPE", where initView reads it back; only the two type strings
     * checked in startSearch start a search.
     */
    public static void launch(Context context, String fileType) {
        Intent intent = new Intent(context, FileAudioManagerActivity.class);
        intent.putExtra("KEY_TYPE", fileType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return IdIds.fileAudioManagerLayout;
    }

    @Override
    public void initData() {
        binding.titleText.setText(fileType);
        startSearch();
    }

    private void startSearch() {
        // The loading dialog is dismissed only in the posted result handler.
        LoadingDialogManager.getInstance().showCancelableLoading(FileAudioManagerActivity.this);
        SearchInFolderUtils.getInstance().setResultCallback(new SearchInFolderUtils.SearchResultCallack() {
            @Override
            public void onFinishSearch(List<AudioFileInfo> infos) {
                Log.e("size=", infos.size() + "");
                for (int i = 0; i < infos.size(); i++) {
                    Log.e("tag", infos.get(i).path);
                }
                // Results are appended, so any earlier entries in files stay in the list.
                files.addAll(infos);
                // The adapter and dialog are updated on the main looper because the callback may
                // arrive from another thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("size1=", files.size() + "");
                        if (files != null)
                            adapter.setNewData(files);
                        LoadingDialogManager.getInstance().dismissDialog();
                    }
                });
            }
        });
        String sdcard_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The document type string runs searchDocuments and the audio type string runs
        // searchMusic, both from the storage root.
        if (fileType.equals("文档管理")) {
            SearchInFolderUtils.getInstance().searchDocuments(sdcard_path);
        }
        if (fileType.equals("音频管理")) {
            SearchInFolderUtils.getInstance().searchMusic(sdcard_path);
        }
    }

    @Override
    public void initView(final View view) {
        binding = FileAudioLayoutBinding.bind(view);
        fileType = getIntent().getStringExtra("KEY_TYPE");
        // The tag is the selection-mode flag read by the item, back, edit and key handlers; it
        // starts in "off".
        binding.editButton.setTag("off");
        binding.backButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                finish();
            }
        });

        adapter = new FileAudiosManageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.setCallback(new FileAudiosManageAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // Taps are ignored outside selection mode. The position indexes files because the
                // adapter was given that list.
                if (binding.editButton.getTag().toString().equals("on")) {
                    files.get(position).selected = !files.get(position).selected;
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });

        // This replaces the finish listener set above, since a view keeps only its last click
        // listener.
        binding.backButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                if (binding.editButton.getTag().toString().equals("on")) {
                    setSelectionMode(false);
                } else {
                    showExitDialog();
                }
            }
        });

        binding.editButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                if (v.getTag().toString().equals("off")) {
                    setSelectionMode(true);
                } else {
                    setSelectionMode(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchInFolderUtils.getInstance().clearSearch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is always consumed here: it either leaves selection mode or opens the exit
            // dialog, and the activity only finishes from that dialog.
            case KeyEvent.KEYCODE_BACK:
                if (binding.editButton.getTag().toString().equals("on")) {
                    setSelectionMode(false);
                    return true;
                }
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelText("退出后，下次需要重新扫描哦");
        dialog.setBodyText("提示");
        dialog.show();
        // Confirm only closes the dialog and keeps the screen. Cancel, whose text warns that a
        // rescan is needed, finishes the activity.
        dialog.setConfirmAction(() -> {
            dialog.dismiss();
        });
        dialog.setCancelAction(() -> {
            finish();
        });
    }


    /**
     * Entering selection mode does nothing on an empty list, so the tag stays "off". One device
     * name gets different text, background and colour. The delete and export listeners are
     * attached on entry and removed on exit, so the hidden bar's buttons do nothing.
     */
    private void setSelectionMode(boolean on) {
        if (on) {
            if (files != null && !files.isEmpty()) {
                binding.editButton.setTag("on");
                if (AppInfo.deviceName.equals("com.galletor.data.rec.ky")) {
                    binding.editButton.setText("退出");
                    binding.editButton.setBackgroundResource(DrawableIds.exitButtonBackground);
                    binding.editButton.setTextColor(Color.parseColor("#ff333333"));
                    binding.editButton.requestLayout();
                } else {
                    binding.editButton.setText("取消");
                }

                binding.bottomActionLayout.setVisibility(View.VISIBLE);
                binding.deleteButton.setOnClickListener(new FastClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        deleteSelectedFiles();
                    }
                });
                binding.exportButton.setOnClickListener(new FastClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        exportSelectedFiles();
                    }
                });
            }
        } else {
            binding.editButton.setTag("off");
            if (AppInfo.deviceName.equals("com.galletor.data.rec.ky")) {
                binding.editButton.setText("编辑");
                binding.editButton.setBackgroundResource(DrawableIds.editButtonBackground);
                binding.editButton.setTextColor(Color.parseColor("#ff79d252"));
            } else {
                binding.editButton.setText("编辑");
            }
            binding.bottomActionLayout.setVisibility(View.GONE);
            binding.deleteButton.setOnClickListener(null);
            binding.exportButton.setOnClickListener(null);
            // large lists are cleared from the executor, through a post to the main thread where
            // the list is changed
            if (files != null && files.size() > 100) {
                BackgroundExecutor.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < files.size(); i++) {
                                    files.get(i).selected = false;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            } else {
                // Small lists are cleared directly on the calling thread, and every selected flag
                // is reset before the redraw.
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        files.get(i).selected = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each selected file is deleted from disk, then removed from the list if the delete succeeded.
     * Leaving selection mode then refreshes the adapter.
     */
    private void deleteSelectedFiles() {
        List<AudioFileInfo> audioFileInfos = new ArrayList<>();
        boolean failed = false;
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).selected) {
                // A file whose delete fails stays in the list and stays selected until
                // setSelectionMode clears it. Any single failure makes the toast report failure.
                if (new File(files.get(i).path).delete()) audioFileInfos.add(files.get(i));
                else failed = true;
            }
        }
        files.removeAll(audioFileInfos);
        adapter.setNewData(files);
        ToastUtils2.show(this, failed ? "删除失败" : "已删除");
        setSelectionMode(false);
    }

    private void exportSelectedFiles() {
        // The selected items are copied out first because setSelectionMode(false), called right
        // after submitting, resets every selected flag.
        List<AudioFileInfo> audioFileInfos = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).selected) {
                audioFileInfos.add(files.get(i));
            }
        }
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                boolean failed = false;
                for (int j = 0; j < audioFileInfos.size(); j++) {
                    File file = new File(audioFileInfos.get(j).path);
                    try {
                        // Each copy is named by current millis plus the original file name to
                        // avoid overwrites: "/a/b.mp3" at 1000 becomes "/retrive/copy/1000b.mp3";
                        // while that name is taken the millis count up. A failed copy is logged,
                        // the rest continue and the toast reports the failure.
                        String copy = Environment.getExternalStorageDirectory().getAbsolutePath() + "/retrive/copy/";
                        String name = audioFileInfos.get(j).path.substring(audioFileInfos.get(j).path.lastIndexOf("/") + 1);
                        long now = System.currentTimeMillis();
                        while (new File(copy + now + name).exists()) now++;
                        FileUtil.copyFile(file, copy + now + name);
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed = true;
                    }
                }
                // The toast reports failure if any copy threw, even when the other copies
                // succeeded.
                ToastUtils2.show(FileAudioManagerActivity.this, failed ? "导出失败" : "导出完成");
            }
        });
        setSelectionMode(false);
    }


}
