/*
 * Plays one url at a time in a fresh IjkMediaPlayer and drives a controller bar through the
 * playerControl adapter. start() releases the old player, registers callbacks and calls
 * prepareAsync. onPrepared then starts playback, while the completion and error callbacks reset
 * the keep-screen-on flag and refresh the bar. The surface callbacks attach or detach the display
 * on their own schedule, so the view can be moved while the player lives on. The flags isPrepared,
 * isCompleted and isMute are shared by these callbacks, the public methods and the adapter. The
 * adapter reports 0 for time and refuses to seek until isPrepared is set, and its start() replays
 * the stored url when there is nothing to resume.
 */
package com.dalvarex.dakabao.aavideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.aavideo.media.IMediaController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video player for a list row or a detail screen: a SurfaceView, a loading indicator and a
 * controller bar (play/pause; time, seek bar, total time, sound and full screen are hidden until
 * the caller shows them). One instance is moved between containers by its callers.
 */
public class VideoPlayView extends FrameLayout {

    public interface CompletionListener {
        void completion(IMediaPlayer mp);
    }

    public Controller mediaController;

    /**
     * Visible from start() until the player is prepared, fails, stops or is released.
     */
    private View loading;
    /**
     * null while no surface exists; start() attaches it if present, otherwise surfaceCreated does
     * later.
     */
    private SurfaceHolder surfaceHolder;
    private IMediaPlayer mediaPlayer;
    private String url;
    /**
     * Gates duration, position and seeking in playerControl; cleared by stop, release and failure.
     */
    private boolean isPrepared;
    /**
     * Set at the end of playback so the play button restarts the url instead of resuming.
     */
    private boolean isCompleted;
    private boolean isShowContoller = true;
    /**
     * Follows the orientation reported to onChanged; the full button asks for the opposite
     * orientation.
     */
    private boolean isFull;
    private boolean isMute;
    /**
     * Last buffering percentage (0-100), used for the seek bar's secondary progress; reset by
     * release.
     */
    private int bufferPercentage;
    private CompletionListener completionListener;

