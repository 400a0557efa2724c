// Stand-in for DKPlayer 3.x's ijk module (com.dueeeke.videoplayer.ijk, not served): the VideoView player on top of
// the IjkMediaPlayer stand-in (which plays through android.media.MediaPlayer).
package com.dueeeke.videoplayer.ijk;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends AbstractPlayer {
    private final Context context;
    private final IjkMediaPlayer player = new IjkMediaPlayer();

    public IjkPlayer(Context context) {
        this.context = context.getApplicationContext();
        // Only prepared and error are passed on; DKPlayer's IjkPlayer also reports completion,
        // info, buffering and video size.
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onPrepared();
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onError();
                }
                return true;
            }
        });
    }

    @Override
    public void setDataSource(String path) {
        try {
            if (path.startsWith("/")) {
                player.setDataSource(path);
            } else {
                player.setDataSource(context, Uri.parse(path));
            }
        } catch (Exception e) {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
        }
    }

    @Override
    public void prepareAsync() {
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
        }
    }

    @Override
    public void start() {
        // DKPlayer's IjkPlayer catches an IllegalStateException here and reports onError; this
        // stub lets it propagate, and pause does the same.
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }
}
