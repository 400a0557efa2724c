/*
 * Binds PrizeList withdrawal record entries into rows of title, time label and amount, and adds an
 * arrival-time note built from the day limit passed in at construction.
 */
package org.ixrenix.coingame.scratchcard;

import java.util.List;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.db.model.PrizeList;
import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class WithdrawRecordAdapter extends BaseQuickAdapter<PrizeList.Entry,
        BaseViewHolder> {

    /**
     * A single day-limit string shared by every row; it cannot change after construction.
     */
    private final String dayLimit;

    public WithdrawRecordAdapter(@NotNull List<? extends PrizeList.Entry> data, @NotNull String dayLimit) {
        super(R.layout.game_adapter_withdraw_record, (List<PrizeList.Entry>) data);
        this.dayLimit = dayLimit;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull PrizeList.Entry item) {
        helper.setText(R.id.tv_record_title, item.getName());
        helper.setText(R.id.tv_record_time, item.getLabel());
        helper.setText(R.id.tv_record_money, item.getValue());
        // The day limit fills the game_arrival_time format string, so every row repeats the same
        // arrival note.
        helper.setText(R.id.tv_day_limit, mContext.getString(R.string.game_arrival_time, dayLimit));
    }

}
