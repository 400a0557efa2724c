/*
 * Control component that lays a full-size, center-cropped ImageView over the video. setThumb makes
 * the image visible and loads or clears it. The player then reports its play state to
 * onPlayStateChanged, which hides the image once playback starts and shows it again on idle or
 * error. getView hands this whole frame to the controller.
 */
package a.color.call.master.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * The picture layer of a video page: a still (the preview image) shown until the player plays,
 * and again when it goes idle or fails.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private final ImageView thumb;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getThumb() {
        return thumb;
    }

    /** Loads the still from a URL (null clears it). */
    public void setThumb(String url) {
        // The still is made visible before loading, so it covers the video until
        // onPlayStateChanged sees playing.
        thumb.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(url)) {
            thumb.setImageDrawable(null);
        } else {
            // Glide.with(this) ties the load to this view's lifecycle.
            Glide.with(this).load(url).into(thumb);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYING) {
            thumb.setVisibility(GONE);
        } else if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR) {
            thumb.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
