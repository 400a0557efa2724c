/*
 * The board's run button. It inflates its own layout, shows the remaining-runs text and shrinks
 * while pressed. Child views are found through a lazily built id cache.
 */
package org.ixrenix.coingame.view.lotteryphone;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.MessageFormat;
import java.util.HashMap;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.StringRes;

public final class RunLotteryButton extends FrameLayout {
    private HashMap _$_findViewCache;

    public RunLotteryButton(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflateView();
    }

    private final void inflateView() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.game_layout_run_lottery_button, this);
    }

    private final void applyAttributes(AttributeSet attributeSet) {
    }

    /**
     * Fills the string resource through MessageFormat with lotteryTime as argument 0.
     * MessageFormat formats numbers for the current locale, so 1234 can appear as 1,234.
     */
    public final void setLotteryTime(int lotteryTime) {
        TextView textView = (AppCompatTextView) _$_findCachedViewById(IdRes.tv_run_time);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_run_time");
        textView.setText(MessageFormat.format(getContext().getString(StringRes.game_run_lottery_phone_time_), new Object[]{Integer.valueOf(lotteryTime)}));
    }

    @Override
    public void setPressed(boolean value) {
        super.setPressed(value);
        // While pressed, the whole button is scaled to 88% around its pivot; on release it returns
        // to full size. The super call keeps the normal pressed-state handling.
        if (value) {
            setScaleX(0.88f);
            setScaleY(0.88f);
            return;
        }
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    public RunLotteryButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflateView();
        applyAttributes(attributeSet);
    }

    public RunLotteryButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflateView();
        applyAttributes(attributeSet);
    }

    public RunLotteryButton(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflateView();
        applyAttributes(attributeSet);
    }

    /**
     * Returns the cached child for an id and falls back to findViewById. A null result is cached
     * and looked up again on the next call.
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
