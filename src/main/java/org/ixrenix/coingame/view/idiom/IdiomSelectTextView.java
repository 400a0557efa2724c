/*
 * A text view that remembers a default string and shows it; null is stored as an empty string, so
 * getDefaultText never returns null.
 */
package org.ixrenix.coingame.view.idiom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One answer option of the idiom quiz; its default text is the option's character.
 */
public class IdiomSelectTextView extends AppCompatTextView {

    /**
     * Starts empty and stays so until setDefaultText; text set from XML does not fill it.
     */
    private String defaultText = "";

    public IdiomSelectTextView(Context context) {
        super(context);
    }

    public IdiomSelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText == null ? "" : defaultText;
        setText(this.defaultText);
    }
}
