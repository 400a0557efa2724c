/*
 * Shows a full-screen success dialog fragment that fades in its title and subtitle, plays a Lottie
 * animation, and reports how the user left through two optional callbacks. The host sets adId,
 * cancelable1, the subtitle text and the callbacks, possibly before the view exists.
 * onActivityCreated then sets up the window and wires the confirm button, which calls dismissCall,
 * then clickBack(true), then dismiss. View lookups go through a per-instance cache that
 * onDestroyView clears, and the ad helper is released in onDestroy.
 */
package a.color.call.master.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import a.color.call.master.R;
import a.color.call.master.utils.LoadAdHelper;
import a.color.call.master.utils.LogUtils;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.ixrenix.coingame.dialog.BaseDialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;

public final class SettingSucDialog extends BaseDialogFragment {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "SettingSucDialog";
    /**
     * Maps boxed view ids to views found under getView(); created on the first lookup and emptied
     * in onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * Only written through setAdId and logged in onActivityCreated; nothing in this class loads an
     * ad from it.
     */
    private int adId;
    /**
     * Becomes true once the Lottie animation started in onActivityCreated reaches its end; nothing
     * here resets it to false.
     */
    private boolean animatorEnd;
    /**
     * Returned by cancelable(); stays false unless setCancelable1 is called.
     */
    private boolean cancelable1;
    /**
     * Receives true when the confirm button closes the dialog, and false when the back key or the
     * settings area does.
     */
    private Function1<? super Boolean, Unit> clickBack;
    private Function0<Unit> dismissCall;
    /**
     * Starts empty, so onActivityCreated keeps the layout's own subtitle unless setContent
     * supplied one.
     */
    private String contentText;

    /**
     * Created with the dialog and disposed of in onDestroy.
     */
    private LoadAdHelper loadAdHelper = new LoadAdHelper();
    /**
     * Fixed at 4300 in the constructor and only exposed through getTimeOut.
     */
    private final long timeOut;

    public SettingSucDialog() {
        timeOut = 4300L;
        contentText = "";
    }

