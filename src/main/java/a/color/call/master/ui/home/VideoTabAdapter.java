/*
 * Binds tab items, each showing a name and an icon, and highlights the tab at currentPosition.
 * setCurrentPosition stores the previous index in oldPosition and asks for both rows to be
 * rebound. convert then compares each row's adapter position with currentPosition to pick the text
 * color, background, typeface and the selected or normal icon. Every row is forced to the width
 * given to the constructor.
 */
package a.color.call.master.ui.home;

import android.graphics.Color;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.core.content.ContextCompat;

import a.color.call.master.R;
import a.color.call.master.bean.VideoTab;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Tab strip adapter. Icons come from the two arrays indexed by adapter position; from the 12th tab
 * on they repeat.
 */
public final class VideoTabAdapter extends BaseQuickAdapter<VideoTab, BaseViewHolder> {
    /**
     * Applied to each row's layout params in convert, replacing whatever width the item layout
     * declares.
     */
    private final int itemWidth;
    /**
     * 上次选中的位置
     */
    private int oldPosition;
    /**
     * Starts at 0, so the first tab is drawn as selected until setCurrentPosition is called.
     */
    private int currentPosition;
    //选中的图片
    private final int[] iconArraySelected = {
            R.drawable.ic_menu_hit_s, R.drawable.ic_menu_new_s, R.drawable.ic_menu_beauty_s,
            R.drawable.ic_menu_fun_s, R.drawable.ic_menu_animal_s, R.drawable.ic_menu_landscape_s,
            R.drawable.ic_menu_cool_s, R.drawable.ic_menu_game_s, R.drawable.ic_menu_cartoon_s,
            R.drawable.ic_menu_film_s, R.drawable.ic_menu_more
    };

    //未选中的图片
    private final int[] iconArrayNormal = {
            R.drawable.ic_menu_hit_n, R.drawable.ic_menu_new_n, R.drawable.ic_menu_beauty_n,
            R.drawable.ic_menu_fun_n, R.drawable.ic_menu_animal_n, R.drawable.ic_menu_landscape_n,
            R.drawable.ic_menu_cool_n, R.drawable.ic_menu_game_n, R.drawable.ic_menu_cartoon_n,
            R.drawable.ic_menu_film_n, R.drawable.ic_menu_more
    };

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    /**
     * Saves the outgoing index before overwriting it so both rows are rebound with payload 0;
     * moving from tab 2 to tab 5 notifies row 2, then row 5.
     */
    public final void setCurrentPosition(int value) {
        this.oldPosition = this.currentPosition;
        this.currentPosition = value;
        int size = this.mData.size();
        int position = this.oldPosition;
        // The -1 set in the constructor fails this test, so the first call refreshes only the new
        // row.
        if (position >= 0 && size >= position) {
            this.notifyItemChanged(position, 0);
        }

        this.notifyItemChanged(this.currentPosition, 0);
    }

    public VideoTabAdapter(int itemWidth, List<? extends VideoTab> data) {
        super(R.layout.adapter_video_tab, (List<VideoTab>) data);
        this.itemWidth = itemWidth;
        oldPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTab item) {
        View itemView = helper.itemView;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = this.itemWidth;
        helper.setText(R.id.tv_tab, item.getName());
        // Opaque black is used for the selected tab's text.
        helper.setTextColor(R.id.tv_tab, this.currentPosition == helper.getAdapterPosition() ? Color.BLACK : ContextCompat.getColor(this.mContext, R.color.font_default));
        AppCompatTextView tvTab = (AppCompatTextView) helper.getView(R.id.tv_tab);
        if (this.currentPosition == helper.getAdapterPosition()) {
            tvTab.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.select_tab));
            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Zero is a fully transparent color, which clears any select_tab drawable a recycled
            // row may still hold; the typeface is reset for the same reason.
            tvTab.setBackgroundColor(0);
            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        ((AppCompatImageView) helper.getView(R.id.iv_tab)).setImageResource(this.currentPosition == helper.getAdapterPosition() ? iconArraySelected[helper.getAdapterPosition() % iconArraySelected.length] : iconArrayNormal[helper.getAdapterPosition() % iconArrayNormal.length]);

    }

}
