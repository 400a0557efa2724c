/*
 * Supplies a Component whose view is an inflated layout with a circle that pulses without end.
 * getView inflates the layout, attaches the stored listener to its root and starts the animation,
 * so setOnClickListener must come first and dismissAnimate must come after.
 */
package a.color.call.master.detail;

import android.animation.ValueAnimator;
import a.color.call.master.R;
import a.color.call.master.widget.guideview.Component;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ButtonClickComponent implements Component {
    private View circle;
    private View.OnClickListener onClickListener;

    public void dismissAnimate() {
        this.circle.setVisibility(View.GONE);
    }

    public int getAnchor() {
        return 5;
    }

    public int getFitPosition() {
        return 32;
    }

    public View getView(LayoutInflater inflater) {
        ViewGroup layout = (ConstraintLayout) inflater.inflate(R.layout.layout_set_hint_circle, null);
        // The listener is read once here, so a later setOnClickListener call does not reach this
        // layout.
        layout.setOnClickListener(this.onClickListener);
        this.circle = layout.findViewById(R.id.circle);
        ObjectAnimator in_animator1 = ObjectAnimator.ofFloat(this.circle, "scaleY", new float[]{0.0f, 1.0f});
        ObjectAnimator in_animator2 = ObjectAnimator.ofFloat(this.circle, "scaleX", new float[]{0.0f, 1.0f});
        // Scale only grows from 0 to 1 while alpha rises and falls back to 0, so each cycle the
        // circle expands and fades out.
        ObjectAnimator in_animator3 = ObjectAnimator.ofFloat(this.circle, "alpha", new float[]{0.0f, 1.0f, 0.0f});
        in_animator1.setRepeatCount(ValueAnimator.INFINITE);
        in_animator2.setRepeatCount(ValueAnimator.INFINITE);
        in_animator3.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorAll = new AnimatorSet();
        animatorAll.playTogether(in_animator1, in_animator2, in_animator3);
        animatorAll.setInterpolator(new AccelerateDecelerateInterpolator());
        // Setting the duration on the set gives each child 1000 ms per cycle, and infinite child
        // repeats keep the pulse going.
        animatorAll.setDuration(1000);
        animatorAll.start();
        return layout;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
