/*
 * Supplies a Component whose view is an inflated finger layout that bobs up and down without end.
 * getView builds the layout, keeps it and its finger image, and starts the animation.
 * dismissAnimate hides only the finger image, so it must follow getView.
 */
package a.color.call.master.detail;

import android.animation.ValueAnimator;
import a.color.call.master.R;
import a.color.call.master._extrasKt;
import a.color.call.master.widget.guideview.Component;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ButtonFingerComponent implements Component {
    private ConstraintLayout cl;
    private ImageView iv_finger;

    public void dismissAnimate() {
        this.iv_finger.setVisibility(View.GONE);
    }

    public int getAnchor() {
        return 2;
    }

    public int getFitPosition() {
        return 32;
    }

    public View getView(LayoutInflater inflater) {
        this.cl = (ConstraintLayout) inflater.inflate(R.layout.layout_set_hint_finger, null);
        this.iv_finger = (ImageView) this.cl.findViewById(R.id.iv_finger);
        // The whole layout moves, not just the finger: translationY goes from -50 to 0 and back to
        // -50, each passed through getDp, once per 1000 ms cycle.
        ObjectAnimator in_animator = ObjectAnimator.ofFloat(this.cl, "translationY", new float[]{_extrasKt.getDp(-50), _extrasKt.getDp(0), _extrasKt.getDp(-50)});
        in_animator.setRepeatCount(ValueAnimator.INFINITE);
        in_animator.setInterpolator(new AccelerateDecelerateInterpolator());
        in_animator.setDuration(1000);
        in_animator.start();
        return this.cl;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }
}
