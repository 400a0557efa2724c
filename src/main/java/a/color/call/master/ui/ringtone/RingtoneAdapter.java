/*
 * Binds BellInfo rows of a ringtone list: title and artist, click targets for the set buttons, a
 * playing marker on one row, a chart badge on the first three rows, and which set-button group and
 * state to show. Two fields drive rebinding: playingPosition, moved through setPlayingPosition,
 * which refreshes the old and new rows, and currentRingtoneId, read from stored preferences at
 * construction and compared with each item's id. A stored flag, read once when the adapter is
 * built, chooses between the one-button and two-button layouts.
 */
package a.color.call.master.ui.ringtone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import a.color.call.master.R;
import a.color.call.master.utils.CallerSPUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.phone.ringtone.bean.BellInfo;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public final class RingtoneAdapter extends BaseQuickAdapter<BellInfo, BaseViewHolder> {
    /**
     * True when the stored KEY_IS_SHOW_CAILING flag is false or absent; it is read only at
     * construction, so a later change to the flag shows only in a new adapter.
     */
    private final boolean onlySetRingtone = !CallerSPUtils.INSTANCE.getBoolean("KEY_IS_SHOW_CAILING", false);
    /**
     * -1 means no row is marked as playing.
     */
    private int playingPosition = -1;
    /**
     * One shared drawable, used as the foreground of every row past the third.
     */
    private final ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Loaded from preferences at construction; setCurrentRingtoneId changes only this field, so
     * rows already bound keep their look until they are bound again.
     */
    private long currentRingtoneId = CallerSPUtils.INSTANCE.getLong("KEY_CURRENT_RINGTONE_ID");

    public RingtoneAdapter() {
        super(R.layout.item_ringtone);
    }

    public final int getPlayingPosition() {
        return this.playingPosition;
    }

    public final void setPlayingPosition(int position) {
        // Refreshes at most two rows, passing 0 as a payload: moving from 2 to 5 rebinds 2 and 5,
        // from -1 to 3 only 3, and from 4 to -1 only 4; setting the same value does nothing.
        if (this.playingPosition != position) {
            int previousPosition = this.playingPosition;
            this.playingPosition = position;
            if (previousPosition >= 0) {
                this.notifyItemChanged(previousPosition, 0);
            }

            if (this.playingPosition >= 0) {
                this.notifyItemChanged(this.playingPosition, 0);
            }
        }

    }


    public final ColorDrawable getTransparent() {
        return this.transparent;
    }

    public final long getCurrentRingtoneId() {
        return currentRingtoneId;
    }

    public final void setCurrentRingtoneId(long currentRingtoneId) {
        this.currentRingtoneId = currentRingtoneId;
    }

    @Override
    protected void convert(BaseViewHolder helper, BellInfo item) {

        if (item != null) {
            helper.setText(R.id.tv_name, item.getTitle());
            helper.setText(R.id.tv_artist, item.getSinger());
            // Registers the three button ids with the base adapter's child click handling, so the
            // host can tell which button in which row was pressed.
            helper.addOnClickListener(R.id.set_ringtone);
            helper.addOnClickListener(R.id.set_ringback_tone);
            helper.addOnClickListener(R.id.fl_set_ringtone_only);


            ImageView gifPlaying = (GifImageView) helper.getView(R.id.gif_playing);
            ImageView ivPlay = helper.getView(R.id.iv_play);
            Context context = this.mContext;

            Resources resources = context.getResources();
            // A new GifDrawable is decoded on every bind, even for rows where the GIF stays
            // hidden; if decoding fails, the error is only printed and the view keeps whatever
            // drawable it had.
            try {
                gifPlaying.setImageDrawable(new GifDrawable(resources, R.drawable.ic_ring_playing));
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            // Both branches set visibility, selection, typeface and colours, because row views are
            // recycled and a row that was bold and coloured while playing must be reset when
            // reused.
            if (helper.getAdapterPosition() == this.playingPosition) {
                ivPlay.setVisibility(View.GONE);
                gifPlaying.setVisibility(View.VISIBLE);
                TextView textView = helper.getView(R.id.tv_name);
                ((TextView) textView).setSelected(true);
                ((TextView) textView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView = helper.getView(R.id.tv_artist);
                ((TextView) textView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                context = this.mContext;
                helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.main_color));
                context = this.mContext;
                helper.setTextColor(R.id.tv_artist, context.getResources().getColor(R.color.main_color));
            } else {
                gifPlaying.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                TextView textView = helper.getView(R.id.tv_name);
                textView.setSelected(false);
                context = this.mContext;
                helper.setTextColor(R.id.tv_name, context.getResources().getColor(android.R.color.black));
                context = this.mContext;
                helper.setTextColor(R.id.tv_artist, context.getResources().getColor(R.color.artists_name));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView = helper.getView(R.id.tv_artist);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            FrameLayout container = helper.getView(R.id.fl_container);
            // Rank badges: positions 0, 1 and 2 get their own chart drawable, and any other
            // position gets the transparent one, so a recycled row drops an old badge.
            switch(helper.getAdapterPosition()) {
                case 0:
                    container.setForeground(this.mContext.getDrawable(R.drawable.ic_ring_chart_1));
                    break;
                case 1:
                    container.setForeground(this.mContext.getDrawable(R.drawable.ic_ring_chart_2));
                    break;
                case 2:
                    container.setForeground(this.mContext.getDrawable(R.drawable.ic_ring_chart_3));
                    break;
                default:
                    container.setForeground(transparent);
            }
            // setGone(id, true) makes the view visible and false makes it GONE, so in this branch
            // only cl_one_button shows.
            if (onlySetRingtone) {
                helper.setGone(R.id.cl_two_button, false);
                helper.setGone(R.id.cl_one_button, true);
                // When this item is the current ringtone, the set button is hidden and the
                // already-set marker is shown; otherwise the reverse.
                if(currentRingtoneId==item.getId()){
                    helper.setGone(R.id.fl_set_ringtone_only, false);
                    helper.setGone(R.id.fl_has_set_ringtone_only, true);
                }else{
                    helper.setGone(R.id.fl_set_ringtone_only, true);
                    helper.setGone(R.id.fl_has_set_ringtone_only, false);
                }
            } else {
                // In the two-button layout, the same id check toggles fl_to_set_ringtone against
                // fl_has_set_ringtone.
                helper.setGone(R.id.cl_two_button, true);
                helper.setGone(R.id.cl_one_button, false);
                if(currentRingtoneId==item.getId()){
                    helper.setGone(R.id.fl_to_set_ringtone, false);
                    helper.setGone(R.id.fl_has_set_ringtone, true);
                }else{
                    helper.setGone(R.id.fl_to_set_ringtone, true);
                    helper.setGone(R.id.fl_has_set_ringtone, false);
                }
            }

        }

    }
}
