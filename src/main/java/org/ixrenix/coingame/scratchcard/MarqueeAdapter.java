/*
 * Uses the same endless marquee pattern for WinInfoBean rows, but the name and cash go into
 * separate views. The cash gets the game_unit_rmb string appended. Positions past the data wrap by
 * modulo because the count is Integer.MAX_VALUE.
 */
package org.ixrenix.coingame.scratchcard;

import java.util.List;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.bean.WinInfoBean;
import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class MarqueeAdapter extends
        BaseQuickAdapter<WinInfoBean, BaseViewHolder> {

    public MarqueeAdapter(@NotNull List<WinInfoBean> data) {
        super(R.layout.game_adapter_marquee, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull WinInfoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The unit string follows the cash directly, with no separator added.
        helper.setText(R.id.tv_cash, item.getCash() + mContext.getString(R.string.game_unit_rmb));
    }


    @Override
    public int getItemViewType(int position) {
        int adapterSize = mData.size() + getHeaderLayoutCount();
        // The divisor falls back to 1 when there are no items or headers.
        position = position % (adapterSize > 0 ? adapterSize : 1);
        return super.getItemViewType(position);
    }

    @Override
    public WinInfoBean getItem(int position) {
        // For example, position 12 with 5 entries reads entry 2.
        position = position % mData.size();
        return mData.get(position);
    }

    /**
     * 为了让列表无限轮播，这里把列表item数量设置成最大值
     */
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

}
