/*
 * A single prize cell of the lottery board. It inflates its own layout into this FrameLayout and
 * lets the owner set the prize name, an optional count badge, the prize image and a selected or
 * unselected background. Child views are looked up by id through a lazily built cache, so each
 * setter reuses the same view objects after the first lookup.
 */
package org.ixrenix.coingame.view.lotteryphone;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

import org.ixrenix.coingame.AppDrawables;
import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;

public final class LotteryItemView extends FrameLayout {
    /**
     * Maps a view id to the view found for it. It stays null until the first lookup creates it.
     */
    private HashMap _$_findViewCache;

    public LotteryItemView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Every constructor inflates first, so the child ids exist before any setter looks them
        // up.
        inflateView();
    }

    private final void inflateView() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.game_layout_lottery_phone_item, this);
    }

    /**
     * Empty body: the attribute set passed by the XML constructors is not read.
     */
    private final void applyAttributes(AttributeSet attributeSet) {
    }

    public final void setCount(String str) {
        Intrinsics.checkParameterIsNotNull(str, "text");
        TextView textView = (AppCompatTextView) _$_findCachedViewById(IdRes.tv_count);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_count");
        textView.setText(str);
        TextView textView2 = (AppCompatTextView) _$_findCachedViewById(IdRes.tv_count);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_count");
        // 8 and 0 are View.GONE and View.VISIBLE. An empty string hides the badge and frees its
        // space, so setCount("") collapses it while setCount("3") shows it.
        textView2.setVisibility(TextUtils.isEmpty(str) ? 8 : 0);
    }

    public final void setSelect(boolean z) {
        View view = _$_findCachedViewById(IdRes.lottery_phone_item_bg);
        Intrinsics.checkExpressionValueIsNotNull(view, "lottery_phone_item_bg");
        // Switches between the two background shapes and fetches the drawable again on each call.
        view.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), z ? AppDrawables.game_shape_lottery_phone_item_bg_s : AppDrawables.game_shape_lottery_phone_item_bg_un_s));
    }

    public final void setText(String str) {
        Intrinsics.checkParameterIsNotNull(str, "text");
        TextView textView = (AppCompatTextView) _$_findCachedViewById(IdRes.tv_item_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_item_name");
        textView.setText(str);
    }

    public final void loadImage(int i, boolean z) {
        // When z is false the image view's padding is cleared so the picture fills the cell; when
        // true the layout padding is kept. A later call with true does not restore padding that
        // was cleared here.
        if (!z) {
            ((AppCompatImageView) _$_findCachedViewById(IdRes.iv_item_image)).setPadding(0, 0, 0, 0);
        }
        // i is a drawable resource id. Glide loads it asynchronously into the image view and
        // replaces any earlier request made on that view.
        com.bumptech.glide.Glide.with(getContext()).load(Integer.valueOf(i)).into((AppCompatImageView) _$_findCachedViewById(IdRes.iv_item_image));
    }

    public LotteryItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflateView();
        applyAttributes(attributeSet);
    }

    public LotteryItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflateView();
        applyAttributes(attributeSet);
    }

    public LotteryItemView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflateView();
        applyAttributes(attributeSet);
    }

    /**
     * Returns the cached view for an id and calls findViewById on a miss. A miss that finds
     * nothing stores null, which the next call treats as a miss again.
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
