// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served): the player a VideoView drives.
package com.dueeeke.videoplayer.player;

import android.view.Surface;

public abstract class AbstractPlayer {
    /** What the player reports back to its VideoView. */
    public interface PlayerEventListener {
        void onPrepared();

        void onError();
    }

    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    /**
     * DKPlayer's version also takes request headers; this one takes only the path.
     */
    public abstract void setDataSource(String path);

    /** Prepares in the background; playback starts once prepared. */
    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void setLooping(boolean looping);

    public abstract void setVolume(float left, float right);

    public abstract void setSurface(Surface surface);
}
