/*
 * Image view that draws a diagonal loading sweep over its image. Each draw schedules a step that
 * advances a progress value and redraws, so the frames keep looping while loading is on. The
 * Handler and Rect come from Kotlin lazy delegates that are first built during the first draw. The
 * strip drawable is shape_line unless it is replaced with setMyDrawable, and setShowLoading(false)
 * both hides the strip and makes pending steps end without redrawing.
 */
package a.color.call.master.widget;

import a.color.call.master.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class LoadingImageView extends AppCompatImageView {
    /**
     * Describes the two lazily delegated properties, mHandler and rect, in the order the getters
     * index them.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoadingImageView.class), "mHandler", "getMHandler()Landroid/os/Handler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoadingImageView.class), "rect", "getRect()Landroid/graphics/Rect;"))};
    /**
     * Progress value; each step adds 2, and once it is above maxValue it resets to 0.
     */
    private float currentValue;
    /**
     * Milliseconds between animation steps.
     */
    private long delayTime = 10;
    private Drawable myDrawable;
    private final Lazy mHandlerDelegate = LazyKt.lazy(HandlerInitializer.INSTANCE);
    private final Lazy rectDelegate = LazyKt.lazy(RectInitializer.INSTANCE);
    private float maxValue = 100.0f;
    private boolean showLoading = true;

    public LoadingImageView(Context context) {
        this(context, null, 0);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.myDrawable = ContextCompat.getDrawable(context, R.drawable.shape_line);
    }

    public final long getDelayTime() {
        return this.delayTime;
    }

    public final Drawable getMyDrawable() {
        return this.myDrawable;
    }

    private final Handler getMHandler() {
        Lazy delegate = this.mHandlerDelegate;
        KProperty property = delegatedProperties[0];
        return (Handler) delegate.getValue();
    }

    private final Rect getRect() {
        Lazy delegate = this.rectDelegate;
        KProperty property = delegatedProperties[1];
        return (Rect) delegate.getValue();
    }

    public final boolean getShowLoading() {
        return this.showLoading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // advances the loading sweep and schedules the next frame
        getMHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once loading is off, the step ends without invalidate, so the chain stops unless
                // something else redraws the view.
                if (!getShowLoading()) {
                    return;
                }
                // With maxValue 100 the value runs 0, 2, ..., 100, 102 and then back to 0, so one
                // cycle takes 52 steps.
                if (currentValue > maxValue) {
                    currentValue = 0.0f;
                } else {
                    currentValue = currentValue + 2;
                }
                invalidate();
            }
        }, this.delayTime);
        if (this.showLoading) {
            float fraction = this.currentValue / this.maxValue;
            int height = canvas.getHeight();
            int width = canvas.getWidth();
            // For a 200 by 100 canvas the diagonal is about 223.6, so the strip runs from x -158
            // to 65 before the -45 degree rotation.
            double sqrt = Math.sqrt((double) ((height * height) + (width * width)));
            double cos = Math.cos(Math.PI / 4.0d) * sqrt * -1.0d;
            // At fraction 0.5 on a 200 by 100 view, offset is 300 times 0.5, which is 150 px.
            int offset = (int) (((float) (getHeight() + getWidth())) * fraction);
            // The top edge is the offset, and the bottom edge is a fifth of the canvas height from
            // it; for a height of 100 that is offset minus 20.
            getRect().set((int) cos, offset, (int) (sqrt + cos), offset - (height / 5));
            Drawable drawable = this.myDrawable;
            if (drawable != null) {
                drawable.setBounds(getRect());
            }
            // Save and restore keep the rotation from affecting later drawing on this canvas.
            canvas.save();
            canvas.rotate(-45.0f);
            drawable = this.myDrawable;
            if (drawable != null) {
                drawable.draw(canvas);
            }
            canvas.restore();
        }
    }

    public final void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public final void setMyDrawable(Drawable drawable) {
        this.myDrawable = drawable;
    }

    /**
     * invalidate triggers onDraw, which posts a fresh step, so turning loading back on restarts
     * the chain.
     */
    public final void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        invalidate();
    }
}
