/*
 * setMaxProgress and setProgress store their values and invalidate. onDraw paints a pill-shaped
 * track over the whole view and then a filled pill whose width is the clamped share of progress.
 */
package org.ixrenix.coingame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar of today's draws (progress) against the daily limit (max), on the extra-reward
 * page.
 */
public class RewardsProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxProgress = 100;
    private int progress;

    public RewardsProgressView(Context context) {
        this(context, null);
    }

    public RewardsProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFFFE0B2);
        barPaint.setColor(0xFFFF6D00);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height rounds both ends into semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // A max of zero or below draws only the track.
        if (maxProgress > 0) {
            // The float cast avoids integer division: 3 of 10 gives 0.3, a bar 30% wide, where int
            // math would give 0. Values past max stay full and values below zero stay empty.
            float ratio = Math.min(1f, Math.max(0f, progress / (float) maxProgress));
            rect.set(0, 0, getWidth() * ratio, getHeight());
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
    }
}
