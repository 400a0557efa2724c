/*
 * Image view that turns an exact width into a matching height, so the view is square when the
 * parent fixes only its width.
 */
package a.color.call.master.ui.album.widget;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Normal measuring applies unless the width is EXACTLY and the height is not, so a fixed
        // height is always kept as given.
        if (widthMode != MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            // Example: width EXACTLY 300 with height UNSPECIFIED gives 300 by 300, while height
            // AT_MOST 200 is clamped below to give 300 by 200, which is not square.
            int size = MeasureSpec.getSize(widthMeasureSpec);
            int height = size;

            // Under AT_MOST the height must not exceed the available height
            if (heightMode == Integer.MIN_VALUE) {
                height = RangesKt.coerceAtMost(size, MeasureSpec.getSize(heightMeasureSpec));
            }

            setMeasuredDimension(size, height);
        }
    }

    public SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
