/*
 * Supplies a pager with one full-screen video page per VideoItemBean. instantiateItem takes a view
 * from the pool or inflates one, binds the title, thumbnail and set buttons, and tracks its holder
 * in mLiveHolders; destroyItem undoes that. moveAnimate and showAnimate switch every live page
 * between the normal layout and the call preview. The previewing flag makes pages built later
 * follow the same mode.
 */
package a.color.call.master.test;

import a.color.call.master.R;
import a.color.call.master.answer.BaseAnswerView;
import a.color.call.master.bean.VideoItemBean;
import a.color.call.master.widget.TikTokView;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the vertical video pager. Each page view carries its ViewHolder as tag, so the fragment
 * can find the page of a position among the pager's children; removed pages go to a pool and are
 * reused. Ad placeholder items (TYPE_AD) get a page without buttons.
 */
public class Tiktok2Adapter extends PagerAdapter {

    /**
     * Public and read in place: getCount and instantiateItem use whatever list this field holds,
     * so call notifyDataSetChanged after changing it.
     */
    public ArrayList<VideoItemBean> mVideoBeans;
    private final boolean isMainPage;
    /**
     * Views of destroyed pages, reused first in, first out. Each keeps its ViewHolder as its tag,
     * so no view lookups by id are needed again.
     */
    private final List<View> mViewPool = new ArrayList<>();
    private final List<ViewHolder> mLiveHolders = new ArrayList<>();
    /**
     * Id of the video that is the current call show. Its page shows the "using" buttons instead of
     * the set buttons.
     */
    private String currentCallShowId = "";
    private boolean previewing = false;

    public Tiktok2Adapter(ArrayList<VideoItemBean> videoBeans, boolean isMainPage) {
        this.mVideoBeans = videoBeans;
        this.isMainPage = isMainPage;
    }

    /** The best video URL of a bean: xhdpi, then hdpi, then mdpi, then the preview video. */
    public static String getVideoUrl(VideoItemBean bean) {
        // Example: a bean with no xhdpi URL but an hdpi one returns the hdpi URL. If all three are
        // empty, the preview URL is returned even when it is empty too.
        if (!TextUtils.isEmpty(bean.getVideo_url_xhdpi())) return bean.getVideo_url_xhdpi();
        if (!TextUtils.isEmpty(bean.getVideo_url_hdpi())) return bean.getVideo_url_hdpi();
        if (!TextUtils.isEmpty(bean.getVideo_url_mdpi())) return bean.getVideo_url_mdpi();
        return bean.getVideo_preview_url();
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        ViewHolder holder;
        // A pooled view still holds the last page's content. The fields set below are overwritten
        // each time.
        if (!mViewPool.isEmpty()) {
            view = mViewPool.remove(0);
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_tik_tok, container, false);
            holder = new ViewHolder(view);
        }
        holder.mPosition = position;
        VideoItemBean bean = mVideoBeans.get(position);
        boolean isAd = VideoItemBean.TYPE_AD.equals(bean.TYPE);
        // Ad pages show neither layout, so they have no buttons. Other pages show the preview
        // layout while previewing and the normal layout otherwise.
        holder.mNormalLayout.setVisibility(isAd || previewing ? View.GONE : View.VISIBLE);
        holder.mPreviewLayout.setVisibility(!isAd && previewing ? View.VISIBLE : View.GONE);
        holder.mTitle.setText(isAd ? "" : bean.getName());
        holder.mTikTokView.setThumb(isAd ? null : bean.getVideo_preview_url());
        // Example: with currentCallShowId "42", the bean with id "42" shows both using buttons and
        // hides both set buttons. Ad pages never count as in use.
        boolean using = !isAd && currentCallShowId != null && currentCallShowId.equals(bean.getId());
        holder.mSetButton.setVisibility(using ? View.GONE : View.VISIBLE);
        holder.mSetButtonUsing.setVisibility(using ? View.VISIBLE : View.GONE);
        holder.mSetButtonBig.setVisibility(using ? View.GONE : View.VISIBLE);
        holder.mSetButtonBigUsing.setVisibility(using ? View.VISIBLE : View.GONE);
        mLiveHolders.add(holder);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // The tag is the ViewHolder stored by its constructor, so this removes the right entry
        // from mLiveHolders.
        mLiveHolders.remove(view.getTag());
        mViewPool.add(view);
    }

    /** Every page is rebuilt on notifyDataSetChanged, since the list may have been replaced. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page, which also applies a new
        // currentCallShowId or previewing state to them.
        return POSITION_NONE;
    }

    public void clearPool() {
        mViewPool.clear();
    }

    public void setCurrentCallShowId(String id) {
        // Only pages built after this see the new id. Call notifyDataSetChanged to rebind the
        // pages already shown.
        this.currentCallShowId = id;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isMainPage() {
        return isMainPage;
    }

    /** Switches the live pages to the call preview (answer view), then runs the callback. */
    public void moveAnimate(final kotlin.jvm.functions.Function0<kotlin.Unit> onEnd) {
        // Set first so that pages instantiated later also start in preview mode. onEnd runs right
        // away within this call, not after any animation.
        previewing = true;
        for (ViewHolder h : mLiveHolders) {
            h.mNormalLayout.setVisibility(View.GONE);
            h.mPreviewLayout.setVisibility(View.VISIBLE);
            h.mAnswerView.start();
        }
        if (onEnd != null) onEnd.invoke();
    }

    /** Back from the call preview to the normal page. */
    public void showAnimate() {
        previewing = false;
        for (ViewHolder h : mLiveHolders) {
            h.mNormalLayout.setVisibility(View.VISIBLE);
            h.mPreviewLayout.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder {
        public int mPosition;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        public View mNormalLayout;
        public View mPreviewLayout;
        public BaseAnswerView mAnswerView;
        public View mSetButton;
        public View mSetButtonUsing;
        public View mSetButtonBig;
        public View mSetButtonBigUsing;
        public View tvSetPaper;
        public View ivSetPaper;
        public View mExclusiveButton;
        public View mLikeButton;
        public LottieAnimationView mLottieWave;
        TextView mTitle;

        /**
         * Looks up every child view once. setTag(this) is what lets pooled views and destroyItem
         * get their holder back.
         */
        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_view);
            mPlayerContainer = itemView.findViewById(R.id.container);
            mNormalLayout = itemView.findViewById(R.id.ll_normal);
            mPreviewLayout = itemView.findViewById(R.id.fl_preview);
            mAnswerView = itemView.findViewById(R.id.answer_view);
            mSetButton = itemView.findViewById(R.id.btn_set);
            mSetButtonUsing = itemView.findViewById(R.id.btn_set_using);
            mSetButtonBig = itemView.findViewById(R.id.btn_set_big);
            mSetButtonBigUsing = itemView.findViewById(R.id.btn_set_big_using);
            tvSetPaper = itemView.findViewById(R.id.tv_set_paper);
            ivSetPaper = itemView.findViewById(R.id.iv_set_paper);
            mExclusiveButton = itemView.findViewById(R.id.btn_exclusive);
            mLikeButton = itemView.findViewById(R.id.iv_like);
            mLottieWave = itemView.findViewById(R.id.lottie_wave);
            mTitle = itemView.findViewById(R.id.tv_title);
            itemView.setTag(this);
        }
    }
}
