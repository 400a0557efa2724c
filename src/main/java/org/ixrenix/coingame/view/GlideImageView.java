/*
 * Adds nothing to AppCompatImageView; it is a type of its own with the three standard view
 * constructors.
 */
package org.ixrenix.coingame.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of the lottery-phone selection frames; callers load its pictures with Glide.
 */
public class GlideImageView extends AppCompatImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this attribute-set constructor when the view appears in XML.
     */
    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
