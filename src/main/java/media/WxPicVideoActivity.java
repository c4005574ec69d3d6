/*
 * Finds picture and video files under external storage whose paths contain a WeChat folder or
 * export marker, shows them in a four-column grid, and copies the ones the user taps into the
 * album. The scan runs on BackgroundExecutor and posts its results to the main thread, which fills
 * files. The adapter shows that list and recoverSelected reads it. Taps toggle each entry's
 * selected flag, so grid positions and list indexes must stay aligned.
 */
package media;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yq.retrive.ui.adapter.PicVideoThumbnailAdapter;
import com.yqtech.common.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.recovery.BackgroundExecutor;
import model.AudioFileInfo;
import resource.R;
import toast.ToastUtils2;
import util.FileUtils;

/**
 * WeChat pictures and videos (hd's order type 44): lists the pictures and videos WeChat left on
 * the phone's storage (paths with "WeiXin", "mmexport" or "MicroMsg"); tapping one selects it,
 * "立即恢复" saves the selected ones into the album.
 */
public class WxPicVideoActivity extends BaseActivity {
    public final PicVideoThumbnailAdapter adapter = new PicVideoThumbnailAdapter(R.layout.item_pic_thumbnail);
    /**
     * Holds the scan results in grid order; the adapter's positions index straight into it.
     */
    public final List<AudioFileInfo> files = new ArrayList<>();
    public TextView tvCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_pic_video;
    }

    @Override
    public void initView(View root) {
        tvCount = root.findViewById(R.id.tvCount);
        RecyclerView list = root.findViewById(R.id.rvFiles);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
        adapter.setCallback(new PicVideoThumbnailAdapter.VideoCallback() {
            public void onClick(int position) {
                // Flips the flag on the model only; the flag is read back when recovering.
                files.get(position).selected = !files.get(position).selected;
            }
            public void onLongClick(int position) { }
            public void onChceked(int position, boolean checked) { }
        });
        root.findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        root.findViewById(R.id.btnRecover).setOnClickListener(v -> recoverSelected());
    }

    @Override
    public void initData() {
        // The recursive walk of the whole storage runs off the main thread; only the finished
        // result list is handed back.
        BackgroundExecutor.getInstance().submit(() -> {
            List<AudioFileInfo> found = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), found);
            // files and the views are touched only on the main thread, after the scan has
            // finished.
            new Handler(Looper.getMainLooper()).post(() -> {
                files.addAll(found);
                adapter.setNewData(files);
                // e.g. 37 matches show "共找到37个微信图片/视频".
                tvCount.setText("共找到" + files.size() + "个微信图片/视频");
            });
        });
    }

    private static void scan(File dir, List<AudioFileInfo> found) {
        File[] children = dir.listFiles();
        // listFiles gives null for unreadable folders or on I/O errors, which ends that branch
        // instead of throwing.
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) {
                scan(f, found);
            } else if ((isPicture(f) || isVideo(f)) && f.getPath().matches(".*(WeiXin|mmexport|MicroMsg).*")) {
                // Reached only for files with a picture or video extension whose full path
                // contains one of the three markers; matches needs the whole string to fit, hence
                // the leading and trailing ".*".
                AudioFileInfo info = new AudioFileInfo();
                info.path = f.getPath();
                // Integer division truncates to KB, so a 1500-byte file records 1.
                info.size = f.length() / 1024;
                info.lastModified = f.lastModified();
                found.add(info);
            }
        }
    }

    private static boolean isPicture(File f) {
        // Lower-casing first makes "IMG.JPG" match as well as "img.jpg".
        return f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp)");
    }

    private static boolean isVideo(File f) {
        return f.getName().toLowerCase().matches(".*\\.(mp4|3gp|mov)");
    }

    private void recoverSelected() {
        List<AudioFileInfo> selected = new ArrayList<>();
        for (AudioFileInfo info : files) {
            if (info.selected) selected.add(info);
        }
        // Nothing is submitted when no entry is selected; the toast asks the user to choose.
        if (selected.isEmpty()) {
            ToastUtils2.show(this, "请选择要恢复的图片/视频");
            return;
        }
        // The selection is collected on the main thread beforehand, so the copy loop works on its
        // own list.
        BackgroundExecutor.getInstance().submit(() -> {
            for (AudioFileInfo info : selected) {
                // The extension decides the target: video extensions go through saveVideo, and
                // everything else goes through saveImage.
                if (isVideo(new File(info.path))) FileUtils.saveVideo(this, info.path);
                else FileUtils.saveImage(this, info.path);
            }
            // The toast gives the number of entries sent to the album, e.g. 3 selected shows
            // "已恢复3个到相册".
            new Handler(Looper.getMainLooper()).post(
                    () -> ToastUtils2.show(this, "已恢复" + selected.size() + "个到相册"));
        });
    }
}
