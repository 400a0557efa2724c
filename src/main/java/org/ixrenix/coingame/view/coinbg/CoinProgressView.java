/*
 * Draws a countdown badge: base coin (or red-package) art, reward art and a "?" label whose
 * colored copies show only for the progress share, filling clockwise from twelve o'clock, with two
 * decorative stars and an optional caption below. Constructors given attributes call
 * loadAttributes, which reads the star-layout mode, decodes the bitmaps, sets up the paints and
 * sets the default caption. onSizeChanged and setProgress rebuild fillPath, a pie wedge over the
 * unfilled share. onDraw erases that wedge from offscreen layers with a CLEAR xfermode, then draws
 * the stars and caption unscaled. setProgress also starts a short 1 to 1.2 to 1 pulse of scale and
 * records splitTime against createTime.
 */
package org.ixrenix.coingame.view.coinbg;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import org.ixrenix.coingame.AppDrawables;
import org.ixrenix.coingame.StyleableRes;
import org.ixrenix.coingame.utils.DisplayUtils;
import org.ixrenix.coingame.utils.LogUtils2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 金币(红包)倒计时
 */
public final class CoinProgressView extends View {

    /**
     * A holder with no members; its private constructor makes this field its only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Canvas scale applied about the view center to the coin art and label only; it is 1 at rest
     * and is written through setScaleValue.
     */
    private float scale;
    /**
     * Filled fraction, kept within 0..1 by setProgress; it starts at 0.2, so a new view shows a
     * fifth of the colored art.
     */
    private float progress;

    /**
     * Stored by setText, but onDraw draws defaultText, so changing this does not change the
     * picture.
     */
    private String text;
    /**
     * Label drawn at the coin center; its bounds are measured once in loadAttributes, so
     * textBounds does not follow later reassignment.
     */
    private String defaultText = "?";
    /**
     * Bounds of defaultText at 15dp; top is negative because it lies above the baseline, and
     * drawShadowText relies on that sign.
     */
    private final Rect textBounds;
    /**
     * Pie wedge over the unfilled share of the oval; it is cleared out of offscreen layers to hide
     * that share.
     */
    private final Path fillPath;

    // 底部文字
    private String bottomText = "";
    /**
     * Drawn instead of bottomText only while countDown is true and this text is non-empty.
     */
    private String runningText = ""; //倒计时
    private Paint bottomTextPaint;
    /**
     * Sizes from the last setBottomText call; they are measured from bottomText even when
     * runningText is the one drawn.
     */
    private int textWidth;
    private int textHeight;
    /**
     * Half the caption height; the coin art, label and progress oval are lifted by it, and
     * onMeasure adds it to the height to leave room for the caption.
     */
    private float textOffset;
    /**
     * When false, setBottomText returns early and onDraw skips the caption, while textOffset keeps
     * its last value.
     */
    private boolean showBottomText = true;

    // 绘图
    private Paint bitmapPaint;
    private Paint maskPaint;
    private final PorterDuffXfermode clearXfermode;

    // 属性
    private int mode;
    /**
     * Star-layout codes compared with mode in drawCoins: 1, 2 and 3 each get their own layout, and
     * any other value, 4 and 5 included, gets the last one. mode starts at the second code and
     * becomes the attribute value, defaulting to the fourth, when attributes are given.
     */
    private final int modeFirst = 1;
    private final int modeSecond = 2;
    private final int modeThird = 3;
    private final int modeFourth = 4;
    private final int modeFifth = 5;

    /**
     * Caption color until setBottomTextColor replaces it.
     */
    private final int yellowColor = Color.parseColor("#FFFF55");

    /**
     * 动画相关
     */
    private ValueAnimator scaleAnimator;
    /**
     * Star bitmaps are picked at random per view in loadAttributes; all six bitmaps stay null when
     * loadAttributes never runs.
     */
    private Bitmap largeStarBitmap;
    private Bitmap smallStarBitmap;
    private Bitmap coinRewardBitmap;
    private Bitmap coinGoldBitmap;
    private Bitmap redPackBitmap;
    private Bitmap redPackGoldBitmap;

