/*
 * Animation listener for RewardDialog2 that acts only when the animation ends: it requests an ad
 * for the dialog's ad id, starts the dialog's countdown, then sets up the reward buttons by reward
 * type.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;
import android.animation.Animator;
import android.graphics.Point;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.techteam.commerce.adhelper.AppAdManager;

import java.util.Objects;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.utils.DisplayUtils;

public final class ScratchAnimatorListener implements Animator.AnimatorListener {
    final RewardDialog2 dialog;

    ScratchAnimatorListener(RewardDialog2 dialog) {
        this.dialog = dialog;
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        SparseArray<Object> hashMap = new SparseArray<>();
        Point point = new Point();
        // x is 300 dp taken to px and back to dp through DisplayUtils, and y is 0; the point goes
        // into the ad request under key 2.
        point.set(DisplayUtils.pxToDp(dialog.getContext(), DisplayUtils.dpToPx(dialog.getContext(), 300.0f)), 0);
        hashMap.put(2, point);
        AppAdManager.getInstance().loadAd(dialog.getAdId(), hashMap);
        RewardDialog2.runCountdown(dialog);
        // "TYPE_SCRATCH_CARD_CONTINUE" relabels the button and hides both the video icon and the
        // x2 image. "TYPE_SCRATCH_CARD_5" keeps the video icon and hides only x2. Any other type
        // runs the button animations only when doubling is enabled.
        if (Objects.equals(dialog.getRewardType(), "TYPE_SCRATCH_CARD_CONTINUE")) {
            RewardDialog2.updateAddGoldText(dialog, "继续刮卡");
            ImageView iv_video = (AppCompatImageView) dialog.findViewById(R.id.iv_video);
            iv_video.setVisibility(View.GONE);
            ImageView tv_x2 = (AppCompatImageView) dialog.findViewById(R.id.tv_x2);
            tv_x2.setVisibility(View.GONE);
        } else if (Objects.equals(dialog.getRewardType(), "TYPE_SCRATCH_CARD_5")) {
            RewardDialog2.updateAddGoldText(dialog, "领取奖励");
            ImageView tv_x22 = (AppCompatImageView) dialog.findViewById(R.id.tv_x2);
            tv_x22.setVisibility(View.GONE);
        } else if (RewardDialog2.getDoubleEnabled(dialog)) {
            RewardDialog2.runButtonAnims(dialog);
        }
    }
}
