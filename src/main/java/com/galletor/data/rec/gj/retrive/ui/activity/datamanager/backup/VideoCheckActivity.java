/*
 * Plays one video from the URL passed under KEY_URL on a SurfaceView. initView creates the
 * MediaPlayer and sets its source. Once the surface exists, the player is bound to it and prepared
 * asynchronously behind a loading dialog, then starts when prepared. Destroying the surface
 * releases the player, and a later surfaceCreated finds it null and recreates the activity.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.utils.LoadingDialogManager;

import databinding.ActivityVideoCheckBinding;
import app.res.LayoutIds;
import toast.ToastUtils2;

public class VideoCheckActivity extends BaseActivity {
    public ActivityVideoCheckBinding binding;
    /**
     * Null after the surface is destroyed or setup fails, and surfaceCreated checks this before
     * using it.
     */
    public MediaPlayer player;

    @Override
    public int getLayoutId() {
        return LayoutIds.activityVideoCheck;
    }

    public static void start(Context context, String url){
        Intent intent = new Intent(context,VideoCheckActivity.class);
        intent.putExtra("KEY_URL",url);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        binding = ActivityVideoCheckBinding.bind(view);
        player = new MediaPlayer();
        try {
            // A failing source throws here and goes to the catch before any surface callback is
            // added.
            player.setDataSource(getIntent().getStringExtra("KEY_URL"));
            binding.surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    // A null player means this surface replaces a destroyed one, so the whole
                    // screen is rebuilt to get a new player.
                    if (player == null) {
                        recreate();
                        return;
                    }
                    player.setDisplay(surfaceHolder);
                    // prepareAsync returns at once. Playback starts in onPrepared, which also
                    // dismisses the loading dialog.
                    player.prepareAsync();
                    LoadingDialogManager.getInstance().showCancelableLoading(VideoCheckActivity.this);
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                        }
                    });

                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            LoadingDialogManager.getInstance().dismissDialog();
                            player.start();

                            // The tap toggle is attached only after preparation, so pause and
                            // start are never called on an unprepared player.
                            binding.surfaceView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(player.isPlaying()){
                                        player.pause();
                                    }else {
                                        player.start();
                                    }
                                }
                            });
                        }
                    });


                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                    Log.e("tag","surfaceChanged");
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    // The player is released when the surface goes away and cannot be reused, so
                    // a recreated surface restarts the screen with a new player.
                    player.stop();
                    player.release();
                    player = null;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // No surface callback was attached, so the player is released here.
            player.release();
            player = null;
            ToastUtils2.show(this, "视频加载失败");
        }
    }

    @Override
    public void initData() {
    }
}
