/*
 * An eight-cell lottery board. setLotteryData fills the cells from exactly eight beans, runLottery
 * either asks the callback for an ad or calls startLottery, and startLottery draws one bean by
 * weight and passes its index to SpinHandler. The handler steps a highlight around the cells on
 * its looper, fast at first and slower for the last dozen steps, and reports the drawn bean
 * through LotteryResultCallback when the steps run out. A separate RxJava interval, kept in
 * disposable, replays idle animations on the run button until it is disposed. The attached flag,
 * set by window attach and detach or by setAttach, gates every spin step.
 */
package org.ixrenix.coingame.view.lotteryphone;

import com.android.upgrade.fetch.NetworkUtils;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.StringRes;
import org.ixrenix.coingame.bean.LotteryPhoneBean;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPhoneTracker;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPrefs;
import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.ToastUtils;
import org.ixrenix.coingame.view.GlideImageView;

public final class LotteryPhoneView extends FrameLayout {
    private HashMap _$_findViewCache;
    /**
     * Read by SpinHandler before each step. False makes the handler drop the message without
     * rescheduling, which ends a spin.
     */
    private boolean attached;
    /**
     * Subscription of the idle animation loop started by startAnimationLoop. disposeSpin,
     * runLottery(true) and detach dispose it.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Beans from the last setLotteryData call. The list is left empty when that call got a list
     * whose size was not eight.
     */
    private final ArrayList<LotteryPhoneBean> lotteryBeans;
    private LotteryResultCallback resultCallback;
    private final SpinHandler spinHandler;
    /**
     * One selection overlay per cell, in the same order as itemViews. Their count is the modulus
     * for the spin position.
     */
    private final ArrayList<AppCompatImageView> selectImages;
    /**
     * True by default. When false, startLottery only shows a toast and returns.
     */
    private boolean synchronize;
    private final ArrayList<LotteryItemView> itemViews;

    /**
     * Runs the highlight spin one step per message whose what is 0. It holds the view only weakly,
     * so a pending message does not keep a discarded view alive, and it returns early when the
     * view is gone or detached.
     */
    public static final class SpinHandler extends Handler {
        /**
         * Steps still to run. This is also the countdown that picks the delay and ends the spin at
         * zero.
         */
        private int spinSteps;
        private int targetIndex;
        private final WeakReference<LotteryPhoneView> viewRef;
        /**
         * Step count at spin start. It is kept so the current position can be derived as the start
         * minus the steps remaining.
         */
        private float spinPosition;