    /**
     * Filled with the six decoded bitmaps; onDraw reads the individual fields, so replacing this
     * list through setBitmapList does not change what is drawn.
     */
    private ArrayList<Bitmap> bitmapList = new ArrayList<>();

    private int position;
    private boolean show;
    private boolean countDown;
    /**
     * Set by the caller; startScaleAnimation stores the milliseconds elapsed since this value in
     * splitTime.
     */
    private long createTime;
    private long splitTime;
    /**
     * Selects the red-package bitmap pair instead of the coin pair in onDraw.
     */
    private boolean redPackage;
    private String coinId = "";

    /**
     * The context-only constructor skips loadAttributes, so no bitmaps are decoded, the paints
     * keep their defaults and onMeasure reports 0 by 0.
     */
    public CoinProgressView(@NotNull Context context) {
        super(context);
        mode = modeSecond;
        scale = 1.0f;
        // Each Lazy runs its initializer on first use and returns the cached int afterwards.
        shadowTextYDelegate = LazyKt.lazy(new ShadowTextYInitializer(this));
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        bitmapPaint = new Paint();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textFgGrayColorDelegate = LazyKt.lazy(new TextFgGrayColorInitializer(this));
        textFgRedColorDelegate = LazyKt.lazy(new TextFgRedColorInitializer(this));
        textBgGrayColorDelegate = LazyKt.lazy(new TextBgGrayColorInitializer(this));
        textBgRedColorDelegate = LazyKt.lazy(new TextBgRedColorInitializer(this));
        progress = 0.2f;
        defaultText = "?";
        text = "";
        textBounds = new Rect();
        fillPath = new Path();
        bottomTextPaint = new Paint();

    }

    public CoinProgressView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mode = modeSecond;
        scale = 1.0f;
        shadowTextYDelegate = LazyKt.lazy(new ShadowTextYInitializer(this));
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        bitmapPaint = new Paint();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textFgGrayColorDelegate = LazyKt.lazy(new TextFgGrayColorInitializer(this));
        textFgRedColorDelegate = LazyKt.lazy(new TextFgRedColorInitializer(this));
        textBgGrayColorDelegate = LazyKt.lazy(new TextBgGrayColorInitializer(this));
        textBgRedColorDelegate = LazyKt.lazy(new TextBgRedColorInitializer(this));
        progress = 0.2f;
        defaultText = "?";
        text = "";
        textBounds = new Rect();
        fillPath = new Path();
        bottomTextPaint = new Paint();