    /**
     * Makes the dialog cancellable, then makes a tap on cl_setting run dismissCall, then
     * clickBack(false), then dismiss; the back-key path runs the two callbacks in the opposite
     * order.
     */
    private void adFailCtrl() {
        //添加广告加载失败后处理逻辑
        LogUtils.e(TAG, "onLoadAdFail: ");
        setCanBack();
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_setting)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Function0<Unit> dismissCall = SettingSucDialog.this.getDismissCall();
                if (dismissCall != null) {
                    dismissCall.invoke();
                }
                Function1<Boolean, Unit> clickBack = SettingSucDialog.this.getClickBack();
                if (clickBack != null) {
                    clickBack.invoke(false);
                }
                SettingSucDialog.this.dismiss();
            }
        });
    }

    /**
     * Returns a shared function object that is applied to a TextView; onActivityCreated applies it
     * to both text views.
     */
    private Function1<TextView, Unit> fadeIn() {
        return FadeInTextAction.INSTANCE;
    }

    private Function1<TextView, Unit> fadeOut() {
        return FadeOutTextAction.INSTANCE;
    }

    /**
     * Each step re-reads getDialog() and skips when it is null, so a call before the dialog exists
     * changes nothing.
     */
    private void setCanBack() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(true);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // back key
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        // Runs clickBack(false) before dismissCall; returning true consumes the
                        // event, so the dialog's own back handling does not cancel it a second
                        // time.
                        Function1<Boolean, Unit> clickBack = SettingSucDialog.this.getClickBack();
                        if (clickBack != null) {
                            clickBack.invoke(Boolean.valueOf(false));
                        }
                        Function0<Unit> dismissCall = SettingSucDialog.this.getDismissCall();
                        if (dismissCall != null) {
                            dismissCall.invoke();
                        }
                        SettingSucDialog.this.dismiss();
                        handled = true;
                    }
                    return handled;
                }
            });
        }
    }

    @Override
    public boolean cancelable() {
        return this.cancelable1;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final int getAdId() {
        return this.adId;
    }

    public final boolean getAnimatorEnd() {
        return this.animatorEnd;
    }

    public final boolean getCancelable1() {
        return this.cancelable1;
    }

    /**
     * Narrows the stored Function1<? super Boolean, Unit> to Function1<Boolean, Unit> for callers;
     * the generic cast is not checked at runtime.
     */
    public final Function1<Boolean, Unit> getClickBack() {
        return (Function1<Boolean, Unit>) this.clickBack;
    }

    public final Function0<Unit> getDismissCall() {
        return this.dismissCall;
    }

    public final long getTimeOut() {
        return this.timeOut;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        WindowManager.LayoutParams attributes;
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (!(window == null || (attributes = window.getAttributes()) == null)) {
                // The cutout-mode field only exists from API 28, so older devices skip it.
                if (Build.VERSION.SDK_INT >= 28) {
                    attributes.layoutInDisplayCutoutMode = 1;
                }
                // Width and height of -1 are LayoutParams.MATCH_PARENT, so the dialog window
                // covers the whole screen.
                attributes.width = -1;
                attributes.height = -1;
            }
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setType(1000);
            }
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window3 = dialog3.getWindow();
            if (window3 != null) {
                // FLAG_FULLSCREEN hides the status bar.
                window3.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            Window window4 = dialog4.getWindow();
            if (window4 != null) {
                window4.setWindowAnimations(R.style.dialogScaleAnim);
            }
        }
        // Confirm path: dismissCall, then clickBack(true), then dismiss.
        AppCompatImageView tv_ok = (AppCompatImageView) _$_findCachedViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Function0<Unit> dismissCall = SettingSucDialog.this.getDismissCall();
                if (dismissCall != null) {
                    dismissCall.invoke();
                }
                Function1<Boolean, Unit> clickBack = SettingSucDialog.this.getClickBack();
                if (clickBack != null) {
                    clickBack.invoke(true);
                }
                SettingSucDialog.this.dismiss();
            }
        });
        LogUtils.d(TAG, "当前广告id" + adId);

        TextView tv_set_success = (TextView) _$_findCachedViewById(R.id.tv_set_success);
        fadeIn().invoke(tv_set_success);

        TextView tv_sub = (TextView) _$_findCachedViewById(R.id.tv_sub);
        fadeIn().invoke(tv_sub);

        // A null or empty contentText leaves the layout's subtitle as is; otherwise text stored by
        // an earlier setContent call, made before the view existed, is applied now.
        if (!TextUtils.isEmpty(contentText)) {
            TextView tv_subText = (TextView) _$_findCachedViewById(R.id.tv_sub);
            tv_subText.setText(contentText);
        }
        LottieAnimationView animotor = (LottieAnimationView) _$_findCachedViewById(R.id.lottie_like);
        // Only the end event matters: it sets animatorEnd, while cancel, repeat and start are
        // ignored.
        animotor.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                SettingSucDialog.this.setAnimatorEnd(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animotor.playAnimation();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放广告LoadAdHelper
        loadAdHelper.disposeAll();
    }

    public final void setAdId(int adId) {
        this.adId = adId;
    }

    public final void setAnimatorEnd(boolean animatorEnd) {
        this.animatorEnd = animatorEnd;
    }

    public final void setCancelable1(boolean cancelable1) {
        this.cancelable1 = cancelable1;
    }

    public final void setClickBack(Function1<? super Boolean, Unit> clickBack) {
        this.clickBack = clickBack;
    }

    /**
     * Updates the subtitle at once when the view exists; before that the lookup returns null, and
     * the stored text is applied later in onActivityCreated.
     */
    public final void setContent(String text) {
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_sub);
        if (textView != null) {
            textView.setText(text);
        }
        this.contentText = text;
    }

    public final void setDismissCall(Function0<Unit> dismissCall) {
        this.dismissCall = dismissCall;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Looks a view up once and reuses it: the map is created on first use, a hit returns at
        // once, and a miss falls back to findViewById on getView().
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // Without a fragment view, null is returned and nothing is cached, so a call made after
        // the view exists still finds it.
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        // A null result is stored too, but because a null hit falls through, that id is searched
        // again on the next call.
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_setting_suc;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps views of a destroyed hierarchy from being returned after the
        // fragment creates a new view.
        _$_clearFindViewByIdCache();
    }

    /**
     * Empty holder; the static Companion field builds it through the marker constructor, which
     * only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
