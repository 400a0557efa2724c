package org.ixrenix.coingame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.scratchcard.ViewListPagerAdapter;
import org.ixrenix.coingame.bean.IdiomRewardBean;
import org.ixrenix.coingame.bean.IdiomTimeBean;
import org.ixrenix.coingame.bean.LotteryItem;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.utils.StatusBarUtils;
import org.ixrenix.coingame.view.WrapContentHeightViewPager;

/**
 * Reward dialog with two pages of three reward rows each; each row shows coins, progress, mission
 * text and a claim button from the saved idiom data.
 */
public final class OtherRewardDialog extends Dialog implements View.OnClickListener {
    private final String tag;

    /**
     * The view lookups and the six index-aligned lists below must stay in the same order, or a row
     * shows another reward's data.
     */
    public OtherRewardDialog(Context context, OnRewardClickListener onClickGetListener) {
        super(context, R.style.game_dialog);
        tag = "OtherRewardDialog";

        setContentView(LayoutInflater.from(context).inflate(R.layout.game_dialog_other_reward, null));
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            window.setLayout(-1, -1);
        }
        setCanceledOnTouchOutside(false);
        StatusBarUtils instance = StatusBarUtils.instance;
        Window window2 = getWindow();
        // The status bar call below needs a window, so a missing one fails here at once.
        if (window2 == null) {
            throw new NullPointerException();
        }
        instance.setStatusBarLightMode(window2, -1);
        setOnKeyListener(DismissOnBackKeyListener.INSTANCE);
        ((AppCompatTextView) findViewById(R.id.tv_answer)).setOnClickListener(this);
        IdiomTimeBean data = UserDataUtils.instance.getIdiomTime();
        TextView tvAnswerCount = (AppCompatTextView) findViewById(R.id.tv_answer_count);
        tvAnswerCount.setText(MessageFormat.format(context.getString(R.string.game_current_answer_right_count_), String.valueOf(data.getPlayRightTime())));
        LayoutInflater from = LayoutInflater.from(context);
        // Both pages come from the same layout, so the same ids appear twice.
        View inflate = from.inflate(R.layout.game_adapter_other_reward_item, null);
        View inflate2 = from.inflate(R.layout.game_adapter_other_reward_item, null);
        ArrayList arrayList = new ArrayList();
        arrayList.add(inflate);
        arrayList.add(inflate2);
        ViewPager viewPager = (WrapContentHeightViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewListPagerAdapter(arrayList));
        // Lookups go through each page view, not the dialog, because the repeated ids would
        // otherwise match only one page.
        AppCompatTextView tv_coin_1 = (AppCompatTextView) inflate.findViewById(R.id.tv_coin_1);
        AppCompatTextView tv_coin_2 = (AppCompatTextView) inflate.findViewById(R.id.tv_coin_2);
        AppCompatTextView tv_coin_3 = (AppCompatTextView) inflate.findViewById(R.id.tv_coin_3);
        AppCompatTextView tv_coin_12 = (AppCompatTextView) inflate2.findViewById(R.id.tv_coin_1);
        AppCompatTextView tv_coin_22 = (AppCompatTextView) inflate2.findViewById(R.id.tv_coin_2);
        AppCompatTextView tv_coin_32 = (AppCompatTextView) inflate2.findViewById(R.id.tv_coin_3);
        AppCompatTextView tv_mission_1 = (AppCompatTextView) inflate.findViewById(R.id.tv_mission_1);
        AppCompatTextView tv_mission_2 = (AppCompatTextView) inflate.findViewById(R.id.tv_mission_2);
        AppCompatTextView tv_mission_3 = (AppCompatTextView) inflate.findViewById(R.id.tv_mission_3);
        AppCompatTextView tv_mission_12 = (AppCompatTextView) inflate2.findViewById(R.id.tv_mission_1);
        AppCompatTextView tv_mission_22 = (AppCompatTextView) inflate2.findViewById(R.id.tv_mission_2);
        AppCompatTextView tv_mission_32 = (AppCompatTextView) inflate2.findViewById(R.id.tv_mission_3);
        ProgressBar progressBar_1 = (ProgressBar) inflate.findViewById(R.id.progressbar_1);
        ProgressBar progressBar_2 = (ProgressBar) inflate.findViewById(R.id.progressbar_2);
        ProgressBar progressBar_3 = (ProgressBar) inflate.findViewById(R.id.progressbar_3);
        ProgressBar progressBar1 = (ProgressBar) inflate2.findViewById(R.id.progressbar_1);
        ProgressBar progressBar2 = (ProgressBar) inflate2.findViewById(R.id.progressbar_2);
        ProgressBar progressBar3 = (ProgressBar) inflate2.findViewById(R.id.progressbar_3);
        AppCompatTextView tv_get_1 = (AppCompatTextView) inflate.findViewById(R.id.tv_get_1);
        AppCompatTextView tv_get_2 = (AppCompatTextView) inflate.findViewById(R.id.tv_get_2);
        AppCompatTextView tv_get_3 = (AppCompatTextView) inflate.findViewById(R.id.tv_get_3);
        AppCompatTextView tv_get_12 = (AppCompatTextView) inflate2.findViewById(R.id.tv_get_1);
        AppCompatTextView tv_get_22 = (AppCompatTextView) inflate2.findViewById(R.id.tv_get_2);
        AppCompatTextView tv_get_32 = (AppCompatTextView) inflate2.findViewById(R.id.tv_get_3);
        // Index 0-2 belong to page one and 3-5 to page two; reward beans, coin texts, mission
        // texts, bars, buttons and reward types all share this index.
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(IdiomRewardBean.IDIOM_REWARD_ONE);
        arrayList2.add(IdiomRewardBean.IDIOM_REWARD_TWO);
        arrayList2.add(IdiomRewardBean.IDIOM_REWARD_THREE);
        arrayList2.add(IdiomRewardBean.IDIOM_REWARD_FOUR);
        arrayList2.add(IdiomRewardBean.IDIOM_REWARD_FIVE);
        arrayList2.add(IdiomRewardBean.IDIOM_REWARD_SIX);
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add(tv_coin_1);
        arrayList3.add(tv_coin_2);
        arrayList3.add(tv_coin_3);
        arrayList3.add(tv_coin_12);
        arrayList3.add(tv_coin_22);
        arrayList3.add(tv_coin_32);
        ArrayList arrayList4 = new ArrayList();
        arrayList4.add(tv_mission_1);
        arrayList4.add(tv_mission_2);
        arrayList4.add(tv_mission_3);
        arrayList4.add(tv_mission_12);
        arrayList4.add(tv_mission_22);
        arrayList4.add(tv_mission_32);
        ArrayList arrayList5 = new ArrayList();
        arrayList5.add(progressBar_1);
        arrayList5.add(progressBar_2);
        arrayList5.add(progressBar_3);
        arrayList5.add(progressBar1);
        arrayList5.add(progressBar2);
        arrayList5.add(progressBar3);
        ArrayList arrayList6 = new ArrayList();
        arrayList6.add(tv_get_1);
        arrayList6.add(tv_get_2);
        arrayList6.add(tv_get_3);
        arrayList6.add(tv_get_12);
        arrayList6.add(tv_get_22);
        arrayList6.add(tv_get_32);
        ArrayList arrayList7 = new ArrayList();
        arrayList7.add(data.getOneRewardType());
        arrayList7.add(data.getTwoRewardType());
        arrayList7.add(data.getThreeRewardType());
        arrayList7.add(data.getFourRewardType());
        arrayList7.add(data.getFiveRewardType());
        arrayList7.add(data.getSixRewardType());
        // Coin labels come from these items, matched by the reward bean's id.
        List<LotteryItem> itemsBySequenceB = LotteryRepository.INSTANCE.getItemsBySequenceB();
        int size = arrayList6.size();
        for (int i = 0; i < size; i++) {
            // '+' joined with a String makes text, so a missing item still shows "+".
            Object obj = arrayList3.get(i);
            ((AppCompatTextView) obj).setText('+' + getAwardContent(itemsBySequenceB, ((IdiomRewardBean) arrayList2.get(i)).getId()));
            Object obj2 = arrayList5.get(i);
            ((ProgressBar) obj2).setMax(((IdiomRewardBean) arrayList2.get(i)).getTime());
            Object obj3 = arrayList5.get(i);
            ((ProgressBar) obj3).setProgress(data.getPlayRightTime() >= ((IdiomRewardBean) arrayList2.get(i)).getTime() ? ((IdiomRewardBean) arrayList2.get(i)).getTime() : data.getPlayRightTime());
            Object obj4 = arrayList4.get(i);
            TextView textView = (AppCompatTextView) obj4;
            Object obj5 = arrayList7.get(i);

            String str = "";
            // 49, 50 and 51 are the hash codes of "1", "2" and "3"; equals still guards each case.
            // Any other type leaves the mission text empty. The type must not be null.
            switch (((String) obj5).hashCode()) {
                case 49:
                    if ((((String) obj5)).equals("1")) {
                        str = "已完成";
                        break;
                    }
                    break;
                case 50:
                    if ((((String) obj5)).equals("2")) {
                        str = "已完成";
                        break;
                    }
                    break;
                case 51:
                    if ((((String) obj5)).equals("3")) {
                        // Shows how many right answers remain: a time of 10 with 7 right gives 3.
                        str = MessageFormat.format(context.getString(R.string.game_need_answer_right_count_), ((IdiomRewardBean) arrayList2.get(i)).getTime() - data.getPlayRightTime());
                        break;
                    }
                    break;
            }
            textView.setText(str);
            TextView textView2 = (AppCompatTextView) arrayList6.get(i);
            Object obj6 = arrayList7.get(i);

            switch (((String) obj6).hashCode()) {
                case 49:
                    if ((((String) obj6)).equals("1")) {
                        // Only type "1" gets a listener that acts; "2" and "3" get listeners that
                        // do not claim.
                        textView2.setOnClickListener(new IdiomRewardClickListener(this, arrayList7, i, context, onClickGetListener, arrayList2));
                        textView2.setText("领取");
                        textView2.setBackground(ContextCompat.getDrawable(context, R.drawable.game_shape_solid_org_r_4));
                        break;
                    }
                    break;
                case 50:
                    if ((((String) obj6)).equals("2")) {
                        TextView textView3 = textView2;
                        textView3.setOnClickListener(EmptyClickListener.INSTANCE);
                        textView3.setText("已领取");
                        textView3.setTextColor(ContextCompat.getColor(context, R.color.game_font_ff6700));
                        textView3.setBackgroundColor(0);
                        break;
                    }
                    break;
                case 51:
                    if ((((String) obj6)).equals("3")) {
                        TextView textView4 = textView2;
                        textView4.setOnClickListener(NoOpClickListener.INSTANCE);
                        textView4.setText("领取");
                        textView4.setBackground(ContextCompat.getDrawable(context, R.drawable.game_shape_solid_gray_r_4));
                        break;
                    }
                    break;
            }
        }
        // The dialog opens on the first page, so the indicator starts at 1/2.
        updatePageIndicator(0);
        ((WrapContentHeightViewPager) findViewById(R.id.view_pager)).addOnPageChangeListener(new PageChangedListener(this));
        ((AppCompatImageView) findViewById(R.id.iv_left)).setOnClickListener(new ShowFirstPageClickListener(this));
        ((AppCompatImageView) findViewById(R.id.iv_right)).setOnClickListener(new ShowSecondPageClickListener(this));
    }

    public static final void setPage(OtherRewardDialog dialog, int page) {
        dialog.updatePageIndicator(page);
    }

    /**
     * Returns the first item's zero award text whose id matches, or "" when nothing matches or the
     * lookup throws.
     */
    private final String getAwardContent(List<LotteryItem> list, int i) {
        try {
            Iterator<LotteryItem> it = list.iterator();
            while (it.hasNext()) {
                LotteryItem next = it.next();
                if (i == next.getId()) {
                    String awardContentZero = next.getAwardContentZero();
                    return awardContentZero;
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Page index must be 0 or 1. Shows "1/2" or "2/2" and tints the arrow at that end red; -1
     * tints the other white.
     */
    private final void updatePageIndicator(int i) {
        TextView tvCurrentPager = (AppCompatTextView) findViewById(R.id.tv_current_pager);
        tvCurrentPager.setText((i + 1) + "/2");
        ((AppCompatImageView) findViewById(R.id.iv_left)).setColorFilter(i == 0 ? ContextCompat.getColor(getContext(), R.color.game_red_960c0c) : -1);
        ((AppCompatImageView) findViewById(R.id.iv_right)).setColorFilter(i == 1 ? ContextCompat.getColor(getContext(), R.color.game_red_960c0c) : -1);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the answer button closes the dialog here.
        if (Objects.equals(view, (AppCompatTextView) findViewById(R.id.tv_answer))) {
            dismiss();
        }
    }

    /**
     * Called with the reward bean of a row the user claims.
     */
    public interface OnRewardClickListener {
        void onRewardClick(IdiomRewardBean idiomRewardBean);
    }
}
