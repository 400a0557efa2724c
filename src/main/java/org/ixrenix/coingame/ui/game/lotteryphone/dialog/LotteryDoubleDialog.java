/*
 * Builds a full-screen dialog that shows the player's iPhone and Huawei shard counts against a
 * goal of 50, both as text and as progress bars. The counts are read from LotteryPrefs once, in
 * the constructor, and reported twice to LotteryPhoneTracker at that moment. The dialog therefore
 * does not update if the stored counts change while it is open. Its double button is wired to
 * DoubleClickListener, which reports the click, runs the clickStar callback and dismisses the
 * dialog.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPhoneTracker;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPrefs;
import org.ixrenix.coingame.utils.StatusBarUtils;
import org.jetbrains.annotations.NotNull;

public final class LotteryDoubleDialog extends Dialog {

    private final WeakReference<BaseActivity2> activityRef;

    public LotteryDoubleDialog(@NonNull BaseActivity2 activity, @NotNull final Function0<Unit> clickStar) {
        super(activity, R.style.game_dialog);
        activityRef = new WeakReference<>(activity);
        // Inflating with a null parent means the layout root's own layout params are not applied,
        // so the window size is set explicitly below.
        setContentView(LayoutInflater.from(activityRef.get()).inflate(R.layout.game_dialog_new_activity, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        StatusBarUtils statusBarUtils = StatusBarUtils.instance;
        Window window2 = getWindow();
        if (window2 == null) {
            // Construction fails here when the dialog has no window, because the status bar
            // styling below needs one.
            throw new NullPointerException();
        }
        statusBarUtils.setStatusBarLightMode(window2, -1);
        setOnKeyListener(DialogKeyListener.instance);
        int iShard = LotteryPrefs.INSTANCE.getIphoneShards();
        int hShard = LotteryPrefs.INSTANCE.getHuaweiShards();
        // Both tracker calls take the Huawei count first and the iPhone count second, as strings.
        LotteryPhoneTracker.instance.reportDrawCounts(String.valueOf(hShard), String.valueOf(iShard));
        LotteryPhoneTracker.instance.reportDrawCountsSecondary(String.valueOf(hShard), String.valueOf(iShard));
        AppCompatTextView tvIphoneCountS = findViewById(R.id.tv_iphone_count_s);
        tvIphoneCountS.setText(String.valueOf(iShard));
        AppCompatTextView tvHuaWeiCountS = findViewById(R.id.tv_hua_wei_count_s);
        tvHuaWeiCountS.setText(String.valueOf(hShard));
        AppCompatTextView tvIphoneCount = findViewById(R.id.tv_iphone_count);
        // MessageFormat fills the resource's placeholder with the count, formatted as a number for
        // the default locale.
        tvIphoneCount.setText(MessageFormat.format(getContext().getString(R.string.game_iphone_shard_count_), iShard));
        AppCompatTextView tvHwCount = findViewById(R.id.tv_hw_count);
        tvHwCount.setText(MessageFormat.format(getContext().getString(R.string.game_huaWei_shard_count_), hShard));
        View bt = findViewById(R.id.view_bt_double);
        bt.setOnClickListener(new DoubleClickListener(this, clickStar));
        AppCompatTextView tvIphone = findViewById(R.id.tv13);
        // Passes the shard count and the goal of 50 as the first and second format arguments.
        tvIphone.setText(MessageFormat.format(getContext().getString(R.string.game_collect_shard_count_),
                iShard, 50));
        AppCompatTextView tvHuaWei = findViewById(R.id.tv23);
        tvHuaWei.setText(MessageFormat.format(getContext().getString(R.string.game_collect_shard_count_),
                hShard, 50));
        ProgressBar progressBar1 = findViewById(R.id.progressbar_1);
        progressBar1.setMax(50);
        ProgressBar progressBar1Progress = findViewById(R.id.progressbar_1);
        // ProgressBar clamps progress to its max, so a count above 50, say 57, shows a full bar
        // while the text still reads 57.
        progressBar1Progress.setProgress(iShard);
        ProgressBar progressBar2 = findViewById(R.id.progressbar_2);
        progressBar2.setMax(50);
        ProgressBar progressBar2Progress = findViewById(R.id.progressbar_2);
        progressBar2Progress.setProgress(hShard);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.game_anim_reward_top);
        ConstraintLayout clContent = findViewById(R.id.cl_content);
        clContent.startAnimation(animation);
    }
}
