// Stand-in for the techteam commerce lib's ad wrapper (com.techteam.commerce.commercelib.result.AdWrapper):
// one loaded ad of a module id. Its video forms end the way a watched and closed video ends.
package com.techteam.commerce.commercelib.result;

import com.bytedance.msdk.api.banner.TTBannerView;
import com.techteam.commerce.commercelib.controller.AdRequestParam;
import com.techteam.commerce.commercelib.params.base.ILoaderParam;

public class AdWrapper implements IAdWrapper {
    private final AdRequestParam adRequestParam;
    private final ILoaderParam loaderParam;
    private final TiktokRewardAdWrapper rewardVideo;
    private final TiktokFullScreenAdWrapper fullScreenVideo;

    public AdWrapper(AdRequestParam adRequestParam) {
        this.adRequestParam = adRequestParam;
        final String adId = "standin-" + adRequestParam.getModuleId();
        this.loaderParam = new ILoaderParam() {
            @Override
            public String getAdId() {
                return adId;
            }
        };
        this.rewardVideo = new TiktokRewardAdWrapper(this);
        this.fullScreenVideo = new TiktokFullScreenAdWrapper(this);
    }

    public AdRequestParam getAdRequestParam() {
        return adRequestParam;
    }

    public ILoaderParam getLoaderParam() {
        return loaderParam;
    }

    @Override
    public TiktokRewardAdWrapper optTikTokRewardVideo() {
        return rewardVideo;
    }

    @Override
    public TiktokFullScreenAdWrapper optTikTokFullScreenVideoAd() {
        return fullScreenVideo;
    }

    @Override
    public TikTokExpressAdWrapper optTikTokNativeExpressAd() {
        return null;
    }

    @Override
    public TikTokNativeAdWrapper optTikTokNativeAd() {
        return null;
    }

    @Override
    public TTBannerView optTikTokBannerAd() {
        return null;
    }
}
