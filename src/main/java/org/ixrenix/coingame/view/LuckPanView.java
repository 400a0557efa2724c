/*
 * Holds a data source, a lazily created presenter and a prize listener. bindDataSource wires them
 * together, and startRotate computes the target angle and hands an ObjectAnimator on the view's
 * rotation to the presenter. onDraw paints the slots so that those angles line up with the pointer
 * at the top.
 */
package org.ixrenix.coingame.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import org.ixrenix.coingame.ui.game.luckyPan.LuckPanDataSource;
import org.ixrenix.coingame.ui.game.luckyPan.LuckPanPresenter;
import org.ixrenix.coingame.ui.game.luckyPan.PanSlot;

/**
 * 大转盘: draws the data source's slots as equal sectors and turns so that the drawn slot stops
 * under the pointer at the top. The spin itself (result request, gift ad) is driven by its
 * LuckPanPresenter.
 */
public class LuckPanView extends View {

    private static final int[] SECTOR_COLORS = {0xFFFFE082, 0xFFFF8A65};

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private LuckPanPresenter presenter;
    private LuckPanDataSource dataSource;
    private LuckPanPresenter.PrizeListener listener;
    /** Full turns before the wheel settles on the drawn slot. */
    private int luckNumber = 3;
    /**
     * Changed only through setRunning; startRotate reads it but never sets it.
     */
    private boolean running;

    public LuckPanView(Context context) {
        this(context, null);
    }

    public LuckPanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.parseColor("#FF510909"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(LuckPanPresenter.PrizeListener listener) {
        this.listener = listener;
        // The listener is kept either way, so it reaches the presenter whether it is set before or
        // after bindDataSource.
        if (presenter != null) {
            presenter.setPrizeListener(listener);
        }
    }

    public void setLuckNumber(int luckNumber) {
        this.luckNumber = luckNumber;
    }

    public void bindDataSource(LuckPanDataSource dataSource) {
        this.dataSource = dataSource;
        // One presenter is reused across rebinds; after release, the next bind creates a new one.
        if (presenter == null) {
            presenter = new LuckPanPresenter();
        }
        presenter.bind(dataSource, this);
        presenter.setPrizeListener(listener);
        invalidate();
    }

    /**
     * Turns the wheel to the slot at index. Ignored while a spin is running or before a data
     * source is bound.
     */
    public void startRotate(int index, boolean isAutoDraw) {
        if (running || presenter == null || dataSource == null) {
            return;
        }
        PanSlot[] slots = dataSource.getSlots();
        float sweep = 360f / slots.length;
        // The modulo drops turns already made, so a second spin starts from the same visual angle
        // instead of winding back from a large value.
        float from = getRotation() % 360f;
        // Sector i spans [i*sweep, (i+1)*sweep) clockwise from the top; its middle is brought up.
        float to = 360f * (luckNumber + 1) - (index * sweep + sweep / 2f);
        // Example: 8 slots, sweep 45, index 2, luckNumber 3 give to = 1440 - 112.5 = 1327.5, which
        // is three turns plus 247.5°; 247.5 + 112.5 = 360 puts the middle of sector 2 at the top.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", from, to);
        // Decelerates toward the end, so the wheel slows as it reaches the slot.
        animator.setInterpolator(new DecelerateInterpolator());
        // index must lie in 0..slots.length-1, or this lookup throws.
        presenter.startSpin(animator, slots[index], isAutoDraw);
    }

    public boolean isDrawing() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * True while the wheel is bound and not yet released.
     */
    public boolean isActive() {
        return presenter != null;
    }

    public void release() {
        if (presenter != null) {
            presenter.detach();
            // A null presenter makes isActive false and startRotate a no-op; dataSource stays set,
            // so the wheel is still drawn.
            presenter = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataSource == null) {
            return;
        }
        PanSlot[] slots = dataSource.getSlots();
        // The wheel is a centered square with side min(width, height), so a 400 × 300 view draws a
        // 300 px circle.
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float sweep = 360f / slots.length;
        float radius = size / 2f;
        for (int i = 0; i < slots.length; i++) {
            // Colors alternate; with an odd slot count, the first and last sectors share a color.
            sectorPaint.setColor(SECTOR_COLORS[i % SECTOR_COLORS.length]);
            // Canvas angles start at 3 o'clock; -90 puts sector 0 at the top.
            float start = -90f + i * sweep;
            canvas.drawArc(oval, start, sweep, true, sectorPaint);
            double middle = Math.toRadians(start + sweep / 2f);
            // Labels sit at 65% of the radius along each sector's middle angle; drawText treats y
            // as the text baseline.
            float x = oval.centerX() + (float) (Math.cos(middle) * radius * 0.65f);
            float y = oval.centerY() + (float) (Math.sin(middle) * radius * 0.65f);
            canvas.drawText(slots[i].getLabel(), x, y, textPaint);
        }
    }
}
