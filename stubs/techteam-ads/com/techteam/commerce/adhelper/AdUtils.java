// Stand-in for the techteam ad helper's utilities (com.techteam.commerce.adhelper.AdUtils). The stand-in
// never loads feed ads, so there is no dislike panel to bind and nothing native to release.
package com.techteam.commerce.adhelper;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.techteam.commerce.commercelib.result.TikTokExpressAdWrapper;

public class AdUtils {
    public static void bindDislike(TikTokExpressAdWrapper ad, int adIndex, Activity activity, boolean closeOnSelect) {
    }

    public static void bindDislike(TikTokExpressAdWrapper ad, int adIndex, Activity activity, TTDislikeCallback callback) {
    }

    public static void bindDislike(TTNativeAd ad, int adIndex, View dislikeView, Activity activity, TTDislikeCallback callback) {
    }

    public static void adDestroy(Object ad) {
    }
}
