/*
 * Supplies video preview cards from a list of RecommendVideoBean, inflating item_save_video for
 * each and loading its preview URL with Glide. The owner reports the visible page through
 * setCurrentPosition. Tapping a card's mask compares the tapped position with that value: the
 * current card goes to onCurrentItemCLick, and any other card is classed as left or right, logged
 * as a noneappexit_dialog_cardclick action with that side and passed to the matching listener
 * method. The first and last cards count as neighbours, so a tap across that wrap reports the near
 * side.
 */
package a.color.call.master.ui.main;

import com.bumptech.glide.Glide;
import lib.stat.statistic.entity.ProtocolActionEntity;

import a.color.call.master.R;
import a.color.call.master.bean.RecommendVideoBean;
import a.color.call.master.statistic.StatisticSdkHelper;
import a.color.call.master.utils.LogUtils;
import a.color.call.master.widget.LoadingImageView;
import a.color.call.master.widget.TikTokView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewPagerViewHolder> {
    private final static String TAG = ViewPagerAdapter.class.getSimpleName();
    /**
     * Held by reference; getItemCount and binding read it directly, so changes to it need a
     * matching notify call.
     */
    private List<RecommendVideoBean> list;
    private Context context;
    /**
     * Never changed by the adapter itself; the owner must keep it in step with the visible page,
     * since taps compare against it.
     */
    private int currentPosition;
    /**
     * Null until set; only the tap on the current card checks for null before calling it.
     */
    private OnCurrentItemClickListener listener;

    /**
     * onLeftClick and onRightClick tell which side of the current card the tapped card lies on.
     */
    public interface OnCurrentItemClickListener {
        void onCurrentItemCLick();

        void onLeftClick();

        void onRightClick();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setOnCurrentItemClickListener(OnCurrentItemClickListener listener) {
        this.listener = listener;
    }

    public ViewPagerAdapter(List<RecommendVideoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contentView = inflater.inflate(R.layout.item_save_video, parent, false);
        return new ViewPagerViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ViewPagerViewHolder holder, int position) {
        Glide.with(context)
                .load(list.get(position).getVideo_preview_url())
                .into(holder.thumb);
        holder.mPosition = position;
        holder.thumb.setShowLoading(false);

        // A new listener is attached on every bind so a recycled card captures its latest
        // position, while currentPosition is read only when the tap happens.
        holder.mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e(TAG, "onClick: position:" + position + " currentPosition:" + currentPosition);
                if (position == currentPosition) {
                    if (listener != null) {
                        listener.onCurrentItemCLick();
                    }
                } else if (position > currentPosition) {
                    // At the first card, position 1 is the right neighbour and any higher position
                    // counts as left because the list wraps; with five cards, tapping 4 from 0
                    // reports left.
                    if (currentPosition == 0) {
                        if (position == 1) {
                            LogUtils.e(TAG, "onClick: right");
                            // Each side decision is logged as a real-time action carrying left or
                            // right before the listener is called.
                            ProtocolActionEntity action = new ProtocolActionEntity("noneappexit_dialog_cardclick");
                            action.setValue("right");
                            StatisticSdkHelper.statisticActionRealTime(action);
                            listener.onRightClick();
                        } else {
                            LogUtils.e(TAG, "onClick: left");
                            ProtocolActionEntity action = new ProtocolActionEntity("noneappexit_dialog_cardclick");
                            action.setValue("left");
                            StatisticSdkHelper.statisticActionRealTime(action);
                            listener.onLeftClick();
                        }
                    } else {
                        // Away from the first card, every higher position is reported as right,
                        // however far away it is.
                        ProtocolActionEntity action = new ProtocolActionEntity("noneappexit_dialog_cardclick");
                        action.setValue("right");
                        StatisticSdkHelper.statisticActionRealTime(action);
                        listener.onRightClick();
                    }
                } else {
                    // Mirror of the wrap case: with five cards and card 4 current, tapping 0
                    // reports right and tapping 3 reports left.
                    if (currentPosition == list.size() - 1) {
                        if (position == 0) {
                            LogUtils.e(TAG, "onClick: right");
                            ProtocolActionEntity action = new ProtocolActionEntity("noneappexit_dialog_cardclick");
                            action.setValue("right");
                            StatisticSdkHelper.statisticActionRealTime(action);
                            listener.onRightClick();
                        } else {
                            LogUtils.e(TAG, "onClick: left");
                            ProtocolActionEntity action = new ProtocolActionEntity("noneappexit_dialog_cardclick");
                            action.setValue("left");
                            StatisticSdkHelper.statisticActionRealTime(action);
                            listener.onLeftClick();
                        }
                    } else {
                        // Any lower position outside the wrap case is reported as left.
                        ProtocolActionEntity action = new ProtocolActionEntity("noneappexit_dialog_cardclick");
                        action.setValue("left");
                        StatisticSdkHelper.statisticActionRealTime(action);
                        listener.onLeftClick();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewPagerViewHolder extends RecyclerView.ViewHolder {
        public TikTokView tikTokView;
        public LoadingImageView thumb;
        public FrameLayout container;
        public View mask;

        public int mPosition;

        /**
         * Looks up the card's views once and stores the holder as the root view's tag, so code
         * holding only the view can get back to its holder.
         */
        public ViewPagerViewHolder(View contentView) {
            super(contentView);
            tikTokView = contentView.findViewById(R.id.tiktok_view);
            thumb = contentView.findViewById(R.id.iv_thumb);
            container = contentView.findViewById(R.id.video_container);
            mask = contentView.findViewById(R.id.mask);
            // View绑定ViewHolder
            contentView.setTag(this);
        }
    }
}
