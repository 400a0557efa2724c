/*
 * Builds a full-screen dialog from the old-shard layout that shows the current iPhone and Huawei
 * shard counts as "(n/50)" labels and animates its top section in. Counts are read from
 * LotteryPrefs once, at construction. Its button goes through NextClickListener, which calls the
 * DoubleRewardListener and then dismisses the dialog. Unlike LotteryDoubleDialog, nothing is
 * reported to LotteryPhoneTracker.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPrefs;
import org.ixrenix.coingame.utils.StatusBarUtils;
import org.jetbrains.annotations.NotNull;

public final class LotteryNextDialog extends Dialog {

    private final WeakReference<BaseActivity2> activityRef;

    public LotteryNextDialog(@NonNull BaseActivity2 activity, @NotNull final DoubleRewardListener clickNext) {
        super(activity, R.style.game_dialog);
        activityRef = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(activityRef.get()).inflate(R.layout.game_dialog_old_shard, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        StatusBarUtils statusBarUtils = StatusBarUtils.instance;
        Window window2 = getWindow();
        if (window2 == null) {
            // Construction fails when the dialog has no window, since the status bar styling needs
            // one.
            throw new NullPointerException();
        }
        statusBarUtils.setStatusBarLightMode(window2, -1);
        setOnKeyListener(DialogKeyListener.instance);
        int iShard = LotteryPrefs.INSTANCE.getIphoneShards();
        AppCompatTextView tvIphoneCount = findViewById(R.id.tv_iphone_count);
        // The 50 is written into the label directly, so 12 shards shows as "(12/50)" with no
        // string resource or locale formatting.
        tvIphoneCount.setText("(" + iShard + "/50)");
        int hShard = LotteryPrefs.INSTANCE.getHuaweiShards();
        AppCompatTextView tvHwCount = findViewById(R.id.tv_hw_count);
        tvHwCount.setText("(" + hShard + "/50)");
        View bt = findViewById(R.id.view_bt_double);
        bt.setOnClickListener(new NextClickListener(this, clickNext));
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.game_anim_reward_top);
        ConstraintLayout clTop = findViewById(R.id.cl_top);
        // Only cl_top is animated here, whereas LotteryDoubleDialog animates cl_content.
        clTop.startAnimation(animation);
    }
}
