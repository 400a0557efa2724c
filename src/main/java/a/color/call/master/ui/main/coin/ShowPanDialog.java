/*
 * Shows a full-screen promotional dialog that can only be closed with its own buttons. The
 * constructor inflates the layout, fills the screen with the window, sets the pop animation and
 * status bar mode, and blocks outside taps and the back key. It then loads the animated image with
 * Glide and starts the light animator. The close icon records the same click event to both
 * analytics helpers and dismisses. The go button dismisses and then runs the caller's callback.
 */
package a.color.call.master.ui.main.coin;

import com.bumptech.glide.Glide;
import lib.stat.statistic.entity.ProtocolActionEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.color.call.master.R;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.statistic.StatisticSdkHelper;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.ixrenix.coingame.utils.StatusBarUtils;

public final class ShowPanDialog
        extends Dialog {
    /**
     * Holds the activity weakly, and it is read only once, in the constructor, to get a
     * LayoutInflater.
     */
    private final WeakReference<Activity> act;

    public ShowPanDialog(Activity activity, final Function0<Unit> clickGo) {
        super(activity, R.style.game_dialog);
        this.act = new WeakReference<>(activity);
        // Inflating with a null parent drops the root's XML layout params, so the window size is
        // set explicitly just below.
        View view = LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_show_pan, null);

        this.setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog covers the whole screen.
            window.setLayout(-1, -1);
        }
        Window window1 = this.getWindow();
        if (window1 != null) {
            window1.setWindowAnimations(R.style.game_pop_anim_scale);
        }
        this.setCanceledOnTouchOutside(false);
        Window window2 = this.getWindow();
        // Unlike the two checks above, which just skip, a missing window here stops construction
        // with an exception.
        if (window2 == null) {
            throw new NullPointerException();
        }
        StatusBarUtils.INSTANCE.setStatusBarLightMode(window2, -1);
        // Consume the back key so the dialog is closed only through its buttons
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public final boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
                // Every other key falls through to default handling.
                return n == KeyEvent.KEYCODE_BACK;
            }
        });

        ((AppCompatImageView) this.findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The same label goes to both backends: here as the "task" map value, and below as
                // the entity label.
                Map<String, String> map = new HashMap<>();
                map.put("task", "大转盘");
                UMSdkHelper.onEvent("open_taskdialog_closeclick", map);
                ProtocolActionEntity entity = new ProtocolActionEntity("open_taskdialog_closeclick");
                entity.setLabel("大转盘");
                StatisticSdkHelper.statisticActionRealTime(entity);

                ShowPanDialog.this.dismiss();
            }
        });


        // Glide is bound to the dialog's context, and the image view is looked up in the
        // already-set content view.
        Glide.with(this.getContext()).load(R.drawable.gif_open_pan).into((AppCompatImageView) this.findViewById(R.id.iv_pan));


        // Runs once, at construction, so the light animation starts before the dialog is shown.
        this.lightAnimator();


        ((AppCompatTextView) this.findViewById(R.id.tv_go)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismisses first, so the dialog is already closing when the callback opens
                // whatever comes next.
                ShowPanDialog.this.dismiss();
                clickGo.invoke();
            }
        });
    }

    private final void lightAnimator() {
        // Loads a fresh Animator from resources, which has no target until setTarget is called, so
        // it must be set before start.
        Animator animator = AnimatorInflater.loadAnimator(this.getContext(), R.animator.anim_light);
        animator.setTarget(this.findViewById(R.id.iv_light));
        animator.start();
    }
}
