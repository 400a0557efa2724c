/*
 * Reacts to the end of the animation it is attached to on a LuckPanRewardDialog: it may preload an
 * ad for the dialog's ad id, starts the count display, then reveals the views and plays the
 * animation matching the dialog's reward type. Only onAnimationEnd does any work.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.techteam.commerce.adhelper.AppAdManager;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.ads.AdConfig;

public final class RewardAnimatorListener2 implements Animator.AnimatorListener {
    final LuckPanRewardDialog owner;

    RewardAnimatorListener2(LuckPanRewardDialog owner) {
        this.owner = owner;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Loading is skipped when the dialog holds the default ad id; otherwise the ad manager
        // loads it with an extra under key 2 holding a Point of (300, 0).
        if (this.owner.getAdId() != AdConfig.AdIds.getDefaultId()) {
            Point point = new Point();
            point.set(300, 0);
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(2, point);
            AppAdManager.getInstance().loadAd(this.owner.getAdId(), sparseArray);
        }
        // showCount runs for every reward type, including strings matching none of the cases
        // below.
        this.owner.showCount();
        // A null type would throw at hashCode; an unknown type reveals nothing beyond the count.
        String str = this.owner.getType();
        // Switch on the reward type by its string hash
        int hashCode = str.hashCode();
        // Each hash match is confirmed with equals, so a different string with a colliding hash
        // reveals no views.
        if (hashCode != -959633192) {
            if (hashCode != 107569843) {
                // TYPE_DOUBLE shows the double button, the gold label and the x2 image, then plays
                // the gold animation.
                if (hashCode == 933310582 && str.equals("TYPE_DOUBLE")) {
                    View findViewById = this.owner.findViewById(R.id.view_bt_double);
                    findViewById.setVisibility(0);
                    AppCompatTextView appCompatTextView = (AppCompatTextView) this.owner.findViewById(R.id.tv_add_gold);
                    appCompatTextView.setVisibility(0);
                    AppCompatImageView appCompatImageView = (AppCompatImageView) this.owner.findViewById(R.id.tv_x2);
                    appCompatImageView.setVisibility(0);
                    this.owner.playAddGoldAnim();
                }
            } else if (str.equals("TYPE_888")) {
                // TYPE_888 shows the double button and the 888 row, then plays the button
                // animation.
                View findViewById2 = this.owner.findViewById(R.id.view_bt_double);
                findViewById2.setVisibility(0);
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) this.owner.findViewById(R.id.linear_888);
                linearLayoutCompat.setVisibility(0);
                this.owner.playButtonAnim();
            }
        } else if (str.equals("TYPE_NEXT")) {
            // TYPE_NEXT reuses the gold label but replaces its text with the dialog's next text.
            View findViewById3 = this.owner.findViewById(R.id.view_bt_double);
            findViewById3.setVisibility(0);
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) this.owner.findViewById(R.id.tv_add_gold);
            appCompatTextView2.setVisibility(0);
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) this.owner.findViewById(R.id.tv_add_gold);
            appCompatTextView3.setText(this.owner.getNextText());
            this.owner.playButtonAndX2Anim();
        }
    }
}
