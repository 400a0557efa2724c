/*
 * Relative layout that always lays out its children in a square whose side is the width it
 * receives.
 */
package a.color.call.master.ui.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int measuredWidth = getMeasuredWidth();
        getMeasuredHeight();
        // The measured width becomes an EXACTLY spec passed for both axes, so RelativeLayout sizes
        // itself and its children as a square; a width of 400 gives 400 by 400 whatever the height
        // spec was.
        int newI = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);

        super.onMeasure(newI, newI);
    }

    public SquareLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareLayout(Context context) {
        super(context);
    }
}
