/*
 * Pill-shaped progress bar with float max and progress: the setters invalidate, and onDraw paints
 * the full track and then a fill whose width follows progress / max.
 */
package org.ixrenix.coingame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded button whose fill grows with progress (0..max), used as the add-time countdown.
 */
public class RoundProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * max defaults to 100 and progress to 0, so a new view shows only the track.
     */
    private float max = 100f;
    private float progress;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFBDBDBD);
        fillPaint.setColor(0xFFE65100);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // A max of 0 or below skips the fill instead of dividing by it.
        if (max > 0) {
            // Clamped to 0..1: max 30 and progress 12 give 0.4, a fill 40% wide, while progress 45
            // still fills only the whole width.
            float ratio = Math.min(1f, Math.max(0f, progress / max));
            rect.set(0, 0, getWidth() * ratio, getHeight());
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
