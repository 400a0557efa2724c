// Stand-in for the techteam commerce lib's native (self-rendered) ad wrapper
// (com.techteam.commerce.commercelib.result.TikTokNativeAdWrapper): the parts of a native ad a page
// renders itself. The stand-in never loads one.
package com.techteam.commerce.commercelib.result;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;

import java.util.Arrays;
import java.util.List;

public class TikTokNativeAdWrapper {
    private final TTNativeAd nativeAd;
    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private List<String> imageList;
    private int interactionType;
    private int adImageMode;

    public TikTokNativeAdWrapper(TTNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public TTNativeAd getNativeAd() {
        return nativeAd;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getAdImageMode() {
        return adImageMode;
    }

    public View getAdLogoView() {
        return null;
    }

    public void register(ViewGroup container, View[] clickViews, View[] creativeViews, TTViewBinder binder) {
        nativeAd.registerView(container, Arrays.asList(clickViews), Arrays.asList(creativeViews), binder);
    }
}
