// Stand-in for the GroMore (ByteDance mediation) SDK's dislike callback (com.bytedance.msdk.api.TTDislikeCallback).
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