        // Must run after the paints, textBounds and fillPath above exist, because it writes into
        // all of them.
        loadAttributes(attrs, 0);
    }

    public CoinProgressView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mode = modeSecond;
        scale = 1.0f;
        shadowTextYDelegate = LazyKt.lazy(new ShadowTextYInitializer(this));
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        bitmapPaint = new Paint();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textFgGrayColorDelegate = LazyKt.lazy(new TextFgGrayColorInitializer(this));
        textFgRedColorDelegate = LazyKt.lazy(new TextFgRedColorInitializer(this));
        textBgGrayColorDelegate = LazyKt.lazy(new TextBgGrayColorInitializer(this));
        textBgRedColorDelegate = LazyKt.lazy(new TextBgRedColorInitializer(this));
        progress = 0.2f;
        defaultText = "?";
        text = "";
        textBounds = new Rect();
        fillPath = new Path();
        bottomTextPaint = new Paint();

        loadAttributes(attrs, 0);
    }

    public CoinProgressView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mode = modeSecond;
        scale = 1.0f;
        shadowTextYDelegate = LazyKt.lazy(new ShadowTextYInitializer(this));
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        bitmapPaint = new Paint();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textFgGrayColorDelegate = LazyKt.lazy(new TextFgGrayColorInitializer(this));
        textFgRedColorDelegate = LazyKt.lazy(new TextFgRedColorInitializer(this));
        textBgGrayColorDelegate = LazyKt.lazy(new TextBgGrayColorInitializer(this));
        textBgRedColorDelegate = LazyKt.lazy(new TextBgRedColorInitializer(this));
        progress = 0.2f;
        defaultText = "?";
        text = "";
        textBounds = new Rect();
        fillPath = new Path();
        bottomTextPaint = new Paint();

        loadAttributes(attrs, defStyleAttr);
    }

    /**
     * Runs once per constructor, so bitmapList receives exactly six entries per view.
     */
    private void loadAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // The TypedArray is recycled right after the single read below.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.game_CoinProgressView, defStyleAttr, 0);
            mode = typedArray.getInt(StyleableRes.game_CoinProgressView_game_coin_progress_type, modeFourth);
            typedArray.recycle();
        }

        // Random star pairing: below 0.3 (30%) gives large l with small s, 0.3 to 0.6 (30%) gives
        // m with s, and the rest (40%) gives l with m; e.g. 0.45 picks m and s.
        double random = Math.random();
        if (random < 0.3) {
            largeStarBitmap = BitmapFactory.decodeResource(getResources(), AppDrawables.game_ic_home_star_l);
            smallStarBitmap = BitmapFactory.decodeResource(getResources(), AppDrawables.game_ic_home_star_s);
        } else if (random < 0.6) {
            largeStarBitmap = BitmapFactory.decodeResource(getResources(), AppDrawables.game_ic_home_star_m);
            smallStarBitmap = BitmapFactory.decodeResource(getResources(), AppDrawables.game_ic_home_star_s);
        } else {
            largeStarBitmap = BitmapFactory.decodeResource(getResources(), AppDrawables.game_ic_home_star_l);
            smallStarBitmap = BitmapFactory.decodeResource(getResources(), AppDrawables.game_ic_home_star_m);
        }
        coinRewardBitmap = BitmapFactory.decodeResource(getResources(), AppDrawables.game_ic_home_coinreward);
        coinGoldBitmap = BitmapFactory.decodeResource(getResources(), AppDrawables.game_ic_home_coin_g);
        redPackBitmap = BitmapFactory.decodeResource(getResources(), AppDrawables.game_ic_home_redpackreward);
        redPackGoldBitmap = BitmapFactory.decodeResource(getResources(), AppDrawables.game_ic_home_redpackreward_g);

        bitmapList.add(largeStarBitmap);
        bitmapList.add(smallStarBitmap);
        bitmapList.add(coinRewardBitmap);
        bitmapList.add(coinGoldBitmap);
        bitmapList.add(redPackBitmap);
        bitmapList.add(redPackGoldBitmap);

        LogUtils2.d("CoinView", "mode = " + mode);
        maskPaint.setColor(Color.BLUE);
        bitmapPaint.setTypeface(Typeface.DEFAULT_BOLD);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setTextSize(DisplayUtils.dpToPxTruncated(getContext(), 15f));
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.RED);
        // Measured once at the 15dp size; drawShadowText reuses these bounds every frame.
        bitmapPaint.getTextBounds(defaultText, 0, defaultText.length(), textBounds);
        // Width and height are usually still 0 here, so the path stays degenerate until
        // onSizeChanged rebuilds it.
        updatePath();

        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(yellowColor);
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTextSize(DisplayUtils.dpToPxTruncated(getContext(), 12f));
        // Mask 2 empties the running text, so the caption starts as the default text with no
        // countdown text.
        setBottomTextDefault(this, "气泡奖励", null, 2, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public String toString() {
        return "position = " + position + " , isCountDown = " + countDown;
    }

    @Override
    protected void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        //画外圈以及红包金额文字及阴影
        int saveCount;
        // This save isolates the scale, so the stars and caption drawn after the restore below
        // stay unscaled.
        canvas.save();

        // Scaling about the center: at 1.2 on a 160-wide view, x 80 stays put and x 0 moves to
        // -16.
        canvas.scale(scale, scale, getWidth() / 2.0f, getHeight() / 2.0f);
        Bitmap coinGold;
        if (redPackage) {
            coinGold = redPackGoldBitmap;
        } else {
            coinGold = coinGoldBitmap;
        }
        // The base art is drawn whole, centered and lifted by textOffset; only the reward art
        // drawn above it gets cut by progress.
        if (coinGold != null) {
            canvas.drawBitmap(coinGold,
                    (getWidth() - coinGold.getWidth()) / 2.0f,
                    (getHeight() - coinGold.getHeight()) / 2.0f - textOffset,
                    bitmapPaint);
        }

        // Offscreen layer, so the CLEAR wedge erases only the reward art and not the base art
        // beneath.
        saveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Bitmap coinReward;
        if (redPackage) {
            coinReward = redPackBitmap;
        } else {
            coinReward = coinRewardBitmap;
        }
        if (coinReward != null) {
            canvas.drawBitmap(coinReward,
                    (getWidth() - coinReward.getWidth()) / 2.0f,
                    (getHeight() - coinReward.getHeight()) / 2.0f - textOffset,
                    maskPaint);
        }
        // CLEAR is set only for the wedge and reset right after; maskPaint draws the reward bitmap
        // each frame, and a leftover CLEAR would erase it. At progress 0.25 the wedge runs
        // clockwise from three o'clock back to twelve, leaving the top-right quarter visible.
        maskPaint.setXfermode(clearXfermode);
        canvas.drawPath(fillPath, maskPaint);
        maskPaint.setXfermode(null);
        // Merging the layer back lets the base art show through the cleared wedge.
        canvas.restoreToCount(saveCount);

        // Drawn before the restore, so the label pulses with the coin.
        drawShadowText(canvas);
        canvas.restore();

        drawCoins(canvas);

        if (showBottomText) {
            String text;
            if (countDown) {
                // During a countdown the running text replaces the caption unless it is empty.
                text = TextUtils.isEmpty(runningText) ? bottomText : runningText;
            } else {
                text = bottomText;
            }
            // The baseline sits a third of the caption height above the bottom edge; x is centered
            // with textWidth from bottomText.
            canvas.drawText(
                    text,
                    (getWidth() - textWidth) / 2f,
                    getHeight() - textHeight / 3f,
                    bottomTextPaint
            );
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs are ignored. Width is the reward width plus two large-star widths;
        // height is the reward width again plus two large-star heights plus textOffset truncated.
        // Reward 100, star 30 by 30 and textOffset 8.5 give 160 by 168.
        int width = (coinRewardBitmap != null ? coinRewardBitmap.getWidth() : 0) +
                (largeStarBitmap != null ? largeStarBitmap.getWidth() * 2 : 0);
        int height = (coinRewardBitmap != null ? coinRewardBitmap.getWidth() : 0) +
                (largeStarBitmap != null ? largeStarBitmap.getHeight() * 2 : 0) + (int) textOffset;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fillPath is sized from the view bounds, so it has to be rebuilt on every size change.
        updatePath();
    }

    private void drawCoins(Canvas canvas) {
        // Height above the caption band, so the stars stay clear of the caption.
        float contextHeight = getHeight() - textOffset;
        // First mode: small star at the top-left, large star at the bottom-right of that area.
        if (mode == modeFirst) {
            if (smallStarBitmap != null) {
                canvas.drawBitmap(smallStarBitmap, 0, 0, bitmapPaint);
            }
            if (largeStarBitmap != null) {
                canvas.drawBitmap(largeStarBitmap, (float) (getWidth() - largeStarBitmap.getWidth()), (float) (contextHeight - largeStarBitmap.getHeight()), bitmapPaint);
            }
        } else if (mode == modeSecond) {
            // Second mode: large star at the top-left, small star on the right edge, centered
            // vertically in the area.
            if (largeStarBitmap != null) {
                canvas.drawBitmap(largeStarBitmap, 0, 0, bitmapPaint);
            }
            if (smallStarBitmap != null) {
                canvas.drawBitmap(smallStarBitmap, (float) (getWidth() - smallStarBitmap.getWidth()), (float) (contextHeight / 2 - smallStarBitmap.getHeight() / 2f),
                        bitmapPaint);
            }
        } else if (mode == modeThird) {
            // Third mode: large star 10px in from the right edge and a third of its own height
            // down; small star 5px from the left with its bottom at the middle of the area.
            if (largeStarBitmap != null) {
                canvas.drawBitmap(largeStarBitmap, (float) (getWidth() - largeStarBitmap.getWidth() - 10), (float) (largeStarBitmap.getHeight() / 3f), bitmapPaint);
            }
            if (smallStarBitmap != null) {
                canvas.drawBitmap(smallStarBitmap, 5, (float) (contextHeight / 2 - smallStarBitmap.getHeight()), bitmapPaint);
            }
        } else {
            // All other modes, the attribute default included: the same large star, and the small
            // star 3px from the left and 15px above the bottom of the area.
            if (largeStarBitmap != null) {
                canvas.drawBitmap(largeStarBitmap, (float) (getWidth() - largeStarBitmap.getWidth() - 10), (float) (largeStarBitmap.getHeight() / 3f), bitmapPaint);
            }
            if (smallStarBitmap != null) {
                canvas.drawBitmap(smallStarBitmap, 3, (float) (contextHeight - smallStarBitmap.getHeight() - 15), bitmapPaint);
            }
        }
    }

    /**
     * Draws the label in two passes, a background pass and a foreground pass raised by
     * shadowTextY. Each pass paints a gray copy over the whole label, then a red copy in a layer
     * with the wedge cleared, so red covers only the progress share.
     */
    private void drawShadowText(Canvas canvas) {
        if (TextUtils.isEmpty(defaultText)) {
            return;
        }
        int width = textBounds.right - textBounds.left;
        // Top minus bottom is the negated text height, so (getHeight() - height) / 2 puts the
        // baseline half a text height below center and centers the glyphs; a 200px view with
        // bounds -20..2 gives baseline 111 before textOffset.
        int height = textBounds.top - textBounds.bottom;

        //画灰色字体的背景色
        bitmapPaint.setColor(getTextBgGrayColor());
        canvas.drawText(defaultText, (getWidth() - width) / 2f, (getHeight() - height) / 2f - textOffset, bitmapPaint);
        // Separate layer, so the wedge clears only the red copy and the gray copy shows through.
        int saveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // 画红色字体的背景色
        bitmapPaint.setColor(getTextBgRedColor());
        canvas.drawText(defaultText, (getWidth() - width) / 2f, (getHeight() - height) / 2f - textOffset, bitmapPaint);
        //以下3句代码是用来挖空所画圆弧的
        bitmapPaint.setXfermode(clearXfermode);
        canvas.drawPath(fillPath, bitmapPaint);
        // Reset is needed because bitmapPaint also draws the base coin bitmap and the next passes.
        bitmapPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);

        // 画灰色阴影文字
        bitmapPaint.setColor(getTextFgGrayColor());
        // Raised by shadowTextY above the background pass, which then reads as its shadow.
        canvas.drawText(defaultText, (getWidth() - width) / 2f, (getHeight() - height) / 2f - getShadowTextY() - textOffset, bitmapPaint);
        int saveCount2 = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // 画红色阴影文字
        bitmapPaint.setColor(getTextFgRedColor());
        canvas.drawText(defaultText, (getWidth() - width) / 2f, (getHeight() - height) / 2f - getShadowTextY() - textOffset, bitmapPaint);
        //以下3句代码是用来挖空所画圆弧的
        bitmapPaint.setXfermode(clearXfermode);
        canvas.drawPath(fillPath, bitmapPaint);
        bitmapPaint.setXfermode(null);
        canvas.restoreToCount(saveCount2);
    }

    /**
     * Read by onDraw to choose the caption; no redraw is requested here.
     */
    public final void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    public final float getProgress() {
        return progress;
    }

    /**
     * Clamps to 0..1 and rebuilds fillPath. An equal value returns early, so repeating the same
     * progress never restarts the pulse.
     */
    public final void setProgress(float value) {
        if (value == progress) {
            return;
        }
        // Negative input becomes 0 without a pulse; only this branch calls invalidate directly.
        if (value < 0) {
            progress = 0f;
            invalidate();
        } else if (value > 1) {
            // Values above 1 pulse and fill completely; e.g. 1.5 becomes 1.
            startScaleAnimation();
            progress = 1f;
        } else {
            startScaleAnimation();
            progress = value;
        }
        updatePath();
    }

    public final String getText() {
        return text;
    }

    public final void setText(@NotNull String value) {
        text = value;
    }

    /**
     * The start angle progress * 360 - 90 counts from twelve o'clock, since Android angles run
     * clockwise from three o'clock, and the sweep covers the rest of the circle; progress 0.2
     * starts at -18 degrees and sweeps 288, leaving the first 72 uncovered. The oval fills the
     * view minus the caption band.
     */
    private void updatePath() {
        fillPath.reset();
        //画扇形
        fillPath.addArc(0f, 0f, (float) getWidth(), (float) getHeight() - textOffset, progress * 360f - 90f, (1 - progress) * 360f);
        // The line to the oval center and the close make the arc a pie slice, so CLEAR removes a
        // wedge and not a thin segment.
        fillPath.lineTo((float) getWidth() / 2f, (getHeight() - textOffset) / 2f);
        fillPath.close();

    }

    public final ArrayList<Bitmap> getBitmapList() {
        return bitmapList;
    }

    public final void setBitmapList(@NotNull ArrayList<Bitmap> list) {
        bitmapList = list;
    }

    public final int getMode() {
        return mode;
    }

    /**
     * Takes effect on the next draw; no invalidate is issued.
     */
    public final void setMode(int value) {
        mode = value;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setShow(boolean show) {
        this.show = show;
    }

    // Kotlin default-argument helper: bit 2 of mask selects an empty running text
    public static void setBottomTextDefault(CoinProgressView view, String text, String runningText, int mask, Object marker) {
        // Any other mask passes runningText through as given.
        view.setBottomText(text, (mask & 2) != 0 ? "" : runningText);
    }

    /**
     * Stores both captions and derives textWidth, textHeight and textOffset from bottomText. It
     * does nothing while showBottomText is false, so enable the caption first.
     */
    public final void setBottomText(@NotNull String text, @NotNull String runningText) {

        if (!showBottomText) {
            return;
        }
        this.runningText = runningText;
        // 添加底部文本
        requestLayout();
        bottomText = text;
        Rect textDrawingBounds = new Rect();
        bottomTextPaint.getTextBounds(
                bottomText, 0, bottomText.length(), textDrawingBounds
        );
        textWidth = textDrawingBounds.right - textDrawingBounds.left;
        textHeight = textDrawingBounds.bottom - textDrawingBounds.top;
        // A caption 17px tall gives a textOffset of 8.5. fillPath is not rebuilt here; it picks up
        // the new offset on the next size or progress change.
        textOffset = textHeight / 2f;

    }

    public final void setBottomTextColor(int color) {
        bottomTextPaint.setColor(color);
    }

    /**
     * A String overload, separate from View's int id; it only stores the coin identifier.
     */
    public final void setId(@NotNull String id) {
        coinId = id;
    }

    public final String getCoinId() {
        return coinId;
    }

    /**
     * Swaps the bitmap pair on the next draw; no redraw is requested.
     */
    public final void setRedPackage(boolean redPackage) {
        this.redPackage = redPackage;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final long getSplitTime() {
        return splitTime;
    }

    public final void setSplitTime(long splitTime) {
        this.splitTime = splitTime;
    }

    public final void setShowBottomText(boolean showBottomText) {
        this.showBottomText = showBottomText;
    }

    /**
     * Records the time elapsed since createTime, then replaces any running pulse with a new 150ms
     * linear animation from 1 to 1.2 and back to 1, with an update listener given this view.
     */
    private void startScaleAnimation() {
        splitTime = System.currentTimeMillis() - createTime;

        if (scaleAnimator != null) {
            // Cancelling first keeps two pulses from running at once when progress changes
            // quickly.
            scaleAnimator.cancel();
        }

        scaleAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f);
        if (scaleAnimator != null) {
            scaleAnimator.setInterpolator(new LinearInterpolator());
        }
        if (scaleAnimator != null) {
            scaleAnimator.setDuration(150);
        }

        if (scaleAnimator != null) {
            scaleAnimator.setTarget(scale);
        }

        if (scaleAnimator != null) {
            scaleAnimator.addUpdateListener(new ScaleUpdateListener(this));
        }

        if (scaleAnimator != null) {
            scaleAnimator.start();
        }
    }

    /**
     * Writes scale from outside the instance; it does not request a redraw itself.
     */
    public static final void setScaleValue(CoinProgressView view, float value) {
        view.scale = value;
    }

    /**
     * Descriptors for the five lazy values, from index 0 for the shadow offset to index 4 for the
     * red background color, filled in by the static block.
     */
    static final KProperty[] delegates;
    private final Lazy shadowTextYDelegate;
    private final Lazy textFgGrayColorDelegate;
    private final Lazy textFgRedColorDelegate;
    private final Lazy textBgGrayColorDelegate;
    private final Lazy textBgRedColorDelegate;

    /**
     * The first call on each view runs the initializer; later calls return the cached int.
     */
    private final int getShadowTextY() {
        Lazy delegate = this.shadowTextYDelegate;
        KProperty property = delegates[0];
        return ((Number) delegate.getValue()).intValue();
    }

    private final int getTextFgGrayColor() {
        Lazy delegate = this.textFgGrayColorDelegate;
        KProperty property = delegates[1];
        return ((Number) delegate.getValue()).intValue();
    }

    private final int getTextFgRedColor() {
        Lazy delegate = this.textFgRedColorDelegate;
        KProperty property = delegates[2];
        return ((Number) delegate.getValue()).intValue();
    }

    private final int getTextBgGrayColor() {
        Lazy delegate = this.textBgGrayColorDelegate;
        KProperty property = delegates[3];
        return ((Number) delegate.getValue()).intValue();
    }

    private final int getTextBgRedColor() {
        Lazy delegate = this.textBgRedColorDelegate;
        KProperty property = delegates[4];
        return ((Number) delegate.getValue()).intValue();
    }

    static {
        // The indexes set here must match the ones the five getters read.
        KProperty[] properties = new KProperty[5];
        PropertyReference1Impl shadowTextYProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CoinProgressView.class), "shadowTextY", "getShadowTextY()I");
        Reflection.property1(shadowTextYProperty);
        properties[0] = shadowTextYProperty;
        PropertyReference1Impl textFgGrayColorProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CoinProgressView.class), "textFgGrayColor", "getTextFgGrayColor()I");
        Reflection.property1(textFgGrayColorProperty);
        properties[1] = textFgGrayColorProperty;
        PropertyReference1Impl textFgRedColorProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CoinProgressView.class), "textFgRedColor", "getTextFgRedColor()I");
        Reflection.property1(textFgRedColorProperty);
        properties[2] = textFgRedColorProperty;
        PropertyReference1Impl textBgGrayColorProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CoinProgressView.class), "textBgGrayColor", "getTextBgGrayColor()I");
        Reflection.property1(textBgGrayColorProperty);
        properties[3] = textBgGrayColorProperty;
        PropertyReference1Impl textBgRedColorProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CoinProgressView.class), "textBgRedColor", "getTextBgRedColor()I");
        Reflection.property1(textBgRedColorProperty);
        properties[4] = textBgRedColorProperty;
        delegates = properties;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
