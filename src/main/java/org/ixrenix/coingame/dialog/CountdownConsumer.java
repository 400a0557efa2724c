/*
 * Updates a LuckPanRewardDialog's tv_count label on each tick of an RxJava stream of longs,
 * writing the seconds left as text.
 */
package org.ixrenix.coingame.dialog;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.R;

final class CountdownConsumer<T> implements Consumer<Long>
{
    final LuckPanRewardDialog dialog;
    
    CountdownConsumer(final LuckPanRewardDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void accept(final Long n) {
        final TextView tv_count = (AppCompatTextView)this.dialog.findViewById(R.id.tv_count);
        // The subtraction runs before the string concatenation, so tick 0 shows "3s" and tick 2
        // shows "1s".
        tv_count.setText((CharSequence)(3 - n + "s"));
    }
}