        @Override
        public void handleMessage(Message message) {
            Intrinsics.checkParameterIsNotNull(message, "msg");
            LotteryPhoneView lotteryPhoneView = viewRef.get();
            if (lotteryPhoneView != null && lotteryPhoneView.isAttached()) {
                if (message.what != 0) {
                    return;
                }
                // With no steps left, it finds the bean whose index matches the drawn one and
                // reports it once. No new message is posted, so the spin stops here; if no bean
                // matches, nothing is reported.
                if (spinSteps == 0) {
                    LotteryPhoneView lotteryPhoneView2 = viewRef.get();
                    ArrayList arrayList;
                    if (lotteryPhoneView2 != null) {
                        arrayList = LotteryPhoneView.getLotteryBeans(lotteryPhoneView2);
                    } else {
                        arrayList = null;
                    }
                    if (arrayList == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    for (LotteryPhoneBean lotteryPhoneBean : (ArrayList<LotteryPhoneBean>) arrayList) {
                        if (lotteryPhoneBean.getIndex() != targetIndex) {
                            continue;
                        }
                        LotteryPhoneView lotteryPhoneView3 = viewRef.get();
                        if (lotteryPhoneView3 != null) {
                            LotteryResultCallback lotteryResultCallback = LotteryPhoneView.getResultCallback(lotteryPhoneView3);
                            if (lotteryResultCallback != null) {
                                Intrinsics.checkExpressionValueIsNotNull(lotteryPhoneBean, "item");
                                lotteryResultCallback.onResult(lotteryPhoneBean);
                            }
                        }
                        break;
                    }
                    return;
                }
                LotteryPhoneView lotteryPhoneView4 = viewRef.get();
                if (lotteryPhoneView4 != null) {
                    // The position counts up from 0 as the steps count down. Example: for drawn
                    // index 3 the spin starts at 35 steps and shows positions 0 through 34; the
                    // last is 34 % 8 = 2, the cell that setLotteryData filled with the bean of
                    // index 3.
                    int position = ((int) spinPosition) - spinSteps;
                    LotteryPhoneView lotteryPhoneView5 = viewRef.get();
                    ArrayList arrayList;
                    Integer num;
                    if (lotteryPhoneView5 != null) {
                        arrayList = LotteryPhoneView.getSelectImages(lotteryPhoneView5);
                    } else {
                        arrayList = null;
                    }
                    if (arrayList != null) {
                        num = arrayList.size();
                    } else {
                        num = null;
                    }
                    if (num == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    LotteryPhoneView.highlightItemFor(lotteryPhoneView4, position % num.intValue());
                }
                spinSteps--;
                int steps = spinSteps;
                // 40 ms per step while more than 12 steps remain (and at exactly 12), 260 ms below that
                sendEmptyMessageDelayed(0, steps > 12 ? 40 : 260 - ((steps / 12) * 220));
            }
        }

        public SpinHandler(LotteryPhoneView lotteryPhoneView) {
            Intrinsics.checkParameterIsNotNull(lotteryPhoneView, "lotteryPhoneView");
            viewRef = new WeakReference(lotteryPhoneView);
            // These defaults matter only if a message arrives before setSpinSteps; startLottery
            // sets both values before sending.
            spinSteps = 16;
            spinPosition = (float) spinSteps;
        }

        public final void setTargetIndex(int i) {
            targetIndex = i;
        }

        /**
         * Sets both the remaining steps and the start value, so the first step highlights position
         * 0.
         */
        public final void setSpinSteps(float f) {
            spinSteps = (int) f;
            spinPosition = f;
        }
    }

    public LotteryPhoneView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Each constructor sets the same defaults and builds the lists and the handler before
        // initViews fills the lists.
        synchronize = true;
        itemViews = new ArrayList();
        selectImages = new ArrayList();
        lotteryBeans = new ArrayList();
        spinHandler = new SpinHandler(this);
        initViews();
    }

    /**
     * Reflects the last setCanClick call; startLottery disables the button before it draws.
     */
    public final boolean isRunButtonEnabled() {
        FrameLayout frameLayout = (RunLotteryButton) _$_findCachedViewById(IdRes.run_lottery);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "run_lottery");
        return frameLayout.isEnabled();
    }

    public final io.reactivex.disposables.Disposable getDisposable() {
        return disposable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag first turns any queued spin message into a no-op. The idle animation
        // loop is then disposed.
        attached = false;
        io.reactivex.disposables.Disposable disposable2 = disposable;
        if (disposable2 != null) {
            if (disposable2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!disposable2.isDisposed()) {
                io.reactivex.disposables.Disposable disposable3 = disposable;
                if (disposable3 != null) {
                    disposable3.dispose();
                }
            }
        }
    }

    /**
     * Sets the attached flag by hand; SpinHandler checks it on each step, so false stops a running
     * spin at its next message.
     */
    public final void setAttach(boolean z) {
        attached = z;
    }

