/*
 * Keeps the cover in an off-screen bitmap that onSizeChanged creates and onDraw paints. Each touch
 * point erases a circle from it and marks the grid cells whose centers it covers. Once enough
 * cells are marked, clear empties the bitmap and calls the listener.
 */
package org.ixrenix.coingame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Grey cover over a scratch card: a finger wipes it away, and once a share of the cells under the
 * cover has been wiped the listener is told, once.
 */
public class ScratchCardView extends View {

    public interface ScratchListener {
        void onScratched();
    }

    /** The cover is tracked as a GRID x GRID set of cells. */
    private static final int GRID = 10;
    /** Share of wiped cells that counts as scratched. */
    private static final float DONE_RATIO = 0.5f;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One flag per cell in row order, index = row * GRID + col; wipedCount counts the true ones,
     * so each cell adds only once.
     */
    private final boolean[] wiped = new boolean[GRID * GRID];
    private Bitmap cover;
    private Canvas coverCanvas;
    private int wipedCount;
    private boolean done;
    private ScratchListener listener;

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR turns painted pixels transparent, so the content beneath the view shows through.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The stroke width is reused as the radius of the erase circle: 24 dp, which is 72 px at
        // density 3.
        erasePaint.setStrokeWidth(24 * getResources().getDisplayMetrics().density);
        erasePaint.setStyle(Paint.Style.FILL);
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    public boolean isScratched() {
        return done;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            // A new bitmap starts as the full cover, or empty once the card is done.
            coverCanvas.drawColor(done ? Color.TRANSPARENT : Color.parseColor("#FF9E9E9E"));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once done, or before the view has a size, touches pass through to the views below.
        if (done || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            wipe(event.getX(), event.getY());
            // Consuming ACTION_DOWN is what delivers the moves that follow; only sampled points
            // are erased, not the line between them.
            return true;
        }
        return action == MotionEvent.ACTION_UP;
    }

    private void wipe(float x, float y) {
        float radius = erasePaint.getStrokeWidth();
        if (coverCanvas != null) {
            coverCanvas.drawCircle(x, y, radius, erasePaint);
        }
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                float cx = (col + 0.5f) * cellW;
                float cy = (row + 0.5f) * cellH;
                int index = row * GRID + col;
                // A cell counts when its center lies within the radius: in a 300 × 200 view, cell
                // (0,0) is centered at (15,10), and a touch at (40,30) with radius 72 gives 625 +
                // 400 ≤ 5184.
                if (!wiped[index] && (cx - x) * (cx - x) + (cy - y) * (cy - y) <= radius * radius) {
                    wiped[index] = true;
                    wipedCount++;
                }
            }
        }
        invalidate();
        // 10 × 10 × 0.5 means 50 marked cells end the scratch.
        if (wipedCount >= GRID * GRID * DONE_RATIO) {
            clear();
        }
    }

    /**
     * Removes the whole cover and tells the listener, once.
     */
    public void clear() {
        // The done flag makes the listener fire at most once, whether clear is called from wipe or
        // by a caller.
        if (done) {
            return;
        }
        done = true;
        if (coverCanvas != null) {
            // Erases the whole bitmap, including parts no finger reached.
            coverCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        invalidate();
        if (listener != null) {
            listener.onScratched();
        }
    }
}
