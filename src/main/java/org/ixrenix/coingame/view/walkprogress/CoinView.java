/*
 * Custom coin view that, when constructed, inflates one of four coin layouts chosen by a mode,
 * caches the background view and two point text views, and builds a black text Paint. Each
 * constructor sets the mode to 1 and the text to empty, then calls initView. When an AttributeSet
 * is given, the game_coin_type attribute overrides the mode before the layout is chosen. The
 * setters for mode, text, coin id, position and show only store values; none of them re-inflates
 * or redraws.
 */
package org.ixrenix.coingame.view.walkprogress;

import android.graphics.Color;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.StyleableRes;
import org.ixrenix.coingame.utils.DisplayUtils;
import org.ixrenix.coingame.utils.LogUtils2;

public final class CoinView extends FrameLayout {
    public static final Companion Companion = new Companion(null);

    /**
     * This constructor calls initView with no attributes, so the default coin layout is inflated.
     */
    public CoinView(Context context) {
        super(context);
        // The four coin type codes are 1 to 4, and mode starts at the first, so with no attributes
        // the first coin layout is used.
        this.coinType1 = 1;
        this.coinType2 = 2;
        this.coinType3 = 3;
        this.coinType4 = 4;
        this.mode = this.coinType1;
        this.text = "";
        initView(null, 0);
    }


    /**
     * Initialized by its declaration before any constructor body runs, and set through
     * setId(String), which is separate from View.setId(int).
     */
    private String coinId = "";
    private int mode;

    public final int getMode() {
        return this.mode;
    }

    /**
     * Only stores the value; the layout already inflated in initView does not change, so a new
     * mode takes effect only for a newly built view.
     */
    public final void setMode(int i) {
        this.mode = i;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.text = str;
    }


    public final String getCoinId() {
        return this.coinId;
    }

    /**
     * Overloads View.setId(int) by parameter type; this one writes coinId and leaves the view id
     * untouched.
     */
    public final void setId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.coinId = str;
    }


    private final int coinType1;
    /**
     * viewGg, tvPoint and tvPoint2 are looked up in the inflated layout by view_bg, tv_point and
     * tv_point_2.
     */
    private TextView tvPoint;
    private TextView tvPoint2;
    public View viewGg;
    private final int coinType2;
    private final int coinType3;
    private final int coinType4;
    private String text;
    private int position;
    public Paint textPaint;
    private boolean show;

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int i) {
        this.position = i;
    }


    public final void setShow(boolean z) {
        this.show = z;
    }

    /**
     * Returns the paint built in initView; the exception is thrown only while that paint is still
     * null.
     */
    public final Paint getTextPaint() {
        Paint paint = this.textPaint;
        if (paint != null) {
            return paint;
        }
        Intrinsics.throwUninitializedPropertyAccessException("textPaint");
        throw null;
    }

    public final void setTextPaint(Paint paint) {
        Intrinsics.checkParameterIsNotNull(paint, "<set-?>");
        this.textPaint = paint;
    }

    public final View getViewGg() {
        View view = this.viewGg;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewGg");
        throw null;
    }

    public final void setViewGg(View view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        this.viewGg = view;
    }


    private final void initView(
            AttributeSet attributeSet,
            int defStyleAttr) {
        int layoutId;
        int inflatedLayoutId;
        if (attributeSet != null) {
            // Reads game_coin_type using the given attributes and defStyleAttr, defaulting to the
            // current mode of 1, and recycles the TypedArray right after.
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, StyleableRes.game_CoinView, defStyleAttr, 0);
            this.mode = obtainStyledAttributes.getInt(StyleableRes.game_CoinView_game_coin_type, this.coinType1);
            obtainStyledAttributes.recycle();
        }
        // pick the coin layout for the mode; unknown modes use the first layout
        if (this.mode == this.coinType1) {
            layoutId = LayoutRes.game_layout_coin1;
        } else if (this.mode == this.coinType2) {
            layoutId = LayoutRes.game_layout_coin2;
        } else if (this.mode == this.coinType3) {
            layoutId = LayoutRes.game_layout_coin3;
        } else {
            // Example: mode 4 uses game_layout_coin4, while mode 0 or 7 falls through to
            // game_layout_coin1; this branch then repeats the lookups of the shared path below.
            if (this.mode == this.coinType4) {
                inflatedLayoutId = LayoutRes.game_layout_coin4;
            } else {
                inflatedLayoutId = LayoutRes.game_layout_coin1;
            }
            LogUtils2.logDebug("CoinView", "mode = " + this.mode);
            // Inflates with this view as the parent, so the coin layout becomes a child of the
            // FrameLayout.
            LayoutInflater.from(getContext()).inflate(inflatedLayoutId, this);
            View findViewById =  findViewById(IdRes.view_bg);
            // Each of these checks throws if the id is missing, so every coin layout must contain
            // view_bg, tv_point and tv_point_2.
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.view_bg)");
            this.viewGg = findViewById;
            View findViewById2 =  findViewById(IdRes.tv_point);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.tv_point)");
            this.tvPoint = (TextView) findViewById2;
            View findViewById3 =  findViewById(IdRes.tv_point_2);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.tv_point_2)");
            this.tvPoint2 = (TextView) findViewById3;
            this.textPaint = new Paint();
            Paint paint = this.textPaint;
            if (paint != null) {
                paint.setColor(Color.BLACK);
                Paint paint2 = this.textPaint;
                if (paint2 != null) {
                    // Text size is 16dp, converted to pixels by DisplayUtils.
                    paint2.setTextSize(DisplayUtils.dpToPxTruncated(getContext(), 16.0f));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("textPaint");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("textPaint");
            throw null;
        }
        // Modes 1 to 3 reach this point with layoutId set; the steps below match those of the
        // mode-4 and fallback branch.
        inflatedLayoutId = layoutId;
        LogUtils2.logDebug("CoinView", "mode = " + this.mode);
        LayoutInflater.from(getContext()).inflate(inflatedLayoutId, this);
        View findViewById = findViewById(IdRes.view_bg);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.view_bg)");
        this.viewGg = findViewById;
        View findViewById2 = findViewById(IdRes.tv_point);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.tv_point)");
        this.tvPoint = (TextView) findViewById2;
        View findViewById3 = findViewById(IdRes.tv_point_2);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.tv_point_2)");
        this.tvPoint2 = (TextView) findViewById3;
        this.textPaint = new Paint();
        Paint paint3 = this.textPaint;
        if (paint3 != null) {
            paint3.setColor(Color.BLACK);
            Paint paint4 = this.textPaint;
            if (paint4 != null) {
                paint4.setTextSize(DisplayUtils.dpToPxTruncated(getContext(), 16.0f));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("textPaint");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("textPaint");
        throw null;
    }

    /**
     * Empty holder with only constructors; the public one taking a DefaultConstructorMarker just
     * delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public CoinView(Context context, AttributeSet attributeSet) {
        // Delegates with defStyleAttr 0, so the full initialization runs in the three-argument
        // constructor.
        this(context, attributeSet, 0);
    }

    public CoinView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.coinType1 = 1;
        this.coinType2 = 2;
        this.coinType3 = 3;
        this.coinType4 = 4;
        this.mode = this.coinType1;
        this.text = "";
        initView(attributeSet, 0);
    }

    public CoinView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        this.coinType1 = 1;
        this.coinType2 = 2;
        this.coinType3 = 3;
        this.coinType4 = 4;
        this.mode = this.coinType1;
        this.text = "";
        // Forwards defStyleAttr to initView, where it is used when resolving game_coin_type.
        initView(attributeSet, i);
    }
}
