/*
 * Binds category titles as tabs and marks one of them as selected with a colour and a visible
 * indicator; setCurrentPosition moves the mark and rebinds only the old and new tabs.
 */
package a.color.call.master.ui.ringtone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.core.content.ContextCompat;

import a.color.call.master.R;

import com.phone.ringtone.bean.BellTitleInfo;

public final class TabAdapter extends BaseQuickAdapter<BellTitleInfo, BaseViewHolder> {

    /**
     * Starts at 0, so the first tab shows as selected before any call.
     */
    private int currentPosition = 0;

    public TabAdapter() {
        super(R.layout.item_ringtone_tab);
    }

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    public final void setCurrentPosition(int position) {
        // Moving from 0 to 2 rebinds tabs 0 and 2; setting the same position does nothing.
        if (this.currentPosition != position) {
            int previousPosition = this.currentPosition;
            this.currentPosition = position;
            notifyItemChanged(previousPosition);
            notifyItemChanged(this.currentPosition);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BellTitleInfo item) {
        if (item != null) {
            helper.setText(R.id.tv_tab_text, item.getName());
            if (helper.getAdapterPosition() == this.currentPosition) {
                helper.setTextColor(R.id.tv_tab_text, ContextCompat.getColor(this.mContext, R.color.ringtone_tab_text_selected));
                helper.setVisible(R.id.v_indicator, true);
            } else {
                helper.setTextColor(R.id.tv_tab_text, ContextCompat.getColor(this.mContext, R.color.ringtone_tab_text_normal));
                // setVisible(false) makes the indicator INVISIBLE rather than GONE, so it keeps
                // its space and every tab keeps the same height.
                helper.setVisible(R.id.v_indicator, false);
            }

        }

    }
}
