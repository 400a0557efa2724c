/*
 * Binds WinInfoBean winners into a looping marquee list. Each row shows the name, a tab, 抽中 and
 * the cash amount, with only the name tinted. The item count is reported as Integer.MAX_VALUE and
 * positions are wrapped back into the real data with modulo, so a short list scrolls as if
 * endless.
 */
package org.ixrenix.coingame.scratchcard;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.List;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.bean.WinInfoBean;
import org.jetbrains.annotations.NotNull;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class LotteryPhoneMarqueeAdapter extends
        BaseQuickAdapter<WinInfoBean,
                BaseViewHolder> {

    public LotteryPhoneMarqueeAdapter(@NotNull List<WinInfoBean> data) {
        super(R.layout.game_adapter_lottery_phone_marquee, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull WinInfoBean item) {
        String name = item.getName();
        // The span below ends at name.length(), so the tab, 抽中 and the cash keep the layout's
        // default text color.
        SpannableString spannableString = new SpannableString(name + "\t抽中" + item.getCash());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.game_font_ffdd54));
        // 只给名字上色
        spannableString.setSpan(foregroundColorSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_cash, spannableString);
    }


    @Override
    public int getItemViewType(int position) {
        int adapterSize = mData.size() + getHeaderLayoutCount();
        // Wraps the huge position into the header-plus-data range. For example, 3 items and no
        // header turn position 10 into 1. An empty adapter uses divisor 1 so the modulo never
        // divides by zero.
        position = position % (adapterSize > 0 ? adapterSize : 1);
        return super.getItemViewType(position);
    }

    @Override
    public WinInfoBean getItem(int position) {
        // Maps any scroll position onto the real entry. For example, position 7 with 5 entries
        // returns entry 2.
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
