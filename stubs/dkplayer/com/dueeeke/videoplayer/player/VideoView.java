// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served): a view that plays one URL or file through an
// IjkPlayer (which hands on to android.media.MediaPlayer), shows it in a render view and reports its states to
// its controller and listeners. No full screen or tiny window.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.ijk.IjkPlayer;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

import java.util.ArrayList;
import java.util.List;

public class VideoView<P extends AbstractPlayer> extends FrameLayout implements AbstractPlayer.PlayerEventListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    /**
     * DKPlayer also has completed, buffering, buffered and start-abort play states and full-screen
     * and tiny-screen player states; this stub never reports any player state.
     */
    public static final int PLAYER_NORMAL = 10;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    protected P mMediaPlayer;
    private String mUrl;
    private boolean mLooping;
    private boolean mMute;
    private boolean mEnableAudioFocus = true;
    private int mCurrentPlayState = STATE_IDLE;
    private RenderViewFactory mRenderViewFactory;
    private IRenderView mRenderView;
    private BaseVideoController mVideoController;
    private final FrameLayout mPlayerContainer;
    private final List<OnStateChangeListener> mListeners = new ArrayList<>();

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayerContainer = new FrameLayout(context);
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        mMute = mute;
        if (mMediaPlayer != null) {
            float v = mute ? 0f : 1f;
            mMediaPlayer.setVolume(v, v);
        }
    }

    public void setEnableAudioFocus(boolean enable) {
        mEnableAudioFocus = enable;
    }

    public void setRenderViewFactory(RenderViewFactory factory) {
        mRenderViewFactory = factory;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            mPlayerContainer.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mListeners.add(listener);
    }

    /** From idle or error: prepares the URL and plays it once prepared. From paused: plays on. */
    @SuppressWarnings("unchecked")
    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            if (mUrl == null || mUrl.isEmpty()) {
                return;
            }
            // DKPlayer builds the player through a configurable PlayerFactory; this stub always
            // makes an IjkPlayer, whatever P is.
            mMediaPlayer = (P) new IjkPlayer(getContext());
            mMediaPlayer.setPlayerEventListener(this);
            mMediaPlayer.setLooping(mLooping);
            setMute(mMute);
            mRenderView = (mRenderViewFactory != null ? mRenderViewFactory.createRenderView(getContext())
                    : new TextureRenderView(getContext()));
            mPlayerContainer.addView(mRenderView.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mRenderView.attachToPlayer(mMediaPlayer);
            if (mEnableAudioFocus) {
                AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                // DKPlayer registers a focus listener that pauses on loss and resumes on gain;
                // with null here, losing focus leaves playback running.
                am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            setPlayState(STATE_PREPARING);
            mMediaPlayer.setDataSource(mUrl);
            if (mCurrentPlayState == STATE_PREPARING) {
                mMediaPlayer.prepareAsync();
            }
        } else if (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PREPARED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** Stops and frees the player and its render view; the view can start again afterwards. */
    public void release() {
        if (mCurrentPlayState == STATE_IDLE) {
            return;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
            mRenderView = null;
        }
        if (mEnableAudioFocus) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
        setPlayState(STATE_IDLE);
    }

    /** True when the back press was used (by the controller); there is no full screen to leave. */
    public boolean onBackPressed() {
        return mVideoController != null && mVideoController.onBackPressed();
    }

    @Override
    public void onPrepared() {
        // The player starts by itself once prepared.
        setPlayState(STATE_PREPARED);
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        for (OnStateChangeListener l : new ArrayList<>(mListeners)) {
            l.onPlayStateChanged(playState);
        }
    }
}
