/*
 * Static copies of R.drawable ids for the coin game. Each constant equals the R field it copies,
 * and the private constructor prevents instances.
 */
package org.ixrenix.coingame;

/**
 * Holder of the coin game's R.drawable values (drawables), under the name the coin-game code imports.
 */
public final class AppDrawables {
    public static final int game_img_bg = R.drawable.game_img_bg;
    public static final int game_img_loading = R.drawable.game_img_loading;
    public static final int game_ads_common_banner = R.drawable.game_ads_common_banner;
    public static final int game_ads_common_logo = R.drawable.game_ads_common_logo;
    /**
     * Home star drawables, one for each of the suffixes l, m and s.
     */
    public static final int game_ic_home_star_l = R.drawable.game_ic_home_star_l;
    public static final int game_ic_home_star_m = R.drawable.game_ic_home_star_m;
    public static final int game_ic_home_star_s = R.drawable.game_ic_home_star_s;
    /**
     * Reward drawables that come in pairs of a plain name and a name ending in _g.
     */
    public static final int game_ic_home_coinreward = R.drawable.game_ic_home_coinreward;
    public static final int game_ic_home_coin_g = R.drawable.game_ic_home_coin_g;
    public static final int game_ic_home_redpackreward = R.drawable.game_ic_home_redpackreward;
    public static final int game_ic_home_redpackreward_g = R.drawable.game_ic_home_redpackreward_g;
    /**
     * Lottery phone item backgrounds, one suffixed s and one suffixed un_s.
     */
    public static final int game_shape_lottery_phone_item_bg_s = R.drawable.game_shape_lottery_phone_item_bg_s;
    public static final int game_shape_lottery_phone_item_bg_un_s = R.drawable.game_shape_lottery_phone_item_bg_un_s;

    private AppDrawables() {
    }
}
