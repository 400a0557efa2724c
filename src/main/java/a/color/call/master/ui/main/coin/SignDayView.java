/*
 * Displays one check-in day cell and switches it between three looks without storing any state of
 * its own. The constructor inflates the cell layout into this FrameLayout, and setTitle and
 * setCoin fill the two texts. showIsSign dims the coin and text and shows the check mark.
 * showTodaySign restores full opacity, removes the top space and uses the today background.
 * showUnSign restores full opacity with the normal background. Each show method writes the same
 * five views, so calling any one fully replaces the previous look.
 */
package a.color.call.master.ui.main.coin;

import androidx.core.content.ContextCompat;

import a.color.call.master.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 签到
 */
public final class SignDayView extends FrameLayout {

    /**
     * With only the (Context, AttributeSet) constructor, the view can be declared in XML. The
     * child is inflated without a parent and then added, so FrameLayout's default layout params
     * apply instead of the root's XML ones.
     */
    public SignDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sign_in, null);
        this.addView(view);
    }


    public final void setTitle(String title) {
        // Views are looked up on every call rather than cached, so these setters work whenever the
        // layout is attached.
        TextView tv_day = (AppCompatTextView) this.findViewById(R.id.tv_day);
        tv_day.setText(title);
    }

    public final void setCoin(String coin) {
        TextView tv_text = (AppCompatTextView) this.findViewById(R.id.tv_text);
        tv_text.setText(coin);
    }

    public final void showIsSign() {
        Space space_top = (Space) this.findViewById(R.id.space_top);
        space_top.setVisibility(View.VISIBLE);
        ImageView iv_coin = (ImageView) this.findViewById(R.id.iv_coin);
        // The coin is dimmed to 0.3 and the text to 0.2, so a signed day reads as faded.
        iv_coin.setAlpha(0.3F);
        TextView tv_text = (AppCompatTextView) this.findViewById(R.id.tv_text);
        tv_text.setAlpha(0.2F);
        ImageView iv_yes = (AppCompatImageView) this.findViewById(R.id.iv_yes);
        iv_yes.setVisibility(View.VISIBLE);
        ConstraintLayout cl_bg = (ConstraintLayout) this.findViewById(R.id.cl_bg);
        cl_bg.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.shape_sign_in_bt));

    }

    public final void showTodaySign() {
        Space space_top = (Space) this.findViewById(R.id.space_top);
        // GONE removes the space entirely, so today's cell content sits higher than cells that
        // keep it VISIBLE.
        space_top.setVisibility(View.GONE);
        ImageView iv_coin = (ImageView) this.findViewById(R.id.iv_coin);
        iv_coin.setAlpha(1.0F);
        TextView tv_text = (AppCompatTextView) this.findViewById(R.id.tv_text);
        tv_text.setAlpha(1.0F);
        ConstraintLayout cl_bg = (ConstraintLayout) this.findViewById(R.id.cl_bg);
        cl_bg.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.shape_sign_in_bt_today));
        ImageView iv_yes = (AppCompatImageView) this.findViewById(R.id.iv_yes);
        // INVISIBLE keeps the check mark's space in the layout, so the cell's size is the same in
        // every state.
        iv_yes.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets all five views back, which also undoes a previous showIsSign or showTodaySign on the
     * same cell.
     */
    public final void showUnSign() {
        ImageView iv_coin = (ImageView) this.findViewById(R.id.iv_coin);
        iv_coin.setAlpha(1.0F);
        ImageView iv_yes = (AppCompatImageView) this.findViewById(R.id.iv_yes);
        iv_yes.setVisibility(View.INVISIBLE);
        TextView tv_text = (AppCompatTextView) this.findViewById(R.id.tv_text);
        tv_text.setAlpha(1.0F);
        Space space = (Space) this.findViewById(R.id.space_top);
        space.setVisibility(View.VISIBLE);
        ConstraintLayout constraintLayout = (ConstraintLayout) this.findViewById(R.id.cl_bg);
        constraintLayout.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.shape_sign_in_bt));
    }
}
