/*
 * Fills a native ad banner from an ad wrapper and registers it with the ad SDK. After inflation,
 * onFinishInflate looks up the child views. render2 then sets the icon, title, description, logo
 * and action button, and shows exactly one of the multi-image, video or single-image sections
 * according to the ad's image mode. It also records the matching main image or media id on a
 * TTViewBinder, hands the view lists and binder to the wrapper's register call, and binds the
 * dislike button last. render2 must run after inflation and takes effect only once per view.
 */
package org.ixrenix.coingame.ads;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.techteam.commerce.adhelper.AdUtils;
import com.techteam.commerce.commercelib.result.TikTokNativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

import org.ixrenix.coingame.AppDrawables;
import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;

/**
 * Native ad view that binds one TikTokNativeAdWrapper to the game_ad_native_group layout and picks
 * the multi-image, video or single-image section from the ad's image mode. The m-prefixed view
 * fields are bound from the layout in onFinishInflate.
 */
public class GameNativeBannerView extends TTNativeAdView {

    /**
     * Set by the first render2 call and never cleared in this class, so every later render2 call
     * returns at once and the view keeps the first ad it was given.
     */
    private TikTokNativeAdWrapper mAdWrapper;

    /**
     * Made visible only when render2 receives an activity and the ad reports dislike support;
     * otherwise it is hidden.
     */
    ImageView mAdDislike;
    RelativeLayout mAdLogo;
    ImageView mAdIcon;
    TextView mAdTitle;
    TextView mAdDescription;
    TextView mButtonCreative;

    /**
     * Target of the image load in the single-image branch, where its id also becomes the binder's
     * main image id.
     */
    ImageView mLargeImage;
    
    ViewGroup mLayoutVideo;

    ViewGroup mLayoutMultiImg;
    ImageView mGroupImage1;
    ImageView mGroupImage2;
    ImageView mGroupImage3;

    ViewGroup mLayoutSingleImg;


    public GameNativeBannerView(Context context) {
        super(context);
    }

