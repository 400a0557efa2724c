/*
 * Activity base that owns a video view and forwards back presses, pause, resume and destroy to it.
 * mVideoView must be set through setMVideoView before these callbacks run, or each of them throws
 * NullPointerException.
 */
package a.color.call.master.base;

import android.os.Bundle;

import com.dueeeke.videoplayer.ijk.IjkPlayer;
import com.dueeeke.videoplayer.player.VideoView;

public class BaseVideoActivity<T extends VideoView<IjkPlayer>> extends BaseActivity{

    public T mVideoView;


    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    public final T getMVideoView() {
        return mVideoView;
    }

    public final void setMVideoView(T videoView) {
        mVideoView = videoView;
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press it returns true and the activity stays;
        // otherwise the activity handles back as usual.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }

    }


    /**
     * Subclasses return false to leave playback paused when the activity comes back to the front.
     */
    public boolean comeBackIsResume() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (comeBackIsResume()) {
            mVideoView.resume();
        }

    }
}
