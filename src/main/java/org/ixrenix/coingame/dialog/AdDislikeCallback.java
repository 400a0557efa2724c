/*
 * Ad SDK dislike callback whose show, refuse, selected and cancel callbacks are all empty; it only
 * keeps the DislikeClickListener passed to its constructor.
 */
package org.ixrenix.coingame.dialog;

import com.bytedance.msdk.api.TTDislikeCallback;

public final class AdDislikeCallback implements TTDislikeCallback {
    final DislikeClickListener holder;

    public void onShow() {
    }

    AdDislikeCallback(DislikeClickListener holder) {
        this.holder = holder;
    }

    public void onRefuse() {
    }

    public void onSelected(int position, String str) {
    }

    public void onCancel() {
    }
}
