/*
 * Builds one 56 dp square TextView per character of the bean's idiom. The box at the first
 * occurrence of the answer shows a full-width question mark on a darker background. setTargetText
 * writes the chosen text into that box, compares it with the answer and reports once per question.
 * idiom, blankIndex and answered form the question state, which setIdiom and clearIdiom reset
 * together.
 */
package org.ixrenix.coingame.view.idiom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixrenix.coingame.bean.IdiomItemBean;

/**
 * Shows the idiom of the current question, one box per character, with the answer's place left
 * blank. setTargetText puts a chosen option into the blank and tells the listener whether it was
 * the answer; the question then takes no more options until the next setIdiom.
 */
public class IdiomView extends LinearLayout {

    private static final String BLANK = "？";

    private IdiomItemBean idiom;
    private IdiomAnswerListener listener;
    /**
     * Index of the blank box, or -1 when there is no question, the answer is empty, or the answer
     * is not found in the idiom.
     */
    private int blankIndex = -1;
    private boolean answered;

    public IdiomView(Context context) {
        this(context, null);
    }

    public IdiomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setAnswerIdiomResult(IdiomAnswerListener listener) {
        this.listener = listener;
    }

    public void setIdiom(IdiomItemBean bean) {
        idiom = bean;
        answered = false;
        removeAllViews();
        String text = bean.getIdiom() == null ? "" : bean.getIdiom();
        String answer = bean.getAnswer() == null ? "" : bean.getAnswer();
        // indexOf returns where the first match starts: idiom "ABCD" with answer "C" gives 2. A
        // longer answer still blanks only the box of its first character, and an answer not found
        // gives -1, so no box is blank and setTargetText ignores every option.
        blankIndex = answer.isEmpty() ? -1 : text.indexOf(answer);
        for (int i = 0; i < text.length(); i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            box.setTextColor(Color.parseColor("#FF3E2723"));
            box.setBackgroundColor(i == blankIndex ? Color.parseColor("#FFFFCC80") : Color.parseColor("#FFFFF3E0"));
            box.setText(i == blankIndex ? BLANK : String.valueOf(text.charAt(i)));
            // The size is converted from 56 dp to px on each pass, for example 168 px at density
            // 3.0.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            LayoutParams params = new LayoutParams(size, size);
            // These margins are raw pixels, not dp, so the gap between boxes does not scale with
            // density.
            params.setMargins(6, 0, 6, 0);
            addView(box, params);
        }
    }

    /**
     * Puts the chosen text into the blank and reports the result. Ignored without a question or
     * once the question is answered.
     */
    public void setTargetText(String text) {
        // Rejects input when there is no question, the question is already answered, or there is
        // no blank box; the range check keeps getChildAt from returning null.
        if (idiom == null || answered || blankIndex < 0 || blankIndex >= getChildCount()) {
            return;
        }
        // Set before the listener runs, so a listener that calls setTargetText again is ignored
        // instead of reporting a second time.
        answered = true;
        ((TextView) getChildAt(blankIndex)).setText(text);
        // Exact, case-sensitive match with the bean's answer; null text counts as wrong.
        boolean right = text != null && text.equals(idiom.getAnswer());
        if (listener != null) {
            listener.onAnswerResult(idiom, right);
        }
    }

    /**
     * Keeps the listener; only the question state and the boxes are dropped.
     */
    public void clearIdiom() {
        idiom = null;
        blankIndex = -1;
        answered = false;
        removeAllViews();
    }
}
