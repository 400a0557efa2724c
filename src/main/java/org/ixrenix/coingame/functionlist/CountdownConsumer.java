/*
 * Formats the seconds left until endTime as a two-digit minutes:seconds readout. It writes that
 * readout into the host fragment's reward button on each tick it receives.
 */
package org.ixrenix.coingame.functionlist;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import org.ixrenix.coingame.R;

final class CountdownConsumer<T> implements Consumer<Long> {

    final FunctionListFragment host;

    final long endTime;

    CountdownConsumer(FunctionListFragment host, long endTime) {
        this.host = host;
        this.endTime = endTime;
    }

    @Override
    public final void accept(Long it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        // Each tick is subtracted from endTime; e.g. endTime 300 and tick 75 leave 225, so min 3
        // and second 45, shown as 03：45 with a full-width colon.
        long time = endTime - it;
        long min = time / 60;
        String minStr = min < 10 ? "0" + min : String.valueOf(min);
        long second = time % 60;
        String secondStr = second < 10 ? "0" + second : String.valueOf(second);
        AppCompatTextView tv_get_reward = (AppCompatTextView) host._$_findCachedViewById(R.id.tv_get_reward);
        Intrinsics.checkExpressionValueIsNotNull(tv_get_reward, "tv_get_reward");
        tv_get_reward.setText(minStr + "：" + secondStr);
    }
}
