/*
 * Full-screen dialog that shows progress toward six idiom-answer reward tiers, three per page
 * across two swipeable pages, and lets the user claim finished ones. The constructor does all the
 * work: it reads the stored IdiomTimeBean once, lines up six parallel lists (rewards, coin labels,
 * status texts, progress bars, claim buttons, status codes) by index, and fills each tier from the
 * bean and LotteryRepository's sequence-B items. Claimable tiers get an IdiomRewardClickListener
 * carrying the caller's OnRewardClickListener. Page changes and the arrow buttons are wired to
 * listeners given this dialog, and setPage forwards a page index to updatePageIndicator.
 */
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

public final class OtherRewardDialog extends Dialog implements View.OnClickListener {
    private final String tag;

    /**
     * Builds every view eagerly from one read of the stored progress; no method of this class
     * reloads it, so the shown state is fixed at construction.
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
        // A missing window aborts construction with NullPointerException before
        // setStatusBarLightMode is called.
        if (window2 == null) {
            throw new NullPointerException();
        }
        instance.setStatusBarLightMode(window2, -1);
        setOnKeyListener(DismissOnBackKeyListener.INSTANCE);
        ((AppCompatTextView) findViewById(R.id.tv_answer)).setOnClickListener(this);
        // Its getPlayRightTime value feeds the header count, every progress bar and the
        // remaining-count text of unfinished tiers.
        IdiomTimeBean data = UserDataUtils.instance.getIdiomTime();
        TextView tvAnswerCount = (AppCompatTextView) findViewById(R.id.tv_answer_count);
        tvAnswerCount.setText(MessageFormat.format(context.getString(R.string.game_current_answer_right_count_), String.valueOf(data.getPlayRightTime())));
        LayoutInflater from = LayoutInflater.from(context);
        // Both pages come from the same item layout and so contain the same view ids; each lookup
        // below must go through firstPage or secondPage rather than the dialog to reach the right
        // copy.
        View firstPage = from.inflate(R.layout.game_adapter_other_reward_item, null);
        View secondPage = from.inflate(R.layout.game_adapter_other_reward_item, null);
        ArrayList pages = new ArrayList();
        pages.add(firstPage);
        pages.add(secondPage);
        ViewPager viewPager = (WrapContentHeightViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewListPagerAdapter(pages));
        AppCompatTextView tv_coin_1 = (AppCompatTextView) firstPage.findViewById(R.id.tv_coin_1);
        AppCompatTextView tv_coin_2 = (AppCompatTextView) firstPage.findViewById(R.id.tv_coin_2);
        AppCompatTextView tv_coin_3 = (AppCompatTextView) firstPage.findViewById(R.id.tv_coin_3);
        AppCompatTextView tv_coin_12 = (AppCompatTextView) secondPage.findViewById(R.id.tv_coin_1);
        AppCompatTextView tv_coin_22 = (AppCompatTextView) secondPage.findViewById(R.id.tv_coin_2);
        AppCompatTextView tv_coin_32 = (AppCompatTextView) secondPage.findViewById(R.id.tv_coin_3);
        AppCompatTextView tv_mission_1 = (AppCompatTextView) firstPage.findViewById(R.id.tv_mission_1);
        AppCompatTextView tv_mission_2 = (AppCompatTextView) firstPage.findViewById(R.id.tv_mission_2);
        AppCompatTextView tv_mission_3 = (AppCompatTextView) firstPage.findViewById(R.id.tv_mission_3);
        AppCompatTextView tv_mission_12 = (AppCompatTextView) secondPage.findViewById(R.id.tv_mission_1);
        AppCompatTextView tv_mission_22 = (AppCompatTextView) secondPage.findViewById(R.id.tv_mission_2);
        AppCompatTextView tv_mission_32 = (AppCompatTextView) secondPage.findViewById(R.id.tv_mission_3);
        ProgressBar progressBar_1 = (ProgressBar) firstPage.findViewById(R.id.progressbar_1);
        ProgressBar progressBar_2 = (ProgressBar) firstPage.findViewById(R.id.progressbar_2);
        ProgressBar progressBar_3 = (ProgressBar) firstPage.findViewById(R.id.progressbar_3);
        ProgressBar progressBar1 = (ProgressBar) secondPage.findViewById(R.id.progressbar_1);
        ProgressBar progressBar2 = (ProgressBar) secondPage.findViewById(R.id.progressbar_2);
        ProgressBar progressBar3 = (ProgressBar) secondPage.findViewById(R.id.progressbar_3);
        AppCompatTextView tv_get_1 = (AppCompatTextView) firstPage.findViewById(R.id.tv_get_1);
        AppCompatTextView tv_get_2 = (AppCompatTextView) firstPage.findViewById(R.id.tv_get_2);
        AppCompatTextView tv_get_3 = (AppCompatTextView) firstPage.findViewById(R.id.tv_get_3);
        AppCompatTextView tv_get_12 = (AppCompatTextView) secondPage.findViewById(R.id.tv_get_1);
        AppCompatTextView tv_get_22 = (AppCompatTextView) secondPage.findViewById(R.id.tv_get_2);
        AppCompatTextView tv_get_32 = (AppCompatTextView) secondPage.findViewById(R.id.tv_get_3);
        // Six tiers in fixed order; index i here and in coinTexts, missionTexts, progressBars,
        // getButtons and rewardTypes refers to the same tier, with indices 0 to 2 on the first
        // page and 3 to 5 on the second, so all six lists must keep the same order and length.
        ArrayList rewards = new ArrayList();
        rewards.add(IdiomRewardBean.IDIOM_REWARD_ONE);
        rewards.add(IdiomRewardBean.IDIOM_REWARD_TWO);
        rewards.add(IdiomRewardBean.IDIOM_REWARD_THREE);
        rewards.add(IdiomRewardBean.IDIOM_REWARD_FOUR);
        rewards.add(IdiomRewardBean.IDIOM_REWARD_FIVE);
        rewards.add(IdiomRewardBean.IDIOM_REWARD_SIX);
        ArrayList coinTexts = new ArrayList();
        coinTexts.add(tv_coin_1);
        coinTexts.add(tv_coin_2);
        coinTexts.add(tv_coin_3);
        coinTexts.add(tv_coin_12);
        coinTexts.add(tv_coin_22);
        coinTexts.add(tv_coin_32);
        ArrayList missionTexts = new ArrayList();
        missionTexts.add(tv_mission_1);
        missionTexts.add(tv_mission_2);
        missionTexts.add(tv_mission_3);
        missionTexts.add(tv_mission_12);
        missionTexts.add(tv_mission_22);
        missionTexts.add(tv_mission_32);
        ArrayList progressBars = new ArrayList();
        progressBars.add(progressBar_1);
        progressBars.add(progressBar_2);
        progressBars.add(progressBar_3);
        progressBars.add(progressBar1);
        progressBars.add(progressBar2);
        progressBars.add(progressBar3);
        ArrayList getButtons = new ArrayList();
        getButtons.add(tv_get_1);
        getButtons.add(tv_get_2);
        getButtons.add(tv_get_3);
        getButtons.add(tv_get_12);
        getButtons.add(tv_get_22);
        getButtons.add(tv_get_32);
        // Status codes are strings; a null entry throws NullPointerException at hashCode in the
        // switches below, and any value other than "1", "2" or "3" leaves an empty status text and
        // a button with no listener set by this loop.
        ArrayList rewardTypes = new ArrayList();
        rewardTypes.add(data.getOneRewardType());
        rewardTypes.add(data.getTwoRewardType());
        rewardTypes.add(data.getThreeRewardType());
        rewardTypes.add(data.getFourRewardType());
        rewardTypes.add(data.getFiveRewardType());
        rewardTypes.add(data.getSixRewardType());
        List<LotteryItem> itemsBySequenceB = LotteryRepository.INSTANCE.getItemsBySequenceB();
        // The bound comes from getButtons, which holds six entries, so every other list needs at
        // least as many. Each pass prefixes the tier's award text with '+', so an unmatched id
        // shows a bare "+". It also clamps progress to the tier target: with target 10 and 14
        // correct answers the bar draws 10 of 10, and with 4 correct answers it draws 4 of 10.
        int size = getButtons.size();
        for (int i = 0; i < size; i++) {
            ((AppCompatTextView) coinTexts.get(i)).setText('+' + getAwardContent(itemsBySequenceB, ((IdiomRewardBean) rewards.get(i)).getId()));
            ((ProgressBar) progressBars.get(i)).setMax(((IdiomRewardBean) rewards.get(i)).getTime());
            ((ProgressBar) progressBars.get(i)).setProgress(data.getPlayRightTime() >= ((IdiomRewardBean) rewards.get(i)).getTime() ? ((IdiomRewardBean) rewards.get(i)).getTime() : data.getPlayRightTime());
            TextView missionText = (AppCompatTextView) missionTexts.get(i);
            Object missionType = rewardTypes.get(i);

            String str = "";
            // 49, 50 and 51 are the hashCode values of "1", "2" and "3"; the equals check inside
            // each case confirms the actual string.
            switch (((String) missionType).hashCode()) {
                case 49:
                    if ((((String) missionType)).equals("1")) {
                        // Codes "1" and "2" share this completed label; only the claim button
                        // below tells them apart.
                        str = "已完成";
                        break;
                    }
                    break;
                case 50:
                    if ((((String) missionType)).equals("2")) {
                        str = "已完成";
                        break;
                    }
                    break;
                case 51:
                    if ((((String) missionType)).equals("3")) {
                        // Code "3" formats the remaining count: target 10 with 4 correct answers
                        // passes 6. The subtraction is unclamped, so a count at or past the target
                        // would format 0 or a negative number.
                        str = MessageFormat.format(context.getString(R.string.game_need_answer_right_count_), ((IdiomRewardBean) rewards.get(i)).getTime() - data.getPlayRightTime());
                        break;
                    }
                    break;
            }
            missionText.setText(str);
            TextView getButton = (AppCompatTextView) getButtons.get(i);
            Object buttonType = rewardTypes.get(i);

            switch (((String) buttonType).hashCode()) {
                case 49:
                    if ((((String) buttonType)).equals("1")) {
                        // Only code "1" gets a working claim listener, which is given this dialog,
                        // the status list, the tier index, the context, the caller's callback and
                        // the reward list; the button shows the claim label on the orange
                        // background.
                        getButton.setOnClickListener(new IdiomRewardClickListener(this, rewardTypes, i, context, onClickGetListener, rewards));
                        getButton.setText("领取");
                        getButton.setBackground(ContextCompat.getDrawable(context, R.drawable.game_shape_solid_org_r_4));
                        break;
                    }
                    break;
                case 50:
                    if ((((String) buttonType)).equals("2")) {
                        // Code "2" is the already-claimed look: EmptyClickListener's shared
                        // instance, orange text and a transparent background, since colour 0 has
                        // zero alpha.
                        getButton.setOnClickListener(EmptyClickListener.INSTANCE);
                        getButton.setText("已领取");
                        getButton.setTextColor(ContextCompat.getColor(context, R.color.game_font_ff6700));
                        getButton.setBackgroundColor(0);
                        break;
                    }
                    break;
                case 51:
                    if ((((String) buttonType)).equals("3")) {
                        // Code "3" keeps the claim label but on a gray background, with
                        // NoOpClickListener's shared instance instead of a claim listener.
                        getButton.setOnClickListener(NoOpClickListener.INSTANCE);
                        getButton.setText("领取");
                        getButton.setBackground(ContextCompat.getDrawable(context, R.drawable.game_shape_solid_gray_r_4));
                        break;
                    }
                    break;
            }
        }
        // Sets the indicator for page 0 before the page-change listener is attached, because the
        // pager starts on the first page.
        updatePageIndicator(0);
        ((WrapContentHeightViewPager) findViewById(R.id.view_pager)).addOnPageChangeListener(new PageChangedListener(this));
        ((AppCompatImageView) findViewById(R.id.iv_left)).setOnClickListener(new ShowFirstPageClickListener(this));
        ((AppCompatImageView) findViewById(R.id.iv_right)).setOnClickListener(new ShowSecondPageClickListener(this));
    }

    /**
     * updatePageIndicator is private, so code outside this class moves the indicator through this
     * static method.
     */
    public static final void setPage(OtherRewardDialog dialog, int page) {
        dialog.updatePageIndicator(page);
    }

