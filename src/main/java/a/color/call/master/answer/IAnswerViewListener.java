/*
 * Receives answer and decline taps from BaseAnswerView, which passes itself as the view.
 */
package a.color.call.master.answer;

import android.view.View;

public interface IAnswerViewListener {
    void onAnswer(View view);
    void onReject(View view);
}
