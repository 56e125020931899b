package com.dalvarex.dakabao.aavideo.media;

import android.view.View;
import android.widget.MediaController;

/**
 * Apart from showOnce, these methods match the public controller methods of
 * android.widget.MediaController. Playback control goes through its MediaPlayerControl.
 */
public interface IMediaController {

    /**
     * Hide the controller from the screen.
     */
    void hide();

    /**
     * @return Whether or not the controller is showing.
     */
    boolean isShowing();

    void setEnabled(boolean enabled);

    /**
     * Set the view that acts as the anchor for the control view.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    void setAnchorView(View view);

    /**
     * Sets the media player to be controlled.
     */
    void setMediaPlayer(MediaController.MediaPlayerControl player);
    /**
     * Show the controller on screen.
     */
    void show();

    /**
     * Show the controller on screen with the given timeout.
     */
    void show(int timeout);

    void showOnce(View view);

}
