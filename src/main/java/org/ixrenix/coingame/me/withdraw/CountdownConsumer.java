/*
 * Updates the withdrawal countdown text each time an Rx stream emits a tick, showing the time left
 * until a fixed deadline.
 */
package org.ixrenix.coingame.me.withdraw;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.utils.TimeFormatter;

final class CountdownConsumer implements Consumer<Long> {
    final MeFragment fragment;
    final long deadline;

    @Override
    public final void accept(final Long it) {
        // requireView throws when the fragment has no view, so the ticks must stop before the
        // fragment's view is destroyed.
        AppCompatTextView appCompatTextView = (AppCompatTextView) fragment.requireView().findViewById(R.id.tv_time_out);
        StringBuilder sb = new StringBuilder();
        // The remaining gap is scaled by 1000 before formatting; for example, deadline 3600 and
        // tick 600 pass 3000000 to formatHms.
        sb.append(TimeFormatter.INSTANCE.formatHms((this.deadline - it) * 1000));
        sb.append("后过期");
        appCompatTextView.setText(sb.toString());
    }

    CountdownConsumer(MeFragment fragment, long deadline) {
        this.fragment = fragment;
        this.deadline = deadline;
    }
}
