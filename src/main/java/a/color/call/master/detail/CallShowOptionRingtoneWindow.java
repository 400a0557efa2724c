/*
 * Pop-up window that offers two choices, video sound and default sound, shown as two check images
 * of which one is visible. The constructor takes the check images from the base class's
 * contentView. It wires each choice's text to move the mark and then run the caller's callback,
 * and sets the first mark from useVideoSound. OK dismisses and reports an event name through
 * UMSdkHelper.onEvent; close only dismisses.
 */
package a.color.call.master.detail;

import a.color.call.master.R;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.widget.BasePopupWindow;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallShowOptionRingtoneWindow extends BasePopupWindow {
    private ImageView defaultSound;
    private ImageView video;

    public CallShowOptionRingtoneWindow(View parentView, Activity activity, Function0<Unit> onDefaultClick, final Function0<Unit> onVideoSoundClick, boolean useVideoSound) {
        super(parentView, activity);
        // Both check images must be stored before the final setCurrentState call, which would
        // otherwise dereference null fields.
        View findViewById = this.contentView.findViewById(R.id.iv_use_video_sound_checked);
        this.video = (ImageView) findViewById;
        findViewById = this.contentView.findViewById(R.id.iv_use_default_sound_checked);
        this.defaultSound = (ImageView) findViewById;
        ((TextView) this.contentView.findViewById(R.id.tv_use_video_sound)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The mark moves before the caller is notified, and the callback runs even if this
                // choice was already selected.
                setCurrentState(true);
                onVideoSoundClick.invoke();
            }
        });
        ((TextView) this.contentView.findViewById(R.id.tv_use_default)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                setCurrentState(false);
                onDefaultClick.invoke();
            }
        });
        ((TextView) this.contentView.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                dismiss();
                UMSdkHelper.onEvent("effectchoose_music_okclick");
            }
        });
        ((ImageView) this.contentView.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                dismiss();
            }
        });
        // Swallows clicks so they don't reach the views below
        ((ConstraintLayout) this.contentView.findViewById(R.id.toolbar)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
            }
        });
        setCurrentState(useVideoSound);
    }

    /**
     * Keeps one of the two marks visible: true shows the video mark and hides the default one,
     * false does the reverse.
     */
    private final void setCurrentState(boolean useVideoSound) {
        if (useVideoSound) {
            this.video.setVisibility(View.VISIBLE);
            this.defaultSound.setVisibility(View.GONE);
            return;
        }
        this.video.setVisibility(View.GONE);
        this.defaultSound.setVisibility(View.VISIBLE);
    }

    public final ImageView getDefault() {
        return this.defaultSound;
    }

    protected int getLayoutId() {
        return R.layout.popup_window_set_call_show_option_ringtone;
    }

    public final ImageView getVideo() {
        return this.video;
    }

    protected int setAnimationStyle() {
        return R.style.AnimationRightToLeft;
    }

    /**
     * A replacement view gets later setCurrentState calls; the click listeners stay on the
     * original option texts.
     */
    public final void setDefault(ImageView imageView) {
        this.defaultSound = imageView;
    }

    public final void setVideo(ImageView imageView) {
        this.video = imageView;
    }
}
