/*
 * Binds video preview cards in a list, loading each preview with Glide over a rotating placeholder
 * color and labeling the card that matches the stored current call show or an entry of the specify
 * set in DbManager. The adapter registers itself on the default EventBus when built and must be
 * released with unbind; both call show events redraw every row, and one of them also replaces the
 * current id. When a name list map is given, a second layout is used and each card also shows the
 * names mapped to its video id, with a spacer shown only on the last row.
 */
package a.color.call.master.ui.home;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import a.color.call.master.R;
import a.color.call.master.bean.VideoItemBean;
import a.color.call.master.dao.DbManager;
import a.color.call.master.event.SetCallShowEvent;
import a.color.call.master.event.SetSpecifyCallShowEvent;
import a.color.call.master.utils.CallerSPUtils;
import a.color.call.master.utils.NumberTransform;
import a.color.call.master.widget.LoadingImageView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class VideoAdapter extends BaseQuickAdapter<VideoItemBean, BaseViewHolder> {
    /**
     * Six placeholder colors, read once from resources in the constructor and cycled by adapter
     * position.
     */
    private final int[] bgColorList;
    /**
     * Id of the current call show; starts from the stored KEY_CURRENT_CALL_SHOW value with "-1" as
     * the default and is replaced by each SetCallShowEvent.
     */
    private String current;
    /**
     * Video id to names; when null, convert skips the names section entirely.
     */
    private Map<String, ? extends List<String>> nameListMap;
    /**
     * When false, the current or specify label is hidden on every row.
     */
    private final boolean showCurrent;

    public VideoAdapter(Context context, ArrayList list, boolean showCurrent, Map map, int mask, DefaultConstructorMarker marker) {
        // Bits of mask choose defaults: bit 4 forces showCurrent to true and bit 8 forces the map
        // to null; for example mask 12 gives (list, true, null) whatever values were passed.
        this(context, list, (mask & 4) != 0 ? true : showCurrent, (mask & 8) != 0 ? null : map);
    }

    public final Map<String, List<String>> getNameListMap() {
        // Unchecked cast that widens the wildcard type; the same map object is returned.
        return (Map<String, List<String>>) (Map) this.nameListMap;
    }

    public final void setNameListMap(Map<String, ? extends List<String>> nameListMap) {
        // Unlike setNameListMap1, this does not redraw rows; the new map shows on the next bind.
        this.nameListMap = nameListMap;
    }

    public final void setNameListMap1(Map<String, ? extends List<String>> map) {
        this.nameListMap = map;
        notifyDataSetChanged();
    }

    public final void unbind() {
        // Ends the registration made in the constructor; until it is called the default bus keeps
        // a reference to this adapter.
        EventBus.getDefault().unregister(this);
    }

    public VideoAdapter(Context context, List<VideoItemBean> list) {
        this(context, list, true, null);
    }

    public VideoAdapter(Context context, List<VideoItemBean> list, boolean showCurrent) {
        this(context, list, showCurrent, null);
    }

    public VideoAdapter(Context context, List<VideoItemBean> arrayList, boolean showCurrent, Map<String, ? extends List<String>> map) {
        // The layout is fixed here by whether a map was given; setting a map later keeps the
        // layout chosen now.
        super(map == null ? R.layout.adapter_video : R.layout.adapter_video_specify, arrayList);
        this.showCurrent = showCurrent;
        this.nameListMap = map;
        this.bgColorList = new int[6];
        // Registering here lets both onCurrentCallShowChange methods receive events from now until
        // unbind.
        EventBus.getDefault().register(this);
        this.current = CallerSPUtils.INSTANCE.getString("KEY_CURRENT_CALL_SHOW", "-1");
        this.bgColorList[0] = ContextCompat.getColor(context, R.color.color_list_bg_1);
        this.bgColorList[1] = ContextCompat.getColor(context, R.color.color_list_bg_2);
        this.bgColorList[2] = ContextCompat.getColor(context, R.color.color_list_bg_3);
        this.bgColorList[3] = ContextCompat.getColor(context, R.color.color_list_bg_4);
        this.bgColorList[4] = ContextCompat.getColor(context, R.color.color_list_bg_5);
        this.bgColorList[5] = ContextCompat.getColor(context, R.color.color_list_bg_6);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCurrentCallShowChange(SetCallShowEvent setCallShowEvent) {
        // Every row is redrawn because the old and the new current item may sit anywhere in the
        // list.
        this.current = setCallShowEvent.getCurrent();
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCurrentCallShowChange(SetSpecifyCallShowEvent setSpecifyCallShowEvent) {
        // Only redraws; the specify set is read again from DbManager in convert.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoItemBean videoItemBean) {
        View videoView = baseViewHolder.getView(R.id.iv_item_video);
        LoadingImageView loadingImageView = (LoadingImageView) videoView;
        loadingImageView.setShowLoading(true);
        // Placeholder color cycles by position, e.g. position 7 uses 7 % 6 = index 1.
        loadingImageView.setBackgroundColor(this.bgColorList[baseViewHolder.getAdapterPosition() % 6]);
        HideLoadingRequestListener requestListener = new HideLoadingRequestListener(loadingImageView);
        String flow_preview_url = videoItemBean.getFlow_preview_url();
        // GIF previews load without priority or dontAnimate; other previews load at high priority
        // with animation off. Both center-crop and cache all disk data.
        if (flow_preview_url != null && StringsKt.endsWith(flow_preview_url, ".gif", false)) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.mContext).load(videoItemBean.getFlow_preview_url())
                    .apply(((RequestOptions) new RequestOptions()
                    .centerCrop()).diskCacheStrategy(DiskCacheStrategy.ALL));
            requestBuilder.listener(requestListener);
            requestBuilder.into(loadingImageView);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.mContext).load(videoItemBean.getFlow_preview_url())
                    .apply(((RequestOptions) new RequestOptions()
                    .centerCrop().priority(Priority.HIGH).dontAnimate())
                    .diskCacheStrategy(DiskCacheStrategy.ALL));
            requestBuilder.listener(requestListener);
            requestBuilder.into(loadingImageView);
        }
        if (this.showCurrent) {
            View currentThemeView = baseViewHolder.getView(R.id.tv_current_theme);
            AppCompatTextView appCompatTextView = (AppCompatTextView) currentThemeView;
            // Null-safe id comparison; the current label wins over the specify label when both
            // apply.
            if (this.current == null ? videoItemBean.getId() == null : this.current.equals(videoItemBean.getId())) {
                appCompatTextView.setVisibility(View.VISIBLE);
                appCompatTextView.setText(this.mContext.getString(R.string.current_theme));
            } else if (DbManager.INSTANCE.getSpecifiesSet() != null) {
                HashSet<String> specifiesSet = DbManager.INSTANCE.getSpecifiesSet();
                if (specifiesSet != null) {
                    if (specifiesSet.contains(videoItemBean.getId())) {
                        appCompatTextView.setVisibility(View.VISIBLE);
                        appCompatTextView.setText(this.mContext.getString(R.string.specify_theme));
                    } else {
                        appCompatTextView.setVisibility(View.GONE);
                    }
                } else {
                    throw new NullPointerException();
                }
            } else {
                appCompatTextView.setVisibility(View.GONE);
            }
        } else {
            View currentThemeView = baseViewHolder.getView(R.id.tv_current_theme);
            ((AppCompatTextView) currentThemeView).setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_video_title, videoItemBean.getName());
        NumberTransform numberTransform = NumberTransform.INSTANCE;
        String likes = videoItemBean.getLikes();
        baseViewHolder.setText(R.id.tv_likes, numberTransform.likesToShow(likes));
        if (this.nameListMap != null) {
            Map<String, ? extends List<String>> map = this.nameListMap;
            if (map != null) {
                List<String> list = map.get(videoItemBean.getId());
                // A missing or empty name list leaves tv_names untouched.
                if (list != null && list.size() > 0) {
                    String str = "";
                    // One name is shown alone with iv_second and iv_third hidden, since setGone
                    // with false hides a view; two or more names show both views and append every
                    // name followed by ';', so [A, B] becomes "A;B;".
                    if (list.size() <= 1) {
                        baseViewHolder.setGone(R.id.iv_second, false);
                        baseViewHolder.setGone(R.id.iv_third, false);
                        str = str + list.get(0);
                    } else {
                        baseViewHolder.setGone(R.id.iv_second, true);
                        baseViewHolder.setGone(R.id.iv_third, true);
                        for (String next : list) {
                            str = str + next + ';';
                        }
                    }
                    baseViewHolder.setText(R.id.tv_names, str);
                }
                // The space view is shown only on the last row, at position size - 1.
                if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
                    baseViewHolder.setGone(R.id.space, true);
                } else {
                    baseViewHolder.setGone(R.id.space, false);
                }
            } else {
                throw new NullPointerException();
            }
        }
        // Clicks on tv_names are routed to the adapter's item child click listener.
        baseViewHolder.addOnClickListener(R.id.tv_names);
    }
}
