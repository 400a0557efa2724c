/*
 * setCircle stores the circle in screen pixels and redraws. onDraw shifts it into view coordinates
 * and cuts it out of a dimmed rectangle. onTouchEvent compares each lifted finger's raw screen
 * position with the circle and calls the listener's inside or outside method.
 */
package org.ixrenix.coingame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Full-screen guide: dims everything except a circle (in screen coordinates) and reports whether
 * a tap fell inside or outside it.
 */
public class CircleGuideView extends View {

    public interface GuideClickListener {
        void onClickInside();

        void onClickOutside();
    }

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int[] location = new int[2];
    private float centerX;
    private float centerY;
    private float radius;
    private GuideClickListener listener;

    public CircleGuideView(Context context) {
        super(context);
        // MATCH_PARENT params make it cover its parent, even when it is added to a root view
        // without params of its own.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dimPaint.setColor(0xB3000000);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4f);
        setClickable(true);
    }

    public void setCircle(float x, float y, float radius) {
        this.centerX = x;
        this.centerY = y;
        this.radius = radius;
        invalidate();
    }

    public void setOnClickCircle(GuideClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting the view's own screen position turns the screen-space center into canvas
        // coordinates.
        getLocationOnScreen(location);
        float x = centerX - location[0];
        float y = centerY - location[1];
        path.reset();
        // With EVEN_ODD, the area inside both the rectangle and the circle becomes a hole, so only
        // the outside is dimmed.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(x, y, radius, Path.Direction.CW);
        canvas.drawPath(path, dimPaint);
        canvas.drawCircle(x, y, radius, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float dx = event.getRawX() - centerX;
            float dy = event.getRawY() - centerY;
            // The edge counts as inside: center (500, 800), radius 100 and a lift at (560, 880)
            // give 60² + 80² = 10000, so onClickInside runs.
            if (dx * dx + dy * dy <= radius * radius) {
                listener.onClickInside();
            } else {
                listener.onClickOutside();
            }
        }
        // Consuming every event, ACTION_DOWN included, is what delivers the later ACTION_UP here,
        // and it keeps touches from reaching the views below.
        return true;
    }
}
