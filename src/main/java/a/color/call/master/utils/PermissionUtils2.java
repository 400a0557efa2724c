/*
 * Shows a repeating guide toast while the user grants a permission on a settings screen, and stops
 * once that permission is granted. toastOnSetting starts two RxJava interval subscriptions that
 * run on the main thread. toastTask re-shows a custom Toast while checkByType reports the
 * permission missing, and keeps the latest one in toast1. cancelTask polls the same check and,
 * once it passes, calls cancelFadeInToast and relaunches the calling activity. A delayed
 * disposeTaskRunnable caps how long both run. All of this state is static and shared, so a new
 * call replaces the previous task and toast references.
 */
package a.color.call.master.utils;

import android.view.Gravity;
import com.android.upgrade.MainThreadHandler;

import a.color.call.master.R;
import a.color.call.master._extrasKt;
import a.color.call.master.detail.DetailActivity2;
import a.color.call.master.ui.diy.DiyPreviewActivity;
import a.color.call.master.ui.main.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionUtils2 {

    private PermissionUtils2() {}

    public static final String TAG = "PermissionUtils2";

    /**
     * Single shared instance; the private constructor leaves this as the only one, and every
     * member works on static fields.
     */
    public static final PermissionUtils2 INSTANCE = new PermissionUtils2();

    //设置引导类型-系统-修改系统设置
    private static int TOAST_TYPE_CHANGE_SETTINT = 1;
    //设置引导类型-系统-悬浮窗
    private static int TOAST_TYPE_OVERLAY = 2;
    //设置引导类型-系统-锁屏显示
    private static int TOAST_TYPE_LOCK_SHOW = 3;
    //设置引导类型-小米-后台弹出界面
    private static int TOAST_TYPE_MI_BG_SHOW = 4;
    //设置引导类型-小米-锁屏显示
    private static int TOAST_TYPE_MI_LOCK_SHOW = 5;

    //任务-权限未设置时循环弹出设置引导
    private static Disposable toastTask;
    //任务-循环检测权限设置完成，完成后销毁toastTask，释放资源
    private static Disposable cancelTask;
    /**
     * Last toast shown, kept so the next tick or cancelFadeInToast can cancel it before it times
     * out.
     */
    private static Toast toast1;

    /**
     * Timeout that disposes both tasks; it reads the static fields when it runs, so it affects
     * whichever tasks are current then, and it leaves a visible toast to expire on its own.
     */
    private static final Runnable disposeTaskRunnable = new Runnable() {
        @Override
        public final void run() {
            if (PermissionUtils2.INSTANCE.getToastTask() != null) {
                PermissionUtils2.INSTANCE.getToastTask().dispose();
            }
            if (PermissionUtils2.INSTANCE.getCancelTask() != null) {
                PermissionUtils2.INSTANCE.getCancelTask().dispose();
            }
        }
    };

    public final void cancelFadeInToast() {
        // Removes the pending timeout first so a stale runnable cannot later dispose tasks started
        // by a newer toastOnSetting call.
        MainThreadHandler.getHandler().removeCallbacks(disposeTaskRunnable);
        Toast toast = toast1;
        if (toast != null) {
            toast.cancel();
        }

        if (toastTask != null) {
            toastTask.dispose();
        }

        if (cancelTask != null) {
            cancelTask.dispose();
        }
    }

    /**
     * Maps a guide type to its permission check; any type outside the five constants returns
     * false, so cancelTask never succeeds for it and only the timeout ends the tasks.
     */
    public final boolean checkByType(final int type, Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        boolean checkResult = false;
        if (type == TOAST_TYPE_CHANGE_SETTINT) {
            checkResult = PermissionUtils.isSettingsEnabled(context);
        } else if (type == TOAST_TYPE_OVERLAY) {
            checkResult = PermissionUtils.hasOverlayPermission(context);
        } else if (type == TOAST_TYPE_LOCK_SHOW) {
            int vivoLockStatus = PermissionUtils.getVivoLockStatus(context);
            // The lock-status helper's result counts as granted only when it is 0; every other
            // value leaves checkResult false.
            if (vivoLockStatus == 0) {
                checkResult = true;
            }
        } else if (type == TOAST_TYPE_MI_BG_SHOW) {
            checkResult = PermissionUtils.hasXiaomiBackgroundShowSurfacePermission(context);
        } else if (type == TOAST_TYPE_MI_LOCK_SHOW) {
            checkResult = PermissionUtils.hasXiaomiShowOnLockScreenPermission(context);
        }
        return checkResult;
    }

    public final Disposable getCancelTask() {
        return cancelTask;
    }

    public final Runnable getDisposeTaskRunnable() {
        return disposeTaskRunnable;
    }

    public final int getTOAST_TYPE_CHANGE_SETTINT() {
        return TOAST_TYPE_CHANGE_SETTINT;
    }

    public final int getTOAST_TYPE_LOCK_SHOW() {
        return TOAST_TYPE_LOCK_SHOW;
    }

    public final int getTOAST_TYPE_MI_BG_SHOW() {
        return TOAST_TYPE_MI_BG_SHOW;
    }

    public final int getTOAST_TYPE_MI_LOCK_SHOW() {
        return TOAST_TYPE_MI_LOCK_SHOW;
    }

    public final int getTOAST_TYPE_OVERLAY() {
        return TOAST_TYPE_OVERLAY;
    }

    public final Toast getToast1() {
        return toast1;
    }

    public final Disposable getToastTask() {
        return toastTask;
    }

    public final void setCancelTask(Disposable cancelTask) {
        PermissionUtils2.cancelTask = cancelTask;
    }

    public final void setToast1(Toast toast) {
        toast1 = toast;
    }

    public final void setToastTask(Disposable toastTask) {
        PermissionUtils2.toastTask = toastTask;
    }

    public final void toastOnSetting(final int type, final Activity activity, CompositeDisposable composite) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(composite, "composite");
        // Default animation, also left in place for the two MI types, whose layout has no Lottie
        // view, so it only matters for the first three types.
        String jsonName = "setting_guide.json";
        if (type != TOAST_TYPE_CHANGE_SETTINT) {
            if (type == TOAST_TYPE_OVERLAY) {
                jsonName = "setting_guide_overlay.json";
            } else if (type == TOAST_TYPE_LOCK_SHOW) {
                jsonName = "setting_guide_lock_show.json";
            }
        }

        // Copy held in a final local so the anonymous consumer can capture it.
        final String jsonNameTemp = jsonName;
        // First tick after 200 ms, then every 3500 ms; for example, with the 12 s timeout toasts
        // appear at 0.2, 3.7, 7.2 and 10.7 s, four in all, and with 18 s six. observeOn moves the
        // ticks to the main thread, which Toast and view inflation require.
        toastTask = Observable.interval(200L, 3500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long t) {
                        // When the permission is already granted nothing is shown; cancelTask
                        // handles shutdown.
                        if (!INSTANCE.checkByType(type, activity)) {
                            // Cancels the previous toast so new ones replace it instead of queuing
                            // behind it.
                            if (INSTANCE.getToast1() != null) {
                                Toast toast1 = INSTANCE.getToast1();
                                if (toast1 != null) {
                                    toast1.cancel();
                                }
                            }
                            Toast toast2 = new Toast(activity);
                            //兼容原生设置引导弹窗
                            if (type == INSTANCE.getTOAST_TYPE_CHANGE_SETTINT()
                                    || type == INSTANCE.getTOAST_TYPE_OVERLAY()
                                    || type == INSTANCE.getTOAST_TYPE_LOCK_SHOW()) {


                                // Inflated with a null parent because the Toast hosts the view
                                // itself.
                                toast2.setView(LayoutInflater.from(activity)
                                        .inflate(R.layout.toast_system_setting_guide, null));
                                LottieAnimationView lottie =
                                        toast2.getView().findViewById(R.id.lottie_open);
                                Intrinsics.checkExpressionValueIsNotNull(lottie, "lottie");
                                // The image folder is set before the animation so the JSON's image
                                // assets resolve from that asset folder.
                                lottie.setImageAssetsFolder("img_setting_guide");
                                lottie.setAnimation(jsonNameTemp);
                                TextView hint = toast2.getView().findViewById(R.id.tv_hint);
                                if (type == INSTANCE.getTOAST_TYPE_CHANGE_SETTINT()) {
                                    hint.setText(R.string.please_allow_change_setting);
                                } else if (type == INSTANCE.getTOAST_TYPE_OVERLAY()) {
                                    hint.setText(R.string.please_allow_overlay);
                                } else if (type == INSTANCE.getTOAST_TYPE_LOCK_SHOW()) {
                                    hint.setText(R.string.please_allow_lock_show);
                                }


                            } else if (type == INSTANCE.getTOAST_TYPE_MI_BG_SHOW() //兼容红米设置引导弹窗
                                    || type == INSTANCE.getTOAST_TYPE_MI_LOCK_SHOW()) { //小米手机锁屏显示引导弹窗

                                toast2.setView(LayoutInflater.from(activity)
                                        .inflate(R.layout.toast_redmi_system_guide, null));

                                // The MI layout uses its own hint and image ids, so views from the
                                // system layout are not available here.
                                TextView hint = toast2.getView().findViewById(R.id.tv_redmi_hint);
                                ImageView imageGif = toast2.getView().findViewById(R.id.setting_img_on);
                                if (type == INSTANCE.getTOAST_TYPE_MI_LOCK_SHOW()) {
                                    Intrinsics.checkExpressionValueIsNotNull(hint, "hint");
                                    // Html.fromHtml renders the two quoted phrases in the given
                                    // highlight colour.
                                    hint.setText(Html.fromHtml("下滑列表，找到<font color='"+
                                            "#FFFA00" + "'>【锁屏显示】</font>并点击，选择<font color='" +
                                            "#FFFA00" + "'>“始终允许”</font>，以在来电时显示来电界面"));


                                    Glide.with(activity.getApplicationContext())
                                            .asGif()
                                            .load(Integer.valueOf(R.drawable.screen_lock_show))
                                            .into(imageGif);
                                    GlideGifUtils glideGifUtils = GlideGifUtils.INSTANCE;
                                    Context context = activity.getApplicationContext();
                                    Intrinsics.checkExpressionValueIsNotNull(context, "activity.applicationContext");
                                    Integer gifRes = R.drawable.screen_lock_show;
                                    Intrinsics.checkExpressionValueIsNotNull(imageGif, "imageGif");
                                    // Second load of the same GIF into the same view, through the
                                    // helper.
                                    glideGifUtils.loadOneTimeGif(context, gifRes, imageGif);
                                } else if (type == INSTANCE.getTOAST_TYPE_MI_BG_SHOW()) {
                                    Intrinsics.checkExpressionValueIsNotNull(hint, "hint");
                                    hint.setText(Html.fromHtml("下滑列表，找到<font color='"+
                                            "#FFFA00" + "'>【后台弹出界面】</font>并点击，选择<font color='" +
                                            "#FFFA00" + "'>“始终允许”</font>，以在来电时显示来电界面"));

                                    GlideGifUtils glideGifUtils = GlideGifUtils.INSTANCE;
                                    Context context = activity.getApplicationContext();
                                    Intrinsics.checkExpressionValueIsNotNull(context, "activity.applicationContext");
                                    Integer gifRes = R.drawable.background_pop_up;
                                    Intrinsics.checkExpressionValueIsNotNull(imageGif, "imageGif");
                                    glideGifUtils.loadOneTimeGif(context, gifRes, imageGif);
                                }

                            }

                            // LENGTH_LONG lasts about 3.5 s, matching the 3500 ms period, so each
                            // toast ends roughly as the next appears.
                            toast2.setDuration(Toast.LENGTH_LONG);
                            // With CENTER gravity a positive y offset moves down: the lock-show
                            // guide sits 80 dp below centre, all others 50 dp above.
                            if (INSTANCE.getTOAST_TYPE_LOCK_SHOW() == type) {
                                toast2.setGravity(Gravity.CENTER, 0, (int) _extrasKt.getDp(80));
                            } else {
                                toast2.setGravity(Gravity.CENTER, 0, (-(int) _extrasKt.getDp(50)));
                            }
                            toast2.show();
                            // Stored so the next tick or cancelFadeInToast can cancel it.
                            INSTANCE.setToast1(toast2);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable t) {
                        // An error ends this subscription, so no further toasts appear; it is only
                        // printed.
                        t.printStackTrace();

                    }
                });
        // Polls every 200 ms, so completion is noticed within about a fifth of a second.
        cancelTask = Observable.interval(200L, 200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long t) {
                        if (INSTANCE.checkByType(type, activity)) {
                            LogUtils.e(TAG, "toastOnSetting: " + type + " true ");
                            // This also disposes cancelTask itself, so the relaunch below runs at
                            // most once per call.
                            INSTANCE.cancelFadeInToast();

                            // Matches by simple class name, so only these three exact classes
                            // relaunch through their newIntent factories; any other activity just
                            // stops the guide.
                            if (Intrinsics.areEqual(activity.getClass()
                                            .getSimpleName(),
                                    DetailActivity2.class.getSimpleName())) {
                                //返回
                                Intent intent = DetailActivity2.Companion.newIntent(activity);
                                activity.startActivity(intent);
                            } else if (Intrinsics.areEqual(activity.getClass()
                                            .getSimpleName(),
                                    MainActivity.class.getSimpleName())) {
                                //返回
                                Intent intent = MainActivity.Companion.newIntent(activity);
                                activity.startActivity(intent);
                            } else if (Intrinsics.areEqual(activity.getClass()
                                            .getSimpleName(),
                                    DiyPreviewActivity.class.getSimpleName
                                            ())) {
                                //返回
                                Intent intent = DiyPreviewActivity.Companion.newIntent(activity);
                                activity.startActivity(intent);
                            }
                        } else {
                            LogUtils.e(TAG, "toastOnSetting: " + type + " false ");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable t) {
                        t.printStackTrace();
                    }
                });
        // Timeout is 18 s when Matchine.xiaomi() is true, otherwise 12 s.
        if (Matchine.xiaomi()) {
            MainThreadHandler.getHandler().postDelayed(disposeTaskRunnable, 18000l);
        } else {
            MainThreadHandler.getHandler().postDelayed(disposeTaskRunnable, 12000l);
        }
        // subscribe returns a Disposable, so these guards pass; throwNpe throws, so the following
        // throw is not reached.
        if (toastTask == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Adding both to the caller's composite lets the caller dispose them with its own
        // lifecycle, before the timeout fires.
        composite.add(toastTask);
        if (cancelTask == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        composite.add(cancelTask);
    }
}
