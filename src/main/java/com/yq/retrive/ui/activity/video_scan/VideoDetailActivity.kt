/*
 * Plays one video file, whose path arrives as the "path" intent extra, on a SurfaceView. initView
 * must run before initData, because initData passes the path that initView reads. The player is
 * built only when the surface is created and is released when the surface is destroyed. The
 * playback position is kept across that cycle and restored when the surface comes back. Once the
 * player is prepared, the view is resized to the screen width at the video's aspect ratio and the
 * loading dialog is closed.
 */
package com.yq.retrive.ui.activity.video_scan

import android.media.MediaPlayer
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import app.res.Layouts
import databinding.VideoDetailBinding
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.utils.LoadingDialogManager
import util.DisplayUtils
import java.io.IOException

class VideoDetailActivity : BaseActivity() {

    lateinit var binding: VideoDetailBinding
    /**
     * Filled in by the prepared listener and used to work out the surface height.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    lateinit var path: String
    /**
     * Assigned only in surfaceCreated; touching the surface or calling releasePlayer before that
     * throws, because the property is lateinit.
     */
    lateinit var mediaPlayer: MediaPlayer

    override fun getLayoutId(): Int {
        return Layouts.activityVideoDetail
    }

    override fun initData() {
        loadVideo(path)
    }

    override fun initView(view: View) {
        binding = VideoDetailBinding.bind(view)
        // The !! throws if the extra is missing, so any caller must supply "path".
        path = intent.getStringExtra("path")!!
        binding.pathText.text = path
    }

    fun loadVideo(filePath: String) {
        try {
            LoadingDialogManager.getInstance().showCancelableLoading(this)
            // Only the callback is registered here; the player itself is created once the surface
            // exists.
            setupSurfaceCallback()
            setupTouchListener()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun setupSurfaceCallback() {

        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {

            // This field lives on the callback object, which stays registered, so a value saved in
            // surfaceDestroyed survives until the next surfaceCreated.
            private var seekPosition = 0

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                Log.e("tag", "surfaceChanged")
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                // A new player is created on every surface creation, because surfaceDestroyed
                // releases the previous one.
                mediaPlayer = MediaPlayer()
                mediaPlayer.setScreenOnWhilePlaying(true)
                // A missing or unreadable file fails here; the loading dialog is closed instead of
                // the app crashing.
                try {
                    mediaPlayer.setDataSource(path)
                } catch (e: IOException) {
                    e.printStackTrace()
                    LoadingDialogManager.getInstance().dismissDialog()
                    return
                }
                binding.surfaceView.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
                mediaPlayer.setDisplay(holder)
                // Preparation is asynchronous, so sizing and start happen in the prepared listener
                // below.
                mediaPlayer.prepareAsync()
                mediaPlayer.setOnCompletionListener {
                }
                mediaPlayer.setOnPreparedListener {
                    videoHeight = it.videoHeight
                    videoWidth = it.videoWidth
                    // Scales the video width to the screen width. For example, a 1920x1080 video
                    // on a 1080-pixel-wide screen gives ratio 0.5625 and a target height of 607.
                    val ratio = DisplayUtils.getScreenWidth(binding.surfaceView.context) * 1.0f / videoWidth
                    val targetHeight = (videoHeight * ratio).toInt()
                    val layoutParams = binding.surfaceView.layoutParams
                    layoutParams.height = targetHeight
                    binding.surfaceView.layoutParams = layoutParams
                    mediaPlayer.start()
                    //跳转
                    if (seekPosition != 0) {
                        // The seek comes after start and only when a position was saved, so the
                        // first playback starts from the beginning.
                        mediaPlayer.seekTo(seekPosition)
                    }
                    // Cleared so that a later surface creation does not reuse an old position
                    // unless surfaceDestroyed saves a new one.
                    seekPosition = 0
                    LoadingDialogManager.getInstance().dismissDialog()
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // The position must be read before releasePlayer, because release leaves the
                // player unusable.
                seekPosition = mediaPlayer.currentPosition //保存状态
                releasePlayer()
            }
        })

        binding.surfaceView.visibility = View.VISIBLE

    }

    //点击暂停或播放
    fun setupTouchListener() {
        // Every touch event toggles playback, not just a tap.
        binding.surfaceView.setOnTouchListener { _, _ ->
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            } else {
                mediaPlayer.start()
            }
            // Returning false leaves the event unconsumed.
            false
        }
    }

    fun releasePlayer() {
        if (mediaPlayer != null) {
            // The player is stopped only while playing, then reset and released.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.reset()
            mediaPlayer.release()
        }
    }
}
