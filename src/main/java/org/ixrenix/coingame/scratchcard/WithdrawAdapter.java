/*
 * Lists withdrawal GoodsBean options with a price, a gold amount formatted with 金币, and a
 * new-account badge, and it tracks one selected row. setSelectedPosition flips the old and new
 * rows' select_bg views in place without rebinding. convert applies the same selection whenever
 * rows are bound or recycled.
 */
package org.ixrenix.coingame.scratchcard;

import android.view.View;

import java.util.List;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.bean.GoodsBean;
import org.ixrenix.coingame.utils.GoldFormatter;
import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class WithdrawAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private int lastPosition;
    /**
     * This starts at 0, so the first row is shown as selected until another position is set.
     */
    private int selectedPosition;

    public WithdrawAdapter(@NotNull List<GoodsBean> data) {
        super(R.layout.game_adapter_withdraw, data);
    }

    public final void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        lastPosition = selectedPosition;
        selectedPosition = position;
        // getViewByPosition can return null for rows that are not on screen. Those rows get the
        // right highlight from convert when they next bind.
        View viewByPosition = getViewByPosition(lastPosition, R.id.select_bg);
        if (viewByPosition != null) {
            viewByPosition.setVisibility(View.GONE);
        }
        View viewByPosition2 = getViewByPosition(selectedPosition, R.id.select_bg);
        if (viewByPosition2 != null) {
            viewByPosition2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull GoodsBean item) {
        helper.setText(R.id.tv_money, item.getPrice());
        helper.setText(R.id.tv_gold, GoldFormatter.instance.formatGold(item.getPoint_price()) + "金币");
        helper.setGone(R.id.tv_new_account, item.isNewAccountPermission());
        // setGone takes a visible flag here: true shows the highlight and false hides it, matching
        // the badge line above.
        helper.setGone(R.id.select_bg, helper.getAdapterPosition() == selectedPosition);
    }

}
