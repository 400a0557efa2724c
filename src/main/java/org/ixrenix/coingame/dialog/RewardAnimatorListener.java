/*
 * Runs when the reward animation ends. If the dialog's ad id differs from the default, it preloads
 * that ad. It always resets the dialog's ad state. Then it reveals the controls for the dialog's
 * type and hands off to the CommonDialog step for that type. Types other than the three handled
 * ones only get the ad load and reset.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.techteam.commerce.adhelper.AppAdManager;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.ads.AdConfig;

public final class RewardAnimatorListener
        implements Animator.AnimatorListener {
    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // The preload passes a SparseArray that holds one point, 300 by 0, under key 2.
        if (CommonDialog.getAdId(this.dialog) != AdConfig.AdIds.getDefaultAdId()) {
            Point point = new Point();
            point.set(300, 0);
            SparseArray adSizes = new SparseArray();
            adSizes.put(2, point);
            AppAdManager.getInstance().loadAd(CommonDialog.getAdId(this.dialog), adSizes);
        }

        // Runs for every type, including unknown ones, whether or not an ad was loaded above.
        CommonDialog.resetAdState(this.dialog);
        String type = this.dialog.getType();
        // A Java string switch: the hash picks a case and equals confirms the match. A hash
        // collision with a different string falls to break, and nothing is shown.
        switch (type.hashCode()) {
            case -959633192:
                if (type.equals("TYPE_NEXT")) {
                    View doubleButton = this.dialog.findViewById(R.id.view_bt_double);
                    doubleButton.setVisibility(View.VISIBLE);
                    TextView addGoldView = (AppCompatTextView) this.dialog.findViewById(R.id.tv_add_gold);
                    addGoldView.setVisibility(View.VISIBLE);
                    ImageView videoView = (AppCompatImageView) this.dialog.findViewById(R.id.iv_video);
                    videoView.setVisibility(View.VISIBLE);
                    // Looks up the same view again before setting the text, so visibility and text
                    // end up on one view.
                    addGoldView = (AppCompatTextView) this.dialog.findViewById(R.id.tv_add_gold);
                    addGoldView.setText(this.dialog.getRewardText());
                    CommonDialog.showNextType(this.dialog);
                }
                break;
            case 107569843:
                // Shows only the double button and the 888 row; the gold text and video icon stay
                // hidden.
                if (type.equals("TYPE_888")) {
                    View doubleButton = this.dialog.findViewById(R.id.view_bt_double);
                    doubleButton.setVisibility(View.VISIBLE);
                    LinearLayoutCompat linear888 = (LinearLayoutCompat) this.dialog.findViewById(R.id.linear_888);
                    linear888.setVisibility(View.VISIBLE);
                    CommonDialog.show888Type(this.dialog);
                }
                break;
            case 933310582:
                if (type.equals("TYPE_DOUBLE")) {
                    // The double type adds the x2 mark to the controls that the next type shows;
                    // the gold text is the reward the video doubles.
                    View doubleButton = this.dialog.findViewById(R.id.view_bt_double);
                    doubleButton.setVisibility(View.VISIBLE);
                    TextView addGoldView = (AppCompatTextView) this.dialog.findViewById(R.id.tv_add_gold);
                    addGoldView.setVisibility(View.VISIBLE);
                    ImageView imageView = (AppCompatImageView) this.dialog.findViewById(R.id.iv_video);
                    imageView.setVisibility(View.VISIBLE);
                    imageView = (AppCompatImageView) this.dialog.findViewById(R.id.tv_x2);
                    imageView.setVisibility(View.VISIBLE);
                    // Reuses the view found above; the text set here is the same reward text the
                    // next type shows.
                    addGoldView.setText(this.dialog.getRewardText());
                    CommonDialog.showDoubleType(this.dialog);
                }
                break;
        }

    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

    RewardAnimatorListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    final CommonDialog dialog;
}
