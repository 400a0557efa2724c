/*
 * Shows a guide overlay built from a GuideBuilder. show reads the target view's window position
 * and adds a MaskView that paints a translucent layer with a clear, round-cornered hole over the
 * target. It then lays out the builder's components around that hole and attaches everything to
 * the decor view. dismiss removes the mask and lets show run again, and both call the builder's
 * listener. MaskView is an inner class, so drawing and touch handling read the builder's settings
 * directly.
 */
package a.color.call.master.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A full-screen mask over the activity's decor view with a hole over the target view; the
 * components are placed around the target as each one asks.
 */
public class Guide {
    private final GuideBuilder builder;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        // A second show while the mask is attached does nothing; dismiss clears maskView to allow
        // it again.
        if (maskView != null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Rect target = new Rect();
        // Without a target view the rect stays (0,0,0,0): no hole is cut and the components are
        // placed around the top-left corner.
        if (builder.targetView != null) {
            int[] loc = new int[2];
            // Window coordinates match the mask's own, because the mask fills the decor view,
            // which is the window's root.
            builder.targetView.getLocationInWindow(loc);
            target.set(loc[0], loc[1], loc[0] + builder.targetView.getWidth(), loc[1] + builder.targetView.getHeight());
        }
        maskView = new MaskView(activity, target);
        if (builder.belowMaskView != null) {
            // Added before the components, so it is drawn beneath them; it spans the full width at
            // the mask's top.
            maskView.addView(builder.belowMaskView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component c : builder.components) {
            View v = c.getView(inflater);
            // UNSPECIFIED lets the view report its natural size, which is needed to place it
            // before layout runs.
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            int x;
            int y;
            // For a target (100,200,300,260) and a 120x40 view, ANCHOR_BOTTOM with FIT_CENTER
            // gives x (100+300-120)/2=140 and y 260. ANCHOR_LEFT with FIT_START gives x -20 and y
            // 200.
            switch (c.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = target.left - w;
                    y = fit(c.getFitPosition(), target.top, target.bottom, h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = target.right;
                    y = fit(c.getFitPosition(), target.top, target.bottom, h);
                    break;
                case Component.ANCHOR_BOTTOM:
                    x = fit(c.getFitPosition(), target.left, target.right, w);
                    y = target.bottom;
                    break;
                case Component.ANCHOR_TOP:
                    x = fit(c.getFitPosition(), target.left, target.right, w);
                    y = target.top - h;
                    break;
                default:
                    x = target.centerX() - w / 2;
                    y = target.centerY() - h / 2;
                    break;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The position becomes margins in the full-screen FrameLayout, with the component's
            // offsets added on top.
            lp.leftMargin = x + c.getXOffset();
            lp.topMargin = y + c.getYOffset();
            maskView.addView(v, lp);
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    /**
     * Returns where a view of the given size starts along [start,end]: end-aligned for FIT_END,
     * centred for FIT_CENTER, otherwise at start.
     */
    private static int fit(int fit, int start, int end, int size) {
        if (fit == Component.FIT_END) return end - size;
        if (fit == Component.FIT_CENTER) return (start + end - size) / 2;
        return start;
    }

    public void dismiss() {
        if (maskView == null) return;
        // The parent is looked up rather than the decor kept, and a mask that is already detached
        // is simply dropped.
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) parent.removeView(maskView);
        maskView = null;
        if (builder.listener != null) builder.listener.onDismiss();
    }

    private class MaskView extends FrameLayout {
        private final Rect target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, Rect target) {
            super(context);
            this.target = target;
            // FrameLayout skips onDraw by default; clearing that flag lets the mask paint itself.
            setWillNotDraw(false);
            // A software layer makes the CLEAR paint punch a transparent hole through to the
            // content below instead of painting black.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The whole mask is painted first, then the target's rounded rect is cleared with
            // highTargetCorner as its radius.
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            float r = builder.highTargetCorner;
            canvas.drawRoundRect(new RectF(target), r, r, clear);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches reach here only where no component took them; an up event closes the guide
            // when autoDismiss is set.
            if (event.getAction() == MotionEvent.ACTION_UP && builder.autoDismiss) {
                dismiss();
            }
            // Touches outside the components reach the screen below only when allowed.
            return !builder.outsideTouchable;
        }
    }
}
