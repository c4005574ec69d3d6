/*
 * Shows a management screen for the device's images or videos. mediaType comes from the launching
 * intent: 2 means images and 3 means videos, and it sets both the title and the MIME filter.
 * setupAlbumCollection sets up the Matisse selection spec and loads albums through
 * AlbumCollection. The load callback passes the cursor to handleCursor, which builds an Album, and
 * showAlbum puts a new PicVideoManageFragment into the container. Both back paths ask the current
 * fragment first and go on only when it returns false.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager.picvideofilemanage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;

import binding.ActivityPicVideoManageBinding;
import datamanager.PicVideoManageFragment;
import app.res.IdIds;
import app.res.LayoutIds;

import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.yqtech.common.base.BaseActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.AlbumCollection;

public class PicVideoManageActivity extends BaseActivity {
    public ActivityPicVideoManageBinding binding;
    public final AlbumCollection albumCollection = new AlbumCollection();
    /**
     * Defaults to 2, so a launch without KEY_TYPE is treated as images.
     */
    public int mediaType = 2;

    /**
     * A type of 2 selects images; any other value loads videos, but only 3 also gets the video
     * title.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, PicVideoManageActivity.class);
        intent.putExtra("KEY_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_pic_video_manage;
    }

    @Override
    public void initData() {
        setupAlbumCollection();
    }

    @Override
    public void initView(View rootView) {
        binding = ActivityPicVideoManageBinding.bind(rootView);
        mediaType = getIntent().getIntExtra("KEY_TYPE", 2);

        if (mediaType == 2) {
            binding.titleView.setText("图片管理");
        }
        if (mediaType == 3) {
            binding.titleView.setText("视频管理");
        }

        binding.backButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                // The fragment's handleBackPressed gets the first chance; the activity finishes
                // only when the fragment is null or the call returns false.
                if(fragment != null && fragment.handleBackPressed()){
                    return;
                }
                finish();
            }
        });
    }

    private void setupAlbumCollection() {
        // 按图片或视频类型配置媒体选择
        Matisse.from(this)
                .choose(mediaType == 2 ? MimeType.ofImage() : MimeType.ofVideo(), false)
                .showSingleMediaType(true);

        albumCollection.onCreate(this, new AlbumCollection.AlbumCallbacks() {
            @Override
            public void onAlbumLoad(Cursor cursor) {
                handleCursor(cursor);
            }

            @Override
            public void onAlbumReset() {
                PicVideoManageActivity.this.onAlbumReset();
            }
        });
        albumCollection.onRestoreInstanceState(null);
        albumCollection.loadAlbums();
    }


    public final void handleCursor(Cursor data) {
        // Only the first row is read, so each load shows a single album.
        data.moveToFirst();
        // 获取相册数据
        Album album = Album.valueOf(data);
        // The capture slot is counted only for the all-media album, and only when the shared
        // SelectionSpec has capture turned on.
        if (album.isAll() && SelectionSpec.getInstance().capture) {
            album.addCaptureCount();
        }
        showAlbum(album);
    }

    private void onAlbumReset() {
    }

    public PicVideoManageFragment fragment;

    private void showAlbum(Album album) {
        // An empty all-media album hides the container and leaves the previous fragment reference
        // as it was.
        if (album.isAll() && album.isEmpty()) {
            binding.container.setVisibility(View.GONE);

        } else {
            binding.container.setVisibility(View.VISIBLE);
            // Each load replaces the old fragment with a new one, tagged by the class's simple
            // name; commitAllowingStateLoss lets the commit go ahead even after the activity's
            // state has been saved.
            fragment = PicVideoManageFragment.newInstance(album, mediaType);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(IdIds.container, fragment, PicVideoManageFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This follows the title-bar back button: a true from the fragment consumes the key.
            if (fragment != null && fragment.handleBackPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