    public VideoPlayView(Context context) {
        super(context);
        inflate(context, R.layout.view_video_play, this);
        setBackgroundColor(0xFF000000);
        loading = findViewById(R.id.vp_loading);

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.vp_surface);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Kept so a player created later can be given this surface in start().
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Moving the view to another container destroys the surface; playback goes on.
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });

        // playerControl is a field initialiser, so it is already set when this constructor body
        // runs; setMediaPlayer at once refreshes the bar through it.
        mediaController = new Controller(findViewById(R.id.vp_controller));
        mediaController.setMediaPlayer(playerControl);
        // Makes a tap anywhere on the player show or hide the bar.
        mediaController.setAnchorView(this);

        mediaController.sound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMute is never reset by start(), so the choice carries over to later videos;
                // onPrepared applies it to each new player.
                isMute = !isMute;
                applyVolume();
                mediaController.show();
            }
        });
        mediaController.full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's onConfigurationChanged hands the new orientation back to onChanged.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setRequestedOrientation(isFull
                            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }

    /**
     * Plays url from the start, dropping whatever played before.
     */
    public void start(String url) {
        // Frees any earlier player and clears isPrepared and the buffer level before the new
        // player is made; the url is stored afterwards for later restarts.
        release();
        this.url = url;
        isCompleted = false;
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                isPrepared = true;
                loading.setVisibility(GONE);
                // The volume is set only after preparing, to match the current mute state.
                applyVolume();
                mp.start();
                // The screen stays on only while playing; pause, stop, completion, failure and
                // release clear it.
                setKeepScreenOn(true);
                if (isShowContoller) {
                    mediaController.show();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                isCompleted = true;
                setKeepScreenOn(false);
                mediaController.updateProgress();
                if (isShowContoller) {
                    // show(0) leaves the bar up with no timeout after the end, so the play button
                    // is at hand to replay.
                    mediaController.show(0);
                }
                if (completionListener != null) {
                    completionListener.completion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Failure resets state, hides the loading view, refreshes the bar and shows a
                // short toast.
                playFailed();
                return true;
            }
        });
        loading.setVisibility(VISIBLE);
        if (isShowContoller) {
            // No timeout while loading; fadeOut would not hide the bar before playback anyway.
            mediaController.show(0);
        }
        try {
            mediaPlayer.setDataSource(url);
            // If the surface does not exist yet, surfaceCreated attaches it once it does.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // Returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from setDataSource or prepareAsync is handled the same way as a player
            // error.
            playFailed();
        }
    }

    private void playFailed() {
        isPrepared = false;
        loading.setVisibility(GONE);
        setKeepScreenOn(false);
        mediaController.updateProgress();
        Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // Left and right volume are both 0 when muted and both 1 otherwise.
            mediaPlayer.setVolume(isMute ? 0F : 1F, isMute ? 0F : 1F);
        }
        // The icon follows the mute state even when no player exists.
        mediaController.sound.setImageResource(isMute
                ? android.R.drawable.ic_lock_silent_mode
                : android.R.drawable.ic_lock_silent_mode_off);
    }

    public void pause() {
        if (isPlay()) {
            mediaPlayer.pause();
            setKeepScreenOn(false);
            mediaController.updateProgress();
        }
    }

    /**
     * Stops playback; the player stays until release. Does nothing when there is none.
     */
    public void stop() {
        if (mediaPlayer != null) {
            // The player stays allocated but isPrepared is cleared, so the controller shows 0:00
            // and its play button starts the url again.
            mediaPlayer.stop();
            isPrepared = false;
            setKeepScreenOn(false);
            loading.setVisibility(GONE);
            mediaController.updateProgress();
        }
    }

    /**
     * Frees the player. Safe to call at any time and repeatedly; the play button then starts the
     * last url again.
     */
    public void release() {
        if (mediaPlayer != null) {
            // The field is set to null after release, so repeated calls skip it and isPlay returns
            // false.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
        bufferPercentage = 0;
        setKeepScreenOn(false);
        loading.setVisibility(GONE);
        mediaController.updateProgress();
    }

    public boolean isPlay() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Called by the activity when the orientation changed; landscape is full screen.
     */
    public void onChanged(Configuration configuration) {
        // Only landscape counts as full screen; any other orientation counts as not full.
        isFull = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mediaController.full.setImageResource(isFull
                ? android.R.drawable.ic_menu_revert
                : android.R.drawable.ic_menu_zoom);
        if (isFull && isShowContoller) {
            mediaController.show();
        }
    }

    /**
     * false hides the controller bar and stops taps on the video from showing it.
     */
    public void setShowContoller(boolean isShowContoller) {
        this.isShowContoller = isShowContoller;
        // Disables the play button and seek bar and stops anchor taps from toggling the bar.
        mediaController.setEnabled(isShowContoller);
        if (!isShowContoller) {
            mediaController.hide();
        }
    }

    /**
     * Shows the controller bar (if it may be shown); it hides itself after a while of playing.
     */
    public void setContorllerVisiable() {
        if (isShowContoller) {
            mediaController.show();
        }
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * What the controller drives. start() without a prepared player, or after the end, plays the
     * last url again.
     */
    private final android.widget.MediaController.MediaPlayerControl playerControl =
            new android.widget.MediaController.MediaPlayerControl() {
                @Override
                public void start() {
                    // Resumes only a prepared player that has not finished; otherwise it restarts
                    // from the stored url, and does nothing if no url was ever given.
                    if (mediaPlayer != null && isPrepared && !isCompleted) {
                        mediaPlayer.start();
                        setKeepScreenOn(true);
                    } else if (url != null) {
                        VideoPlayView.this.start(url);
                    }
                }

                @Override
                public void pause() {
                    VideoPlayView.this.pause();
                }

                @Override
                public int getDuration() {
                    // The player's long duration is cast to int milliseconds, and is 0 until
                    // prepared.
                    return mediaPlayer != null && isPrepared ? (int) mediaPlayer.getDuration() : 0;
                }

                @Override
                public int getCurrentPosition() {
                    return mediaPlayer != null && isPrepared ? (int) mediaPlayer.getCurrentPosition() : 0;
                }

                @Override
                public void seekTo(int pos) {
                    if (mediaPlayer != null && isPrepared) {
                        mediaPlayer.seekTo(pos);
                    }
                }

                @Override
                public boolean isPlaying() {
                    return isPlay();
                }

                @Override
                public int getBufferPercentage() {
                    return bufferPercentage;
                }

                @Override
                public boolean canPause() {
                    return true;
                }

                @Override
                public boolean canSeekBackward() {
                    return true;
                }

                @Override
                public boolean canSeekForward() {
                    return true;
                }

                @Override
                public int getAudioSessionId() {
                    // 0 is returned as the audio session id.
                    return 0;
                }
            };

    /**
     * The controller bar. Its views are public so callers can show the optional ones.
     */
    public static class Controller implements IMediaController {

        /**
         * Milliseconds the bar stays after show() while playing.
         */
        private static final int DEFAULT_TIMEOUT = 3000;

        /**
         * The bar itself.
         */
        public final View back;
        public final ImageView play;
        public final TextView time;
        public final SeekBar seekBar;
        public final TextView allTime;
        public final ImageView sound;
        public final ImageView full;

        private android.widget.MediaController.MediaPlayerControl player;
        private boolean enabled = true;
        private boolean dragging;
        /**
         * Views shown through showOnce; the next hide makes them GONE and forgets them.
         */
        private final List<View> showOnceViews = new ArrayList<>();

        private final Runnable fadeOut = new Runnable() {
            @Override
            public void run() {
                // Stays while paused or finished.
                if (player != null && player.isPlaying()) {
                    // Only hides while playing, so a paused or finished video keeps its bar.
                    hide();
                }
            }
        };

        private final Runnable progress = new Runnable() {
            @Override
            public void run() {
                updateProgress();
                if (isShowing() && player != null && player.isPlaying()) {
                    // Refreshes once a second for as long as the bar shows and the video plays;
                    // show() restarts this loop.
                    back.postDelayed(this, 1000);
                }
            }
        };

        Controller(View bar) {
            back = bar;
            play = (ImageView) bar.findViewById(R.id.vp_play);
            time = (TextView) bar.findViewById(R.id.vp_time);
            seekBar = (SeekBar) bar.findViewById(R.id.vp_seek);
            allTime = (TextView) bar.findViewById(R.id.vp_all_time);
            sound = (ImageView) bar.findViewById(R.id.vp_sound);
            full = (ImageView) bar.findViewById(R.id.vp_full);

            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player == null) {
                        return;
                    }
                    // Toggles playback, then show() restarts the fade-out timer.
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.start();
                    }
                    show();
                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                    // Only user drags seek; the setProgress calls in updateProgress report
                    // fromUser false and do not seek back.
                    if (fromUser && player != null) {
                        player.seekTo(value);
                        time.setText(format(value));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    // While dragging, the bar stays up and updateProgress leaves the thumb where
                    // the finger is.
                    dragging = true;
                    show(0);
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    dragging = false;
                    show();
                }
            });
        }

        static String format(int ms) {
            // Whole seconds as minutes and seconds; 125500 ms gives "02:05", and minutes are not
            // capped, so 3700000 ms gives "61:40".
            int s = ms / 1000;
            return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
        }

        /**
         * Refreshes the play icon, times and seek bar from the player.
         */
        void updateProgress() {
            boolean playing = player != null && player.isPlaying();
            play.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            int duration = player == null ? 0 : player.getDuration();
            int position = player == null ? 0 : player.getCurrentPosition();
            // Progress is in milliseconds; with no duration (0) the bar is empty.
            seekBar.setMax(duration);
            if (!dragging) {
                seekBar.setProgress(position);
            }
            // Buffered part as a share of the duration: 200000 ms at 50% gives 100000.
            seekBar.setSecondaryProgress(player == null ? 0 : duration * player.getBufferPercentage() / 100);
            time.setText(format(position));
            allTime.setText(format(duration));
        }

        @Override
        public void hide() {
            back.removeCallbacks(fadeOut);
            // Both the fade-out and the once-a-second refresh are cancelled, so nothing runs while
            // the bar is hidden.
            back.removeCallbacks(progress);
            back.setVisibility(View.GONE);
            for (View view : showOnceViews) {
                view.setVisibility(View.GONE);
            }
            showOnceViews.clear();
        }

        @Override
        public boolean isShowing() {
            return back.getVisibility() == View.VISIBLE;
        }

        /**
         * false also stops taps on the anchor from showing the bar.
         */
        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            play.setEnabled(enabled);
            seekBar.setEnabled(enabled);
        }

        /**
         * Taps on view show or hide the bar.
         */
        @Override
        public void setAnchorView(View view) {
            // Replaces any click listener the anchor already had.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!enabled) {
                        return;
                    }
                    if (isShowing()) {
                        hide();
                    } else {
                        show();
                    }
                }
            });
        }

        @Override
        public void setMediaPlayer(android.widget.MediaController.MediaPlayerControl player) {
            this.player = player;
            updateProgress();
        }

        @Override
        public void show() {
            show(DEFAULT_TIMEOUT);
        }

        /**
         * @param timeout ms until the bar hides while playing; 0 keeps it
         */
        @Override
        public void show(int timeout) {
            back.setVisibility(View.VISIBLE);
            // Removing before posting keeps one refresh loop; each call also restarts the
            // fade-out, and a timeout of 0 leaves none.
            back.removeCallbacks(progress);
            back.post(progress);
            back.removeCallbacks(fadeOut);
            if (timeout > 0) {
                back.postDelayed(fadeOut, timeout);
            }
        }

        /**
         * Shows view together with the bar until the bar hides next.
         */
        @Override
        public void showOnce(View view) {
            // show() starts the default timeout, after which the view hides with the bar.
            showOnceViews.add(view);
            view.setVisibility(View.VISIBLE);
            show();
        }
    }

}
