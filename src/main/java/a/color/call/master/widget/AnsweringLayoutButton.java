/*
 * Builds a vertical, centred button from a round image above a text label, both set up from the
 * AnsweringLayoutButton styleable attributes on its XML tag. The constructor reads the attributes
 * once and hands them first to the image step and then to the text step, so the image is always
 * added above the label. setOn only changes the image's selected state, and the button starts
 * unselected.
 */
package a.color.call.master.widget;

import a.color.call.master.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public class AnsweringLayoutButton extends LinearLayout {

    private AppCompatImageView mImageView;
    private AppCompatTextView mTextView;

    public AnsweringLayoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attributes are read by index within the styleable: 0 is the image resource, 1 the
        // background, 2 the button size, 3 the text colour and 5 the text size.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AnsweringLayoutButton);
        initImageView(attrs, typedArray);
        initTextView(attrs, typedArray);

        setOn(false);
    }

    private void initImageView(AttributeSet attrs, TypedArray typedArray) {
        mImageView = new AppCompatImageView(getContext());
        // 圆形按钮的尺寸
        int size = typedArray.getDimensionPixelSize(2, 0);
        mImageView.setBackgroundDrawable(typedArray.getDrawable(1));
        mImageView.setImageResource(typedArray.getResourceId(0, 0));
        mImageView.setScaleType(ImageView.ScaleType.CENTER);

        // If the size attribute is missing it reads as 0, so the image gets a 0 by 0 box.
        LayoutParams imageParams = new LayoutParams(size, size);
        addView(mImageView, imageParams);
    }

    private void initTextView(AttributeSet attrs, TypedArray typedArray) {
        // Passing attrs lets the label pick up standard text attributes, such as its text, from
        // the same XML tag.
        mTextView = new AppCompatTextView(getContext(), attrs);
        int textColor = typedArray.getColor(3, 0xFFFFFFFF);
        // 字体的尺寸
        int textSize = typedArray.getDimensionPixelSize(5, 10);
        mTextView.setTextColor(textColor);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setTypeface(Typeface.SANS_SERIF);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // COMPLEX_UNIT_DIP equals 1, so this is 8 dp in pixels; at density 3.0 the gap is 24 px.
        textParams.topMargin = (int) (TypedValue.COMPLEX_UNIT_DIP * 8 * getResources().getDisplayMetrics().density);
        addView(mTextView, textParams);
    }
    
    /**
     * The selected state lets state-list drawables on the image switch to their on look.
     */
    public void setOn(boolean isOn) {
        mImageView.setSelected(isOn);
    }
    
}