    public final void setCanClick(boolean enabled) {
        FrameLayout frameLayout = (RunLotteryButton) _$_findCachedViewById(IdRes.run_lottery);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "run_lottery");
        frameLayout.setEnabled(enabled);
    }

    public final void setDisposable(io.reactivex.disposables.Disposable disposable) {
        this.disposable = disposable;
    }

    /**
     * Forwards the count to the run button's label.
     */
    public final void setLotteryTime(int i) {
        ((RunLotteryButton) _$_findCachedViewById(IdRes.run_lottery)).setLotteryTime(i);
    }

    public final void setSynchronize(boolean z) {
        synchronize = z;
    }

    private final void initViews() {
        // The layout must declare lottery_item_1 to 8 and iv_select_item_1 to 8. The order they
        // are added in is the cell order that bean index i + 1 and the spin position both rely on.
        LayoutInflater.from(getContext()).inflate(LayoutRes.game_layout_lottery_phone, this);
        itemViews.clear();
        itemViews.add((LotteryItemView) _$_findCachedViewById(IdRes.lottery_item_1));
        itemViews.add((LotteryItemView) _$_findCachedViewById(IdRes.lottery_item_2));
        itemViews.add((LotteryItemView) _$_findCachedViewById(IdRes.lottery_item_3));
        itemViews.add((LotteryItemView) _$_findCachedViewById(IdRes.lottery_item_4));
        itemViews.add((LotteryItemView) _$_findCachedViewById(IdRes.lottery_item_5));
        itemViews.add((LotteryItemView) _$_findCachedViewById(IdRes.lottery_item_6));
        itemViews.add((LotteryItemView) _$_findCachedViewById(IdRes.lottery_item_7));
        itemViews.add((LotteryItemView) _$_findCachedViewById(IdRes.lottery_item_8));
        selectImages.add((GlideImageView) _$_findCachedViewById(IdRes.iv_select_item_1));
        selectImages.add((GlideImageView) _$_findCachedViewById(IdRes.iv_select_item_2));
        selectImages.add((GlideImageView) _$_findCachedViewById(IdRes.iv_select_item_3));
        selectImages.add((GlideImageView) _$_findCachedViewById(IdRes.iv_select_item_4));
        selectImages.add((GlideImageView) _$_findCachedViewById(IdRes.iv_select_item_5));
        selectImages.add((GlideImageView) _$_findCachedViewById(IdRes.iv_select_item_6));
        selectImages.add((GlideImageView) _$_findCachedViewById(IdRes.iv_select_item_7));
        selectImages.add((GlideImageView) _$_findCachedViewById(IdRes.iv_select_item_8));
        // Only the first overlay starts visible, so the board shows cell 0 as selected before any
        // spin.
        int size = selectImages.size();
        for (int i = 0; i < size; i++) {
            Object obj = selectImages.get(i);
            Intrinsics.checkExpressionValueIsNotNull(obj, "ivSelectItems[i]");
            ((AppCompatImageView) obj).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        ((RunLotteryButton) _$_findCachedViewById(IdRes.run_lottery)).setOnClickListener(new RunButtonClickListener(this));
    }

    public final boolean isAttached() {
        return attached;
    }

    /**
     * Checks run in order: time sync, then a tracker call, then network availability. Each failure
     * shows a toast and returns before the button is touched.
     */
    private final void startLottery() {
        if (!synchronize) {
            ToastUtils.show(getContext(), getContext().getString(StringRes.game_time_un_sync));
            return;
        }
        LotteryPhoneTracker.instance.reportTabSelected("2");

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getContext().getString(StringRes.game_no_network));
            return;
        }
        // Disables the run button before the draw, so it takes no clicks while this draw and spin
        // run.
        setCanClick(false);
        ArrayList<LotteryPhoneBean> arrayList = new ArrayList();
        long j = 0;
        // Keeps only beans with a positive weight and sums their weights. Weights are decimal
        // strings, and Long.parseLong throws NumberFormatException on any that is not one, which
        // ends the draw.
        for (LotteryPhoneBean lotteryPhoneBean : lotteryBeans) {
            if (Long.parseLong(lotteryPhoneBean.getWeight()) != 0 && Long.parseLong(lotteryPhoneBean.getWeight()) > 0) {
                j += (long) Long.parseLong(lotteryPhoneBean.getWeight());
                arrayList.add(lotteryPhoneBean);
            }
        }
        if (arrayList.isEmpty()) {
            ToastUtils.show(getContext(), getContext().getString(StringRes.game_data_error));
            return;
        }
        LogUtils2.log("LotteryPhone", new com.google.gson.Gson().toJson(arrayList));
        // Weighted random pick: the chance of each bean is its weight over the total weight
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(new Random().nextFloat()));
        // nextFloat lies in [0, 1), so the product truncated by longValue falls between 0 and
        // total minus 1. Example: weights 10, 30 and 60 give a total of 100, and a float of 0.35
        // gives 35.
        BigDecimal multiply = new BigDecimal(j).multiply(bigDecimal);
        Intrinsics.checkExpressionValueIsNotNull(multiply, "this.multiply(other)");
        long longValue = multiply.longValue();
        LotteryPhoneBean lotteryPhoneBean2 = null;
        long j2 = 0;

        // Walks the running sums and takes the first bean whose running total exceeds the drawn
        // value. For 35 the sums are 10 and then 40, so the second bean is picked.
        for (LotteryPhoneBean next : arrayList) {
            j2 += (long) Long.parseLong(next.getWeight());
            if (longValue < j2) {
                lotteryPhoneBean2 = next;
                break;
            }
        }
        // Logs the running sum where the walk stopped, the total weight and the drawn value, in
        // that order.
        LogUtils2.log("LotteryPhone", "currentIndex : " + j2 + " ,totalWeight : " + j + " ,  targetIndex : " + longValue);
        // Falls back to the last positive-weight bean when the walk picked none.
        if (lotteryPhoneBean2 == null) {
            lotteryPhoneBean2 = (LotteryPhoneBean) arrayList.get(arrayList.size() - 1);
        }
        int index = lotteryPhoneBean2.getIndex();
        // index + 32 steps gives four full laps of eight cells plus enough to land on the drawn
        // cell. For an index from 1 to 8, the last position shown is (index + 31) % 8, which is
        // slot index - 1.
        this.spinHandler.setSpinSteps((float) (index + 32));
        this.spinHandler.setTargetIndex(index);
        // Starts the spin at once; the handler schedules every later step.
        this.spinHandler.sendEmptyMessage(0);
    }

    /**
     * With value true, the idle animation loop is stopped first. In LotteryPrefs mode 0 no draw
     * happens here and the callback is only asked to show an ad.
     */
    public final void runLottery(boolean value) {
        if (value) {
            disposeSpin();
        }
        if (LotteryPrefs.INSTANCE.getMode() == 0) {
            LotteryResultCallback lotteryResultCallback = resultCallback;
            if (lotteryResultCallback != null) {
                lotteryResultCallback.onShowAd();
            }
        } else {
            startLottery();
        }
    }

    /**
     * The callback is stored even when the data is rejected. A list with a size other than eight
     * leaves the board's bean list empty and shows a toast, so a later startLottery reports a data
     * error.
     */
    public final void setLotteryData(List<LotteryPhoneBean> list, LotteryResultCallback lotteryResultCallback) {
        Intrinsics.checkParameterIsNotNull(list, "data");
        Intrinsics.checkParameterIsNotNull(lotteryResultCallback, "lotteryResultCallBack");
        resultCallback = lotteryResultCallback;
        lotteryBeans.clear();
        if (list.size() != 8) {
            ToastUtils.show(getContext(), "数据有误");
            return;
        }
        lotteryBeans.addAll(list);
        // Bean index is 1-based: the bean with index i + 1 fills cell i. Each cell scans the whole
        // list, so a later bean with a duplicate index overwrites an earlier one, and a bean with
        // an index outside 1 to 8 is never shown.
        int size = itemViews.size();
        for (int i = 0; i < size; i++) {
            for (LotteryPhoneBean lotteryPhoneBean : list) {
                int i2 = i + 1;
                if (i2 == lotteryPhoneBean.getIndex()) {
                    itemViews.get(i).setText(lotteryPhoneBean.getLotteryName());
                    // Gift codes "7" and "8" load the image with the cell's padding cleared; every
                    // other code keeps the padding.
                    if (Intrinsics.areEqual(lotteryPhoneBean.getGift(), "7") || Intrinsics.areEqual(lotteryPhoneBean.getGift(), "8")) {
                        itemViews.get(i).loadImage(lotteryPhoneBean.getLotteryImage(), false);
                    } else {
                        itemViews.get(i).loadImage(lotteryPhoneBean.getLotteryImage(), true);
                    }
                    // Gift codes "4" and "2" show the count badge with "3". Others pass an empty
                    // string, which hides the badge.
                    if (Intrinsics.areEqual(lotteryPhoneBean.getGift(), "4") || Intrinsics.areEqual(lotteryPhoneBean.getGift(), "2")) {
                        itemViews.get(i).setCount("3");
                    } else {
                        itemViews.get(i).setCount("");
                    }
                    // Only in debug builds does each cell get a ResultItemClickListener built from
                    // the callback and that cell's bean.
                    if (CoinGameSdk.INSTANCE.isDebug()) {
                        itemViews.get(i).setOnClickListener(new ResultItemClickListener(lotteryResultCallback, lotteryPhoneBean));
                    }
                }
            }
        }
    }

    public LotteryPhoneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        synchronize = true;
        itemViews = new ArrayList();
        selectImages = new ArrayList();
        lotteryBeans = new ArrayList();
        spinHandler = new SpinHandler(this);
        initViews();
        applyAttributes(attributeSet);
    }

    public LotteryPhoneView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        synchronize = true;
        itemViews = new ArrayList();
        selectImages = new ArrayList();
        lotteryBeans = new ArrayList();
        spinHandler = new SpinHandler(this);
        initViews();
        applyAttributes(attributeSet);
    }

    public LotteryPhoneView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        Intrinsics.checkParameterIsNotNull(context, "context");
        synchronize = true;
        itemViews = new ArrayList();
        selectImages = new ArrayList();
        lotteryBeans = new ArrayList();
        spinHandler = new SpinHandler(this);
        initViews();
        applyAttributes(attributeSet);
    }

    /**
     * Empty body: the XML attributes are not read.
     */
    private final void applyAttributes(AttributeSet attributeSet) {
    }

    /**
     * Disposes the idle animation loop. It does nothing when no loop was started or the loop is
     * already disposed.
     */
    public final void disposeSpin() {
        io.reactivex.disposables.Disposable disposable2 = disposable;
        if (disposable2 != null) {
            if (disposable2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!disposable2.isDisposed()) {
                io.reactivex.disposables.Disposable disposable3 = disposable;
                if (disposable3 != null) {
                    disposable3.dispose();
                }
            }
        }
    }

    /**
     * Any previous loop is disposed first, so only one interval runs at a time.
     */
    public final void startAnimationLoop() {
        io.reactivex.disposables.Disposable disposable2 = disposable;
        if (disposable2 != null) {
            if (disposable2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!disposable2.isDisposed()) {
                io.reactivex.disposables.Disposable disposable3 = disposable;
                if (disposable3 != null) {
                    disposable3.dispose();
                }
            }
        }
        // The interval fires at once and then every 2000 ms. Each tick runs SpinAnimationConsumer
        // on the main thread, where view animations must start.
        disposable = Observable.interval(0, 2000, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SpinAnimationConsumer<Object>(this));
    }

    /**
     * These static accessors let the nested SpinHandler reach private state through its weak
     * reference.
     */
    public static final ArrayList getLotteryBeans(LotteryPhoneView lotteryPhoneView) {
        return lotteryPhoneView.lotteryBeans;
    }

    public static final ArrayList getSelectImages(LotteryPhoneView lotteryPhoneView) {
        return lotteryPhoneView.selectImages;
    }

    public static final LotteryResultCallback getResultCallback(LotteryPhoneView lotteryPhoneView) {
        return lotteryPhoneView.resultCallback;
    }

    /**
     * An index at or beyond the overlay count is ignored. Otherwise every overlay is hidden and
     * every cell unselected before one cell is selected, so exactly one highlight shows
     * afterwards.
     */
    private final void highlightItem(int index) {
        if (index >= selectImages.size()) {
            return;
        }
        int size = selectImages.size();
        for (int i = 0; i < size; i++) {
            Object obj = selectImages.get(i);
            Intrinsics.checkExpressionValueIsNotNull(obj, "ivSelectItems[i]");
            ((AppCompatImageView) obj).setVisibility(View.INVISIBLE);
            itemViews.get(i).setSelect(false);
        }
        itemViews.get(index).setSelect(true);
        Object obj2 = selectImages.get(index);
        Intrinsics.checkExpressionValueIsNotNull(obj2, "ivSelectItems[position]");
        ((AppCompatImageView) obj2).setVisibility(View.VISIBLE);
    }

    public static final void highlightItemFor(LotteryPhoneView lotteryPhoneView, int index) {
        lotteryPhoneView.highlightItem(index);
    }

    /**
     * The same lazy id cache as in the item view; SpinAnimationConsumer also uses it to reach the
     * run button and the light image.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
