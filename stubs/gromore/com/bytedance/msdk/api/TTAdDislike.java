// Stand-in for the GroMore (ByteDance mediation) SDK's dislike panel (com.bytedance.msdk.api.TTAdDislike).
package com.bytedance.msdk.api;

public interface TTAdDislike {
    void showDislikeDialog();

    void setDislikeCallback(TTDislikeCallback callback);
}