    public GameNativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameNativeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every field that render2 reads is filled here, so render2 on a view that was not inflated
     * from the layout would hit null fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAdDislike = findViewById(IdRes.iv_ad_dislike);
        mAdLogo = findViewById(IdRes.rl_ad_logo_layout);
        mAdIcon = findViewById(IdRes.iv_ad_icon);
        mAdTitle = findViewById(IdRes.tv_ad_title);
        mAdDescription = findViewById(IdRes.tv_ad_desc);
        mButtonCreative = findViewById(IdRes.btn_ad_creative);
        mLargeImage = findViewById(IdRes.iv_ad_img_big_banner);
        mLayoutVideo = findViewById(IdRes.fl_ad_video);
        mLayoutMultiImg = findViewById(IdRes.ll_ad_multi_img);
        mGroupImage1 = findViewById(IdRes.iv_ad_image1);
        mGroupImage2 = findViewById(IdRes.iv_ad_image2);
        mGroupImage3 = findViewById(IdRes.iv_ad_image3);
        mLayoutSingleImg = findViewById(IdRes.fl_ad_single_img);
    }

    /**
     * pos is used only for the dislike binding at the end. activity is optional: image loads fall
     * back to the view's own context, but without an activity the dislike button stays hidden.
     */
    public void render2(int pos, TikTokNativeAdWrapper adWrapper, Activity activity) {
        if (mAdWrapper != null) {
            return;
        }
        mAdWrapper = adWrapper;

        // The binder gets the ids of the shared views up front; the main image id or the media
        // view id is added later by whichever image-mode branch runs, so build() must come after
        // that choice.
        TTViewBinder.Builder builder = new TTViewBinder.Builder(
                LayoutRes.game_ad_native_group)
                .titleId(IdRes.tv_ad_title)
                .decriptionTextId(IdRes.tv_ad_desc)
                .logoLayoutId(IdRes.rl_ad_logo_layout)
                .callToActionId(IdRes.btn_ad_creative)
                .iconImageId(IdRes.iv_ad_icon);
        // Loads the icon only when a URL exists, showing the common logo while loading and if
        // loading fails.
        if (adWrapper.getIconUrl() != null) {
            Glide.with(activity != null ? activity : getContext()).load(adWrapper.getIconUrl())
                    .placeholder(AppDrawables.game_ads_common_logo)
                    .error(AppDrawables.game_ads_common_logo)
                    .into(mAdIcon);
        }
        mAdTitle.setText(adWrapper.getTitle());
        mAdDescription.setText(adWrapper.getDescription());
        if (adWrapper.getAdLogoView() != null) {
            // The SDK's own logo view is placed inside the logo container only when the wrapper
            // supplies one.
            mAdLogo.addView(adWrapper.getAdLogoView());
        }
        // Types 2, 3 and 4 show the button with the ad's action text, or a fixed label when that
        // text is empty. Type 5 always uses a fixed label, and any other type hides the button.
        // Example: type 4 with empty action text shows the fixed download label.
        int interactionType = adWrapper.getInteractionType();
        if (interactionType == 2 || interactionType == 3) { //查看详情
            mButtonCreative.setVisibility(VISIBLE);
            mButtonCreative.setText(TextUtils.isEmpty(adWrapper.getNativeAd().getActionText()) ? "查看详情" : adWrapper.getNativeAd().getActionText());
        } else if (interactionType == 4) { //下载
            mButtonCreative.setVisibility(VISIBLE);
            mButtonCreative.setText(TextUtils.isEmpty(adWrapper.getNativeAd().getActionText()) ? "立即下载" : adWrapper.getNativeAd().getActionText());
        } else if (interactionType == 5) { //拨打电话
            mButtonCreative.setVisibility(VISIBLE);
            mButtonCreative.setText("立即拨打");
        } else {
            mButtonCreative.setVisibility(GONE);
        }
        // Mode 4 selects the multi-image section, and the first of its three image views becomes
        // the binder's main image.
        if (adWrapper.getAdImageMode() == 4) {
            if (CoinGameSdk.INSTANCE.isDebug()) {
                Log.d("NativeBannerView", "render() multi img");
            }
            mLayoutMultiImg.setVisibility(VISIBLE);
            mLayoutVideo.setVisibility(GONE);
            mLayoutSingleImg.setVisibility(GONE);
            builder.mainImageId(IdRes.iv_ad_image1);
            // With a null list or fewer than three URLs, none of the three image views is loaded;
            // with three or more, only the first three are used, and each null entry is skipped.
            if (adWrapper.getImageList() != null && adWrapper.getImageList().size() >= 3) {
                String image1 = adWrapper.getImageList().get(0);
                String image2 = adWrapper.getImageList().get(1);
                String image3 = adWrapper.getImageList().get(2);
                //图片不为空的时候再加载
                if (image1 != null) {
                    Glide.with(activity != null ? activity : getContext()).load(image1)
                            .placeholder(AppDrawables.game_ads_common_banner)
                            .error(AppDrawables.game_ads_common_banner)
                            .into(mGroupImage1);
                }
                if (image2 != null) {
                    Glide.with(activity != null ? activity : getContext()).load(image2)
                            .placeholder(AppDrawables.game_ads_common_banner)
                            .error(AppDrawables.game_ads_common_banner)
                            .into(mGroupImage2);
                }
                if (image3 != null) {
                    Glide.with(activity != null ? activity : getContext()).load(image3)
                            .placeholder(AppDrawables.game_ads_common_banner)
                            .error(AppDrawables.game_ads_common_banner)
                            .into(mGroupImage3);
                }
            }
        } else if (adWrapper.getAdImageMode() == 5 || (adWrapper.getAdImageMode() == 15)) {
            if (CoinGameSdk.INSTANCE.isDebug()) {
                Log.d("NativeBannerView", "render() video");
            }
            mLayoutMultiImg.setVisibility(GONE);
            mLayoutVideo.setVisibility(VISIBLE);
            mLayoutSingleImg.setVisibility(GONE);
            // This branch loads no image itself; it only gives the binder the media view id inside
            // the video section.
            builder.mediaViewIdId(IdRes.mv_ad_video);
        } else {
            if (CoinGameSdk.INSTANCE.isDebug()) {
                Log.d("NativeBannerView", "render() single img");
            }
            mLayoutMultiImg.setVisibility(GONE);
            mLayoutVideo.setVisibility(GONE);
            mLayoutSingleImg.setVisibility(VISIBLE);

            builder.mainImageId(IdRes.iv_ad_img_big_banner);
            // As with the icon, the big image is loaded only when a URL exists, with the common
            // banner as placeholder and error image.
            if (adWrapper.getImageUrl() != null) {
                Glide.with(activity != null ? activity : getContext())
                        .load(adWrapper.getImageUrl())
                        .placeholder(AppDrawables.game_ads_common_banner)
                        .error(AppDrawables.game_ads_common_banner)
                        .into(mLargeImage);
            }
        }
        // All three content sections are registered as clickable whatever their visibility, along
        // with the icon, title and description.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mAdIcon);
        clickViews.add(mAdTitle);
        clickViews.add(mAdDescription);
        clickViews.add(mLayoutMultiImg);
        clickViews.add(mLayoutSingleImg);
        clickViews.add(mLayoutVideo);

        // The action button goes in a separate list from the general click views.
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mButtonCreative);

        // Registration uses this view as the ad container and builds the binder only now, after
        // the branch above has set the main image or media id.
        adWrapper.register(this,
                clickViews.toArray(new View[0]), creativeViews.toArray(new View[0]), builder.build());

        // Both an activity and dislike support are needed. pos is passed through to the shared
        // dislike helper.
        if (activity != null && adWrapper.getNativeAd().hasDislike()) {
            mAdDislike.setVisibility(VISIBLE);
            AdUtils.bindDislike(adWrapper.getNativeAd(), pos, mAdDislike, activity, null);
        } else {
            mAdDislike.setVisibility(GONE);
        }
    }

}
