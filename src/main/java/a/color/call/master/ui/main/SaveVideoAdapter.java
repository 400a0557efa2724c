/*
 * Binds each RecommendVideoBean to the iv_thumb image of item_save_video by loading its preview
 * URL through Glide at high priority, center-cropped, with both source and transformed images
 * cached on disk. The list goes to the base adapter and into this class's own field; setList only
 * reassigns that field and does not change the rows the base adapter binds.
 */
package a.color.call.master.ui.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import a.color.call.master.R;
import a.color.call.master.bean.RecommendVideoBean;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public final class SaveVideoAdapter extends BaseQuickAdapter<RecommendVideoBean, BaseViewHolder> {
    private List<? extends RecommendVideoBean> list;

    public final  List<RecommendVideoBean> getList() {
        return (List)this.list;
    }

    public final void setList(List<? extends RecommendVideoBean> list) {
        this.list = list;
    }

    public SaveVideoAdapter(List<? extends RecommendVideoBean> list) {
        super( R.layout.item_save_video, (List<RecommendVideoBean>) list);
        this.list = list;
    }

    @Override
    protected void convert( BaseViewHolder helper, RecommendVideoBean item) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.mContext).load(item != null ? item.getVideo_preview_url() : null).apply((new RequestOptions()).priority(Priority.HIGH).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL));
        // A null helper or a layout without iv_thumb ends in a NullPointerException rather than a
        // silently empty row.
        ImageView thumbView = helper != null ? (ImageView)helper.getView(R.id.iv_thumb) : null;
        if (thumbView != null) {
            requestBuilder.into(thumbView);
        } else {
            throw new NullPointerException();
        }

    }
}
