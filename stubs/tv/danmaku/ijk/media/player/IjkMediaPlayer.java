// Stand-in for ijkplayer's IjkMediaPlayer (the video decoder/renderer can't be had here): a player that decodes
// nothing but keeps the playing state. prepareAsync() posts, on the main thread, onBufferingUpdate(100) then
// onPrepared (or onError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO) when the data source is empty). While playing, the
// position follows the clock (SystemClock.uptimeMillis) and onCompletion is posted for when the position reaches
// the duration (IjkMediaPlayer.defaultDuration).
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * State is split between basePosition, the position frozen at the last pause or seek, and
 * playStartedAt, the clock time when playback last resumed. Pause, seekTo and release cancel the
 * pending completion runnable, and start from the end rewinds to zero.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    /** TEST HOOK: the duration (ms) a newly created player reports once prepared. */
    public static volatile long defaultDuration = 60000;
    /** TEST HOOK: the most recently created player. */
    public static volatile IjkMediaPlayer last;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            completePlayback();
        }
    };

    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long duration;
    private long basePosition;
    private long playStartedAt;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;

    public IjkMediaPlayer() {
        duration = defaultDuration;
        last = this;
    }

    /**
     * The holder is ignored, unlike ijkplayer, which renders video onto the given surface.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (released) {
            throw new IllegalStateException("released");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (dataSource == null || dataSource.isEmpty()) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                    return;
                }
                prepared = true;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (!prepared || playing) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, duration - basePosition);
    }

    @Override
    public void pause() throws IllegalStateException {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        pause();
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getDuration() {
        return prepared ? duration : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return Math.min(duration, basePosition + SystemClock.uptimeMillis() - playStartedAt);
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        boolean wasPlaying = playing;
        pause();
        basePosition = Math.max(0, Math.min(duration, msec));
        if (wasPlaying) {
            start();
        }
    }

    /**
     * Both volumes are ignored here, whereas ijkplayer applies them to its audio output.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        released = true;
    }

    /** TEST HOOK: the data source set (null before setDataSource). */
    public String getDataSource() {
        return dataSource;
    }

    /** TEST HOOK: playback reaches the end now: stops playing and calls onCompletion (not after release). */
    public void completePlayback() {
        handler.removeCallbacks(completion);
        if (released) {
            return;
        }
        basePosition = duration;
        playing = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