    /**
     * Returns getAwardContentZero of the first item whose id equals i; no match, or any exception
     * such as a null list, yields an empty string.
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
     * The page index is zero-based: 0 shows "1/2" and tints the left arrow red, and 1 shows "2/2"
     * and tints the right arrow. The other arrow gets -1, which is opaque white as an ARGB colour.
     */
    private final void updatePageIndicator(int i) {
        TextView tvCurrentPager = (AppCompatTextView) findViewById(R.id.tv_current_pager);
        tvCurrentPager.setText((i + 1) + "/2");
        ((AppCompatImageView) findViewById(R.id.iv_left)).setColorFilter(i == 0 ? ContextCompat.getColor(getContext(), R.color.game_red_960c0c) : -1);
        ((AppCompatImageView) findViewById(R.id.iv_right)).setColorFilter(i == 1 ? ContextCompat.getColor(getContext(), R.color.game_red_960c0c) : -1);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the answer button registers this dialog as its listener, so this closes the dialog
        // without claiming any tier.
        if (Objects.equals(view, (AppCompatTextView) findViewById(R.id.tv_answer))) {
            dismiss();
        }
    }

    /**
     * Caller callback passed through the constructor to each claimable tier's
     * IdiomRewardClickListener.
     */
    public interface OnRewardClickListener {
        void onRewardClick(IdiomRewardBean idiomRewardBean);
    }
}
