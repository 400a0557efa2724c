package a.color.call.master.ui.home;

import O00000o0.O000000o.O000000o.O0000OoO;
import O00000o0.O00000Oo.O000000o.O000000o.O000000o.O0000OOo_2;
import O00000o0.O00000Oo.O000000o.O000000o.O000000o.O0000Oo_2;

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

import com.bumptech.glide.load.O00000Oo.O0000oO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid of call-show videos. The constructor registers with EventBus, and unbind must be called to
 * unregister, or the bus keeps holding this adapter.
 */
public final class VideoAdapter extends O0000OOo_2<VideoItemBean, O0000Oo_2> {
    private final int[] bgColorList;
    private String current;
    private Map<String, ? extends List<String>> nameListMap;
    private final boolean showCurrent;

    /**
     * Bit 4 of mask forces showCurrent to true, and bit 8 drops the map. For example, mask 12
     * gives showCurrent true and map null.
     */
    public VideoAdapter(Context context, ArrayList list, boolean showCurrent, Map map, int mask, O0000O0o.O00000oo.O00000Oo.O00000oO_2 marker) {
        this(context, list, (mask & 4) != 0 ? true : showCurrent, (mask & 8) != 0 ? null : map);
    }

    public final Map<String, List<String>> getNameListMap() {
        return (Map<String, List<String>>) (Map) this.nameListMap;
    }

    public final void setNameListMap(Map<String, ? extends List<String>> nameListMap) {
        this.nameListMap = nameListMap;
    }

    /**
     * Unlike setNameListMap, this redraws the rows.
     */
    public final void setNameListMap1(Map<String, ? extends List<String>> map) {
        this.nameListMap = map;
        notifyDataSetChanged();
    }

    public final void unbind() {
        EventBus.getDefault().unregister(this);
    }

    public VideoAdapter(Context context, ArrayList<VideoItemBean> arrayList, boolean showCurrent, Map<String, ? extends List<String>> map) {
        // A null map selects adapter_video. A non-null map selects adapter_video_specify, which
        // holds tv_names, iv_second, iv_third and space.
        super(map == null ? R.layout.adapter_video : R.layout.adapter_video_specify, arrayList);
        this.showCurrent = showCurrent;
        this.nameListMap = map;
        this.bgColorList = new int[6];
        EventBus.getDefault().register(this);
        // "-1" when nothing has been stored yet.
        this.current = CallerSPUtils.INSTANCE.getString("KEY_CURRENT_CALL_SHOW", "-1");
        this.bgColorList[0] = O00000Oo.O0000O0o.O000000o.O000000o_2.O000000o(context, R.color.color_list_bg_1);
        this.bgColorList[1] = O00000Oo.O0000O0o.O000000o.O000000o_2.O000000o(context, R.color.color_list_bg_2);
        this.bgColorList[2] = O00000Oo.O0000O0o.O000000o.O000000o_2.O000000o(context, R.color.color_list_bg_3);
        this.bgColorList[3] = O00000Oo.O0000O0o.O000000o.O000000o_2.O000000o(context, R.color.color_list_bg_4);
        this.bgColorList[4] = O00000Oo.O0000O0o.O000000o.O000000o_2.O000000o(context, R.color.color_list_bg_5);
        this.bgColorList[5] = O00000Oo.O0000O0o.O000000o.O000000o_2.O000000o(context, R.color.color_list_bg_6);
    }

