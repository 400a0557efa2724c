// Stand-in for the GroMore (ByteDance mediation) SDK's native ad (com.bytedance.msdk.api.nativeAd.TTNativeAd).
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTAdDislike;

import java.util.List;

public interface TTNativeAd {
    String getActionText();

    boolean hasDislike();

    TTAdDislike getDislikeDialog(Activity activity);

    void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder binder);
}
