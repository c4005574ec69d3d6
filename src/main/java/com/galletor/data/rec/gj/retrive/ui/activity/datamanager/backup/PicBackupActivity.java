/*
 * Lists, uploads, deletes and downloads backed-up files of one kind, chosen by the type extra: 1
 * for documents, 2 for images and 3 for videos. Requests go out through BackupPresenter, and its
 * replies come back through the IBackupView callbacks. An upload is a chain: onUploadFile receives
 * the stored path and sends it on with uploadLogPath, and onUploadFilePath then adds the returned
 * entry to the list. wrapEntity holds the loaded list that the adapter, the select bar and the
 * delete and download actions all index into. A long press enters a select mode, and both the back
 * button and the back key leave it before the screen can close.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.galletor.data.rec.gj.retrive.entity.BackupEntity;
import com.galletor.data.rec.gj.retrive.entity.BackupWrapEntity;
import com.galletor.data.rec.gj.retrive.ui.adapter.PicVideoFileBackupAdapter;
import com.galletor.data.rec.gj.retrive.ui.matisse.GifSizeFilter;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.HttpRequests;
import com.yqtech.common.http.ResponseData;
import com.yqtech.common.utils.JsonUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crypto.StringSigner;
import databinding.ActivityPicBackupBinding;
import engine.PickerImageEngine;
import app.recovery.BackgroundExecutor;
import mvp.BackupPresenter;
import app.res.DimenIds;
import app.res.LayoutIds;
import toast.ToastUtils2;
import util.FileUtils;
import permission.PermissionUtils;

public class PicBackupActivity extends BaseActivity implements IBackupView {
    public ActivityPicBackupBinding binding;

    public BackupPresenter presenter;
    public PicVideoFileBackupAdapter adapter;
    /**
     * Last list parsed from the server. It stays null until the first successful load, and every
     * selection, delete and download reads its entries by adapter position.
     */
    public BackupWrapEntity wrapEntity;
    /**
     * Item kind: 1 for documents, 2 for images, 3 for videos. It is also sent as the flag
     * parameter of the list request.
     */
    public int type = 2;

    /**
     * Opens the screen for one type, passed under KEY_TYPE and read back in initView.
     */
    public static void start(Context context,int type){
        Intent intent = new Intent(context,PicBackupActivity.class);
        intent.putExtra("KEY_TYPE",type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activityPicBackup;
    }

    /**
     * 根据 URI 获取真实的文件名（处理 null 的情况）
     */
    public final String getFileName(ContentResolver resolver, Uri uri) {
        // Only content URIs are queried for a display name. For any other scheme, or when the
        // query fails or yields no name, the last path segment is used.
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) result = cursor.getString(index);
                }
            } catch (Exception e) {
                Log.e("FileName", "Error getting file name", e);
            }
        }
        // 如果获取不到名字，用路径最后一段兜底
        return result == null ? uri.getLastPathSegment() : result;
    }

    /**
     * 在新线程中将 URI 转为真实文件，完成后切回主线程
     */
    public final void handleUriInBackground(Context context, Uri uri) {
        // Copying can be slow, so it runs on a plain new thread, and copyUriToFile itself posts
        // the upload back to the UI thread.
        new Thread(() -> {
            // 1. 在子线程执行耗时的 IO 操作
            copyUriToFile(context, uri);
        }).start();
    }

    public final boolean isMediaUri(Context context, Uri uri) {
        // The decision rests on the resolver's MIME type, and a URI with no known type counts as
        // not media. Any type starting with image/ or video/ returns true.
        String mimeType = context.getContentResolver().getType(uri);
        if (mimeType == null) return false;

        // 匹配图片或视频的 MIME 类型前缀
        return mimeType.startsWith("image/") ||
                mimeType.startsWith("video/") ||
                mimeType.equals("image/gif") ||
                mimeType.equals("image/webp") ||
                mimeType.equals("image/tiff");
    }

    public final void copyUriToFile(Context context, Uri uri) {
        try {
            ContentResolver resolver = context.getContentResolver();
            String fileName = getFileName(resolver, uri);
            // If both the display name and the last path segment are null, the name becomes file_
            // followed by the current time in milliseconds.
            if (fileName == null) fileName = "file_" + System.currentTimeMillis();

            // 准备输入输出流
            File tempFile = createCacheFile(context, fileName);
            // The cache file is named after the sanitised display name, so two picks with the same
            // name reuse and overwrite the same cache file.
            try (InputStream inputStream = resolver.openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(tempFile)) {

                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();

                // The upload starts on the UI thread only after the whole stream has been copied
                // and flushed.
                runOnUiThread(() -> uploadLocalFile(context,tempFile));
            }
        } catch (Exception e) {
            // Any failure in naming, opening or copying ends here. The context must be an Activity
            // for the toast to be posted to its UI thread.
            Log.e("FileUpload", "Failed to handle URI", e);
            ((Activity)context).runOnUiThread(() -> {
                ToastUtils.showShort("文件处理失败");
            });
        }
    }
    public final void uploadLocalFile(Context context, File file) {
        // The signature is built from the file's name only, not its contents, and the presenter's
        // reply arrives in onUploadFile.
        presenter.uploadFile(context, buildSign(file.getName()), file);
    }
    /**
     * 在缓存目录创建文件
     */
    public final File createCacheFile(Context context, String fileName) {
        // 过滤非法字符
        String cleanName = fileName.replaceAll("[^a-zA-Z0-9\\.\\-]", "_");
        // Every character other than ASCII letters, digits, dot and hyphen becomes an underscore,
        // so my file (1).pdf becomes my_file__1_.pdf. The external cache is used first, and the
        // internal cache when the external one is null.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) cacheDir = context.getCacheDir();
        return new File(cacheDir, cleanName);
    }

    @Override
    public void initView(View view) {
        binding = ActivityPicBackupBinding.bind(view);

        // Type 2 is the default when the extra is missing, and the title and add-button text are
        // set per type.
        type = getIntent().getIntExtra("KEY_TYPE",2);
        if(type==2){
            binding.titleText.setText("图片备份");
        }
        if(type==3){
            binding.titleText.setText("视频备份");
            binding.addText.setText("添加视频");
        }
        if(type==1){
            binding.titleText.setText("文档备份");
            binding.addText.setText("添加文件");
        }


        binding.backView.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                // While selecting, back leaves select mode instead of finishing, the same as
                // onKeyDown.
                if (binding.selectBar.getVisibility()==View.VISIBLE){
                    setSelectMode(false);
                    return;
                }
                finish();
            }
        });

        if(type==2||type==3) {

            // Images and videos show as a four-column grid. Documents use a vertical list with
            // their own item layout and no top margin.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            binding.recyclerView.setLayoutManager(layoutManager);
            adapter = new PicVideoFileBackupAdapter(LayoutIds.itemPicVideoBackup);



        }

        if (type==1){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new PicVideoFileBackupAdapter(LayoutIds.itemFileBackup);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            params.topMargin = 0;
        }
        adapter.setViewMode(type);


        binding.recyclerView.setAdapter(adapter);
        adapter.setCallback(new PicVideoFileBackupAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // Positions index wrapEntity's list directly, so it must be the list given to the
                // adapter in onLoadFilePaths. In select mode a tap toggles the item's check;
                // otherwise images and videos open a viewer with the item's logPath, and documents
                // open nothing.
                if (binding.selectBar.getVisibility()==View.VISIBLE){
                    wrapEntity.getList().get(position).setCheck(!wrapEntity.getList().get(position).isCheck());
                    adapter.notifyItemChanged(position);
                }else {
                    if (type==2){
                        PicCheckDetailActivity.start(PicBackupActivity.this, wrapEntity.getList().get(position).getLogPath());
                    }
                    if (type==3){
                        VideoCheckActivity.start(PicBackupActivity.this, wrapEntity.getList().get(position).getLogPath());
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {
                if (binding.selectBar.getVisibility()==View.VISIBLE){
                    return;
                }

                // setSelectMode(true) clears every check, so the pressed item has to be checked
                // after that call, not before.
                setSelectMode(true);
                wrapEntity.getList().get(position).setCheck(true);
                adapter.notifyItemChanged(position);

            }
        });

        binding.addView.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                // Media types go through the Matisse picker under request 1000, and documents go
                // through the system file picker under request 1001.
                if (type==2||type==3){
                    pickMedia(type);
                }
                if (type==1){
                    pickFile();
                }
            }
        });
    }

    public final void pickFile() {
        // 在调用文件选择前检查权限
        if (!PermissionUtils.checkStoragePermission(this, "需要获取存储权限以便备份文件")) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chosen URI comes back in onActivityResult under request code 1001.
        startActivityForResult(intent, 1001);
    }

    public final void pickMedia(int type) {

        // 在调用选择图片前检查权限
        if (!PermissionUtils.checkStoragePermission(this, "需要获取存储权限以便备份文件")) {
            return;
        }


        // Allows a single image or video, depending on type, and passes GIFs through
        // GifSizeFilter. The listener only logs; the chosen path is handled in onActivityResult.
        Matisse.from(this)
                // 设置可选的媒体类型：图片或视频
                .choose(type==2? MimeType.ofImage(): MimeType.ofVideo(), false)
                .countable(true)
                .maxSelectable(1)
                // 设置 GIF 大小限制
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(DimenIds.mediaGridSize))
                .restrictOrientation(1)
                // 设置缩略图缩放比例
                .thumbnailScale(0.85f)
                // 设置图片加载引擎
                .imageEngine(new PickerImageEngine())
                // 设置选择回调，这里我们添加了一个简单的日志输出
                .setOnSelectedListener((uriList, pathList) -> Log.e("onSelected", "onSelected: pathList=" + pathList))
                .showSingleMediaType(true)
                .autoHideToolbarOnSingleTap(true)
                .forResult(1000);



    }

    @Override
    public void initData() {

        loadList();
    }

    public final void loadList() {
        // Fetches up to 1000 entries from page 1 only, filtered by type, and the reply arrives in
        // onLoadFilePaths.
        Map<String,Object> param = new HashMap<>();
        param.put("limit",1000);
        param.put("page",1);
        param.put("flag",type);
        presenter.fetchList(this,param);
    }

    /**
     * Expects wrapEntity to be loaded, since both branches call resetCheck on it. Entering select
     * mode clears all checks and reattaches the select-all, delete and download listeners,
     * replacing any set on an earlier entry.
     */
    public final void setSelectMode(boolean selectMode){
        if(selectMode){
            binding.addView.setVisibility(View.INVISIBLE);
            binding.selectBar.setVisibility(View.VISIBLE);
            wrapEntity.resetCheck();
            binding.selectAllText.setText("全选");

            binding.selectAllText.setOnClickListener(new FastClickListener() {
                @Override
                public void onDoClick(View v) {
                    if(wrapEntity==null){
                        return;
                    }
                    // Select all toggles: when every item is checked it clears them, otherwise it
                    // checks them all, and the label follows.
                    if (wrapEntity.isAllCheck()){
                        wrapEntity.resetCheck();
                        binding.selectAllText.setText("全选");
                    }else {
                        wrapEntity.allCheck();
                        binding.selectAllText.setText("取消全选");
                    }
                    adapter.notifyDataSetChanged();
                }
            });


            binding.deleteView.setOnClickListener(new FastClickListener() {
                @Override
                public void onDoClick(View v) {
                    deleteChecked();
                }
            });
            binding.downloadView.setOnClickListener(new FastClickListener() {
                @Override
                public void onDoClick(View v) {
                    downloadChecked();
                }
            });


        }else {
            binding.addView.setVisibility(View.VISIBLE);
            binding.selectBar.setVisibility(View.GONE);
            // Leaving also clears the checks and redraws every item, so no old check marks stay on
            // screen.
            wrapEntity.resetCheck();
            binding.selectAllText.setText("全选");
            adapter.notifyDataSetChanged();
        }
    }

    public final void deleteChecked() {
        // Collects the ids of checked items, and the request is sent even when none are checked.
        // Leaving select mode right after clears the checks, and the list is reloaded only when
        // onDelFile reports success.
        List<Integer> checkedIds = new ArrayList<>();
        for (int i = 0; i < wrapEntity.getList().size(); i++) {
            if(wrapEntity.getList().get(i).isCheck()){
                checkedIds.add(wrapEntity.getList().get(i).getId());
            }
        }
        Map<String,Object> param = new HashMap<>();
        param.put("ids",checkedIds);
        presenter.deleteFiles(this,param);
        setSelectMode(false);
    }

    public final void downloadFile(String path){
        Log.e("tag",path.substring(path.lastIndexOf("/")+1));
        // Saves under retrive in external storage, named with the current milliseconds plus the
        // last path segment, so .../a/b.jpg becomes <millis>b.jpg. A path without a slash is used
        // whole, since lastIndexOf gives -1 and the substring starts at 0. On success, images and
        // videos are also handed to FileUtils, while documents only get the toast.
        HttpRequests.postSimple(PicBackupActivity.this, true, path,
                Environment.getExternalStorageDirectory().getAbsolutePath()+"/retrive/",
                System.currentTimeMillis() + path.substring(path.lastIndexOf("/")+1),
                new HttpClient.OpenCallBack() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        if (type==2){
                            FileUtils.saveImage(PicBackupActivity.this,data.getData());
                        }
                        if (type==3){
                            FileUtils.saveVideo(PicBackupActivity.this,data.getData());
                        }
                        ToastUtils2.show(PicBackupActivity.this, "下载成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils2.show(PicBackupActivity.this, "下载失败");
                    }
                });
    }

    public final void downloadChecked() {
        // Paths are gathered before setSelectMode(false), because that call clears every check and
        // would leave nothing to collect.
        List<String> checkedPaths = new ArrayList<>();
        for (int i = 0; i < wrapEntity.getList().size(); i++) {
            if(wrapEntity.getList().get(i).isCheck()){
                checkedPaths.add(wrapEntity.getList().get(i).getLogPath());
            }
        }
        if(checkedPaths.isEmpty()){
            return;
        }
        ToastUtils2.show(PicBackupActivity.this, "下载中");
        setSelectMode(false);
        // downloadFile is called for each path in order on the executor's thread, off the UI
        // thread.
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < checkedPaths.size(); i++) {

                    downloadFile(checkedPaths.get(i));
                }
            }
        });

    }

    /**
     * 文件名加盐后生成上传签名
     */
    public final String buildSign(String name) {
        // The name plus a fixed suffix is signed, and that signature is then signed again.
        return StringSigner.sign(StringSigner.sign(name + " YOUR_SIGN_SALT"));
    }

    @Override
    public BasePresenter createPresenter() {
        // Creates the presenter once and returns that same instance on later calls, so the field
        // holds the presenter used by every request here.
        if(presenter ==null){
            presenter = new BackupPresenter();
        }
        return presenter;
    }

    @Override
    public void onLoadFilePaths(int code, String data) {
        // Only code 1 parses data. Any other code keeps the previous wrapEntity, which lets
        // onUploadFilePath pass 0 and null to redraw the list it has just changed.
        if(code==1) {
            wrapEntity = JsonUtil.fromJson(data, BackupWrapEntity.class);
        }

        // A missing or empty list shows the empty view. Both states hide the select bar and keep
        // the add button visible.
        if(wrapEntity==null||wrapEntity.getList()==null||wrapEntity.getList().size()==0){
            binding.addView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.INVISIBLE);
            binding.selectBar.setVisibility(View.GONE);
            return;
        }

        binding.addView.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.selectBar.setVisibility(View.GONE);
        adapter.setNewData(wrapEntity.getList());
    }

    @Override
    public void onUploadFile(int code, String data) {
        Log.e("tag","上传结果="+code+","+data);
        // On success, data is the server-side path of the uploaded file, which is registered with
        // uploadLogPath as the second step; that reply comes to onUploadFilePath. A failed or
        // empty reply ends the chain without a message.
        if(code==1&&!TextUtils.isEmpty(data)){
            HashMap<String,Object> param = new HashMap<>();
            param.put("logPath",data);
            presenter.uploadLogPath(this,param);
        }
    }

    @Override
    public void onUploadFilePath(int code, String data) {
        Log.e("tag","图片路径上传结果："+data);
        if(code==1&&!TextUtils.isEmpty(data)){

            ToastUtils2.show(PicBackupActivity.this,"上传成功");
            // data is the JSON of the new backup entry.
            BackupEntity entity = JsonUtil.fromJson(data, BackupEntity.class);

            // The new entry is appended locally rather than reloading the list, unless no list
            // was loaded yet.
            if (wrapEntity == null || wrapEntity.getList() == null) {
                loadList();
                return;
            }
            // For example, a total of 5 with five entries becomes 6, and the new entry goes to the
            // end of the list.
            wrapEntity.setTotal(wrapEntity.getTotal()+1);
            wrapEntity.getList().add(entity);
            onLoadFilePaths(0, null);
        }
    }

    @Override
    public void onDelFile(int code, String data) {
        // Only a successful delete reloads the list; a failed one leaves the shown list as it was.
        if(code==1){
            ToastUtils2.show(PicBackupActivity.this,"删除成功");

            loadList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Request 1001 is the document picker. Images and videos picked there are refused with a
        // toast, and any other file is copied into the cache in the background and uploaded from
        // there.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            Uri uri = resultIntent.getData();

            if (isMediaUri(this, uri)) {
                ToastUtils2.show(this, "当前功能支持文件备份");
                return;
            }

            // 处理非图片/视频文件
            handleUriInBackground(this, uri);
            return;
        }

        // Any other result with data is treated as the Matisse picker's. Only the first path is
        // used, since maxSelectable(1) allows one.
        if (resultIntent!=null){

            List<String> pathList = Matisse.obtainPathResult(resultIntent);
            if (pathList==null||pathList.size()==0){
                return;
            }
            File picked =  new File(pathList.get(0));
            presenter.uploadFile(this,buildSign(picked.getName()),picked);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In select mode the back key only leaves select mode, the same as the back button.
        if (keyCode==KeyEvent.KEYCODE_BACK&&binding.selectBar.getVisibility()==View.VISIBLE){
            setSelectMode(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
