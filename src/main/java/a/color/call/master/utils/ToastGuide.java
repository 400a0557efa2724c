/*
 * Shows a looping animated guide toast at the bottom of the screen again and again while started.
 * start schedules one show 2.1 seconds later on the main-thread handler, and each show re-arms
 * start. stop clears the started flag and, 100 ms later, cancels the current toast unless start
 * was called again in between. One shared instance holds the toast and both flags, so every caller
 * drives the same sequence.
 */
package a.color.call.master.utils;

import com.airbnb.lottie.LottieDrawable;
import com.android.upgrade.MainThreadHandler;

import a.color.call.master.R;
import a.color.call.master.utils.albumutils.DensityUtil;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

public class ToastGuide {
    private static final String TAG = "ToastGuider";

    private Toast mToast;
    private boolean mIsStarted;

    /**
     * True when no delayed show is pending, so repeated start calls never queue more than one
     * callback at a time.
     */
    private boolean mNeedToConsumed = true;

    private static ToastGuide sInstance;

    private ToastGuide() {
    }

    public static synchronized ToastGuide getInstance() {
        if (sInstance == null) {
            sInstance = new ToastGuide();
        }
        return sInstance;
    }

    private void showGuideToast(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_wallpaper_guide, null);

        LottieAnimationView animationView = view.findViewById(R.id.animation_view_x);
        animationView.setImageAssetsFolder("main_guide_lottie");
        animationView.setAnimation("main_guide.json");
        animationView.loop(true);
        animationView.setRenderMode(RenderMode.HARDWARE);
        animationView.setRepeatMode(LottieDrawable.RESTART);
        animationView.playAnimation();

        mToast = new Toast(context);
        // Full-width toast anchored to the bottom and lifted 50 dp.
        mToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, DensityUtil.dip2px(50));
        mToast.setMargin(0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();
    }

    public void start(Context context) {
        Log.d(TAG, "start()");
        mIsStarted = true;

        if (mNeedToConsumed) {
            mNeedToConsumed = false;
            // Each callback shows one toast and then calls start again, so shows repeat every 2100
            // ms until stop clears mIsStarted.
            MainThreadHandler.getHandler().postDelayed(() -> {
                mNeedToConsumed = true;
                if (mIsStarted) {
                    showGuideToast(context);
                    start(context);
                }
            }, 2100);
        }
    }

    public void stop() {
        Log.d(TAG, "stop() called with: ");
        if (!mIsStarted) {
            return;
        }

        mIsStarted = false;

        // The 100 ms delay lets a start that follows quickly keep the current toast instead of
        // cancelling it.
        MainThreadHandler.getHandler().postDelayed(() -> {
            if (!mIsStarted) {
                if (mToast != null) {
                    ViewGroup layout = (ViewGroup) mToast.getView();
                    LottieAnimationView animationView = layout.findViewById(R.id.animation_view_x);
                    if (animationView != null) {
                        animationView.clearAnimation();
                    }
                    layout.removeAllViews();
                    mToast.cancel();
                }
            }
        }, 100);
    }
}