    /**
     * Redraws every row, so only the new current item shows the current-theme label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCurrentCallShowChange(SetCallShowEvent setCallShowEvent) {
        this.current = setCallShowEvent.getCurrent();
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCurrentCallShowChange(SetSpecifyCallShowEvent setSpecifyCallShowEvent) {
        // Only a redraw. The specifies set is read again in convert.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(O0000Oo_2 baseViewHolder, VideoItemBean videoItemBean) {
        View videoView = baseViewHolder.O00000Oo(R.id.iv_item_video);
        LoadingImageView loadingImageView = (LoadingImageView) videoView;
        loadingImageView.setShowLoading(true);
        // Colours repeat every six rows. For example, position 7 uses index 1.
        loadingImageView.setBackgroundColor(this.bgColorList[baseViewHolder.getAdapterPosition() % 6]);
        VideoAdapter$convert$requestListener$1 requestListener = new VideoAdapter$convert$requestListener$1(loadingImageView);
        String flow_preview_url = videoItemBean.getFlow_preview_url();
        // GIF previews use different request options than other previews, with no HIGH priority
        // step.
        if (O0000O0o.O0000Oo.O0000O0o_2.O000000o(flow_preview_url, ".gif", false, 2, null)) {
            O0000OoO<Drawable> requestBuilder = O00000o0.O000000o.O000000o.O00000o0_2.O00000Oo(this.mContext).O000000o(videoItemBean.getFlow_preview_url())
                    .O000000o(((O00000o0.O000000o.O000000o.O00000oo.O00000oo_2) new O00000o0.O000000o.O000000o.O00000oo.O00000oo_2()
                    .O00000Oo()).O000000o(O0000oO.O000000o));
            requestBuilder.O00000Oo(requestListener);
            requestBuilder.O000000o(loadingImageView);
        } else {
            O0000OoO<Drawable> requestBuilder = O00000o0.O000000o.O000000o.O00000o0_2.O00000Oo(this.mContext).O000000o(videoItemBean.getFlow_preview_url())
                    .O000000o(((O00000o0.O000000o.O000000o.O00000oo.O00000oo_2) new O00000o0.O000000o.O000000o.O00000oo.O00000oo_2()
                    .O00000Oo().O000000o(O00000o0.O000000o.O000000o.O0000OOo_2.HIGH).O00000o0())
                    .O000000o(O0000oO.O000000o));
            requestBuilder.O00000Oo(requestListener);
            requestBuilder.O000000o(loadingImageView);
        }
        if (this.showCurrent) {
            View currentThemeView = baseViewHolder.O00000Oo(R.id.tv_current_theme);
            AppCompatTextView appCompatTextView = (AppCompatTextView) currentThemeView;
            // A null current matches only a null id.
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
            View currentThemeView = baseViewHolder.O00000Oo(R.id.tv_current_theme);
            ((AppCompatTextView) currentThemeView).setVisibility(View.GONE);
        }
        baseViewHolder.O000000o(R.id.tv_video_title, videoItemBean.getName());
        NumberTransform numberTransform = NumberTransform.INSTANCE;
        String likes = videoItemBean.getLikes();
        baseViewHolder.O000000o(R.id.tv_likes, numberTransform.likesToShow(likes));
        if (this.nameListMap != null) {
            Map<String, ? extends List<String>> map = this.nameListMap;
            if (map != null) {
                List list = (List) map.get(videoItemBean.getId());
                // One name is shown as it is, with the extra icons hidden. Several names each get
                // a trailing ';', so ["a","b"] becomes "a;b;".
                if (list != null && list.size() > 0) {
                    String str = "";
                    if (list.size() <= 1) {
                        baseViewHolder.O00000Oo(R.id.iv_second, false);
                        baseViewHolder.O00000Oo(R.id.iv_third, false);
                        str = str + ((String) list.get(0));
                    } else {
                        baseViewHolder.O00000Oo(R.id.iv_second, true);
                        baseViewHolder.O00000Oo(R.id.iv_third, true);
                        for (Object next : list) {
                            str = str + ((String) next) + ';';
                        }
                    }
                    baseViewHolder.O000000o(R.id.tv_names, str);
                }
                // The spacer is shown only on the last row.
                if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
                    baseViewHolder.O00000Oo(R.id.space, true);
                } else {
                    baseViewHolder.O00000Oo(R.id.space, false);
                }
            } else {
                throw new NullPointerException();
            }
        }
        baseViewHolder.O000000o(R.id.tv_names);
    }
}
