// Stand-in for the techteam commerce lib's loaded-ad handle (com.techteam.commerce.commercelib.result.IAdWrapper).
// The stand-in loads only video ads (reward / full screen); feed, express and banner forms are absent (null).
package com.techteam.commerce.commercelib.result;

import com.bytedance.msdk.api.banner.TTBannerView;

public interface IAdWrapper {
    TiktokRewardAdWrapper optTikTokRewardVideo();

    TiktokFullScreenAdWrapper optTikTokFullScreenVideoAd();

    TikTokExpressAdWrapper optTikTokNativeExpressAd();

    TikTokNativeAdWrapper optTikTokNativeAd();

    TTBannerView optTikTokBannerAd();
}
