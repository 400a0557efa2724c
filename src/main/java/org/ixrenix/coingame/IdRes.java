/*
 * Exposes the coin game's view ids as static final int fields, each copied from the R class of
 * this same package, so the game code can refer to one class for all of them. The class holds no
 * logic or state beyond those ids, and nothing here checks that an id exists in a given layout;
 * findViewById with an id absent from the inflated layout returns null.
 */
package org.ixrenix.coingame;

/**
 * Holder of the coin game's R.id values (view ids), under the name the coin-game code imports.
 */
public final class IdRes {
    /**
     * Each field is a compile-time constant, usable as a switch case label, only if the R.id field
     * it copies is itself final; otherwise its value is fixed when IdRes is initialised and can
     * only be compared with == checks.
     */
    public static final int iv_base_image = R.id.iv_base_image;
    public static final int tv_ad_title = R.id.tv_ad_title;
    public static final int tv_ad_desc = R.id.tv_ad_desc;
    public static final int rl_ad_logo_layout = R.id.rl_ad_logo_layout;
    public static final int btn_ad_creative = R.id.btn_ad_creative;
    public static final int iv_ad_icon = R.id.iv_ad_icon;
    public static final int iv_ad_image1 = R.id.iv_ad_image1;
    public static final int iv_ad_image2 = R.id.iv_ad_image2;
    public static final int iv_ad_image3 = R.id.iv_ad_image3;
    public static final int mv_ad_video = R.id.mv_ad_video;
    public static final int iv_ad_img_big_banner = R.id.iv_ad_img_big_banner;
    public static final int iv_ad_dislike = R.id.iv_ad_dislike;
    public static final int fl_ad_video = R.id.fl_ad_video;
    public static final int ll_ad_multi_img = R.id.ll_ad_multi_img;
    public static final int fl_ad_single_img = R.id.fl_ad_single_img;
    /**
     * These ids share one flat namespace with the rest: R.id gives each name a single id, so two
     * layouts that use the same name share the same value.
     */
    public static final int view_bg = R.id.view_bg;
    public static final int tv_point = R.id.tv_point;
    public static final int tv_point_2 = R.id.tv_point_2;

    // games
    public static final int already = R.id.already;
    public static final int bg = R.id.bg;
    public static final int cl_ad = R.id.cl_ad;
    public static final int cl_luck_pan = R.id.cl_luck_pan;
    public static final int cl_main = R.id.cl_main;
    public static final int cl_result = R.id.cl_result;
    public static final int cl_scratch = R.id.cl_scratch;
    public static final int cl_top = R.id.cl_top;
    public static final int close = R.id.close;
    public static final int coin_count = R.id.coin_count;
    public static final int fl_ad = R.id.fl_ad;
    public static final int fl_content = R.id.fl_content;
    public static final int frame = R.id.frame;
    public static final int frame_ad = R.id.frame_ad;
    public static final int idiom_view = R.id.idiom_view;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_decoration = R.id.iv_decoration;
    public static final int iv_dismiss = R.id.iv_dismiss;
    public static final int iv_video = R.id.iv_video;
    public static final int lottery_phone_view = R.id.lottery_phone_view;
    public static final int process = R.id.process;
    public static final int recycler = R.id.recycler;
    public static final int root = R.id.root;
    public static final int scratch_card_view = R.id.scratch_card_view;
    /**
     * tv13 and tv23 are kept under their resource names exactly as R.id spells them.
     */
    public static final int tv13 = R.id.tv13;
    public static final int tv23 = R.id.tv23;
    public static final int tv_add_gold = R.id.tv_add_gold;
    public static final int tv_answer_right_count = R.id.tv_answer_right_count;
    public static final int tv_award = R.id.tv_award;
    public static final int tv_can_play_time = R.id.tv_can_play_time;
    public static final int tv_cash = R.id.tv_cash;
    public static final int tv_count_down = R.id.tv_count_down;
    public static final int tv_get_more_reward = R.id.tv_get_more_reward;
    public static final int tv_msg = R.id.tv_msg;
    public static final int tv_reward_count = R.id.tv_reward_count;
    public static final int tv_rule = R.id.tv_rule;
    /**
     * tv_select_1 to tv_select_8 are separate fields, not an array; code that walks them by index
     * has to list all eight, and a ninth needs both a new resource id and a new field here.
     */
    public static final int tv_select_1 = R.id.tv_select_1;
    public static final int tv_select_2 = R.id.tv_select_2;
    public static final int tv_select_3 = R.id.tv_select_3;
    public static final int tv_select_4 = R.id.tv_select_4;
    public static final int tv_select_5 = R.id.tv_select_5;
    public static final int tv_select_6 = R.id.tv_select_6;
    public static final int tv_select_7 = R.id.tv_select_7;
    public static final int tv_select_8 = R.id.tv_select_8;
    public static final int tv_title = R.id.tv_title;
    public static final int view_bt_double = R.id.view_bt_double;
    /**
     * lottery_item_1 to lottery_item_8 and iv_select_item_1 to iv_select_item_8 repeat the same
     * one-to-eight numbering as tv_select; as with that run, every id added to a layout also needs
     * its own field here.
     */
    public static final int lottery_item_1 = R.id.lottery_item_1;
    public static final int lottery_item_2 = R.id.lottery_item_2;
    public static final int lottery_item_3 = R.id.lottery_item_3;
    public static final int lottery_item_4 = R.id.lottery_item_4;
    public static final int lottery_item_5 = R.id.lottery_item_5;
    public static final int lottery_item_6 = R.id.lottery_item_6;
    public static final int lottery_item_7 = R.id.lottery_item_7;
    public static final int lottery_item_8 = R.id.lottery_item_8;
    public static final int iv_select_item_1 = R.id.iv_select_item_1;
    public static final int iv_select_item_2 = R.id.iv_select_item_2;
    public static final int iv_select_item_3 = R.id.iv_select_item_3;
    public static final int iv_select_item_4 = R.id.iv_select_item_4;
    public static final int iv_select_item_5 = R.id.iv_select_item_5;
    public static final int iv_select_item_6 = R.id.iv_select_item_6;
    public static final int iv_select_item_7 = R.id.iv_select_item_7;
    public static final int iv_select_item_8 = R.id.iv_select_item_8;
    public static final int run_lottery = R.id.run_lottery;
    public static final int iv_vg = R.id.iv_vg;
    public static final int tv_count = R.id.tv_count;
    public static final int lottery_phone_item_bg = R.id.lottery_phone_item_bg;
    public static final int tv_item_name = R.id.tv_item_name;
    public static final int iv_item_image = R.id.iv_item_image;
    public static final int tv_run_time = R.id.tv_run_time;

    /**
     * Private and empty so IdRes cannot be instantiated; only its static fields are used.
     */
    private IdRes() {
    }
}
