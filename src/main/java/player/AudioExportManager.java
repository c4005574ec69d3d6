package player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.yqtech.common.utils.LogUtil;

import java.io.IOException;

/**
 * Plays one audio file at a time through a single MediaPlayer: play stops what is playing and
 * starts the new file once prepared; release frees the player.
 */
public class AudioExportManager {

    /**
     * One shared player for the whole app, so playing a new file always stops the previous one.
     */
    private static final AudioExportManager INSTANCE = new AudioExportManager();

    private MediaPlayer player;

    public static AudioExportManager getInstance() {
        return INSTANCE;
    }

    /** The listeners may be null. */
    public void play(Context context, String path, MediaPlayer.OnPreparedListener onPrepared,
                     MediaPlayer.OnCompletionListener onCompletion, MediaPlayer.OnErrorListener onError) {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        } else {
            // reset returns a used player to its idle state, which setDataSource requires.
            player.reset();
        }
        player.setOnPreparedListener(mp -> {
            // Playback starts here once prepared; onPrepared only hears of it afterwards.
            mp.start();
            if (onPrepared != null) onPrepared.onPrepared(mp);
        });
        player.setOnCompletionListener(onCompletion);
        player.setOnErrorListener(onError);
        try {
            player.setDataSource(path);
            // play returns before preparing. Failures after this point reach onError, not the
            // catch below.
            player.prepareAsync();
        } catch (IOException e) {
            LogUtil.logThrowable("AudioExportManager", "cannot play " + path, e);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
