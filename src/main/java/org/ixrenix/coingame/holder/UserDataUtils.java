/*
 * Reads and writes the app's persisted game data (user info, withdraw and lottery settings,
 * idiom-game progress, red packages, win lists, scratch and turntable odds) as Gson JSON strings
 * kept under fixed keys in the SpUtils2 store. Each reader parses its key and falls back to an
 * empty list or a default bean. The exceptions are getLotteryMission, which lets a parse failure
 * reach the caller, and getScratchProbability, which can return null. getIdiomTime resets the
 * idiom counters through resetIdiomData whenever the stored day differs from today. The
 * probability and aid readers pick a tier by comparing each entry's balance against the user's
 * points from getUserInfo.
 */
package org.ixrenix.coingame.holder;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ixrenix.coingame.bean.BackRedPackageBean;
import org.ixrenix.coingame.bean.FullVideoAdInfo;
import org.ixrenix.coingame.bean.FunctionBackBean;
import org.ixrenix.coingame.bean.IdiomAidBean;
import org.ixrenix.coingame.bean.IdiomItemBean;
import org.ixrenix.coingame.bean.IdiomRewardBean;
import org.ixrenix.coingame.bean.IdiomTimeBean;
import org.ixrenix.coingame.bean.LotteryMissionBean;
import org.ixrenix.coingame.bean.LotteryPhoneBean;
import org.ixrenix.coingame.bean.ProbabilityBean;
import org.ixrenix.coingame.bean.ScratchItemBean;
import org.ixrenix.coingame.bean.ScratchProbabilityBean;
import org.ixrenix.coingame.bean.TurntableProbabilityBean;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.bean.WinInfoBean;
import org.ixrenix.coingame.bean.WithdrawConfigBean;
import org.ixrenix.coingame.event.IdiomDataEvent;
import org.ixrenix.coingame.event.IdiomResetEvent;
import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.utils.TimeUtils2;
import org.greenrobot.eventbus.EventBus;

/**
 * Stateless apart from the store, so every method reads current values from SpUtils2 on each call
 * rather than caching them.
 */
public final class UserDataUtils {
    /**
     * INSTANCE and instance refer to the same single object, created once in the static block.
     */
    public static final UserDataUtils INSTANCE;
    public static final UserDataUtils instance;

    static {
        UserDataUtils created = new UserDataUtils();
        INSTANCE = created;
        instance = created;
    }

    private UserDataUtils() {
    }

    /**
     * Overwrites the whole "user_data" JSON; getUserInfo reads it back.
     */
    public final void saveUserInfo(UserInfoBean userInfoBean) {
        SpUtils2.putString2("user_data", new Gson().toJson(userInfoBean));
    }

    /**
     * A missing or empty "user_data" yields a fresh default bean that is not written back, so
     * later calls keep building new defaults until saveUserInfo runs. Static, and used by the tier
     * readers below to get the user's points.
     */
    public static UserInfoBean getUserInfo() {
        String json = SpUtils2.INSTANCE.getStringOrDefault("user_data", "");
        LogUtils2.logD("UserDataUtils", json);
        
        UserInfoBean bean;
        if (TextUtils.isEmpty(json)) {
            bean = new UserInfoBean("CN", "0.00", 0, 0, "\uffe5", false);
        } else {
            Object parsed = new Gson().fromJson(json, UserInfoBean.class);
            bean = (UserInfoBean) parsed;
        }
        return bean;
    }

    /**
     * Gson returns null for an empty or missing string, so both that case and a parse exception
     * produce the same all-zero, all-false config.
     */
    public final WithdrawConfigBean getWithdrawConfig() {
        try {
            String jsonStr = SpUtils2.INSTANCE.getString2("WITHDRAW_CONFIG_JSON");
            WithdrawConfigBean config = new Gson().fromJson(jsonStr, WithdrawConfigBean.class);
            if (config == null) {
                config = new WithdrawConfigBean(0L, false, false, 0L, false, false);
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            return new WithdrawConfigBean(0L, false, false, 0L, false, false);
        }
    }

    public final void saveWithdrawConfig(WithdrawConfigBean bean) {
        SpUtils2.putString2("WITHDRAW_CONFIG_JSON", new Gson().toJson(bean));
    }

    /**
     * Unlike most readers here, this has no try block, so malformed JSON under
     * "JSON_VIDEO_MISSION" throws to the caller; only a null parse result is replaced by the zero
     * mission.
     */
    public final LotteryMissionBean getLotteryMission() {
        String json = SpUtils2.INSTANCE.getString2("JSON_VIDEO_MISSION");
        LotteryMissionBean mission = new Gson().fromJson(json, LotteryMissionBean.class);
        if (mission == null) {
            mission = new LotteryMissionBean(0L, 0);
        }
        return mission;
    }

    public final void saveLotteryMission(LotteryMissionBean bean) {
        SpUtils2.putString2("JSON_VIDEO_MISSION", new Gson().toJson(bean));
    }

    public final long getServerTime() {
        // Returns 0 until some other code stores "SERVER_TIME".
        return SpUtils2.getLongOrDefault("SERVER_TIME", 0L);
    }

    public final FullVideoAdInfo getFullVideoAdInfo() {
        // Built before parsing so that both a null result and an exception return this default.
        FullVideoAdInfo defaultInfo = new FullVideoAdInfo();
        try {
            String json = SpUtils2.INSTANCE.getString2("HOME_PAGE_VIDEO_AD_INFO");
            // The holder's getType supplies the Type handed to Gson, matching the pattern used by
            // the list readers below.
            Type type = new FullVideoAdInfoHolder().getType();
            FullVideoAdInfo info = new Gson().fromJson(json, type);
            
            if (info != null) {
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultInfo;
    }

    /**
     * Sorts the tiers with the beans' own ordering, then returns the aid of the first tier whose
     * balance is at most the user's points. For example, with points 300 and sorted balances
     * "800", "200", "100", the "200" entry's aid is returned. If no tier qualifies, the list is
     * empty, or a balance or aid is not an integer, 1312 is returned.
     */
    public final int getIdiomAid() {
        try {
            String json = SpUtils2.INSTANCE.getStringOrDefault("IDIOM_AID", "");
            Type type = new IdiomAidBeanListHolder().getType();
            ArrayList<IdiomAidBean> list = new Gson().fromJson(json, type);
            if (list == null) {
                list = new ArrayList();
            }
            
            int userPoints = getUserInfo().getPoint();
            // Sorting needs IdiomAidBean to be Comparable; its compareTo alone decides which
            // qualifying tier comes first.
            kotlin.collections.CollectionsKt.sort((java.util.List) list);
            
            // first entry of the sorted list whose balance the user's points reach
            for (IdiomAidBean aidBean : list) {
                int balance = Integer.parseInt(aidBean.getBalance());
                if (balance <= userPoints) {
                    return Integer.parseInt(aidBean.getAid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1312;
    }

    /**
     * Returns the parsed list, or a new empty list when the key is empty, parses to null or
     * throws.
     */
    public static ArrayList<FunctionBackBean> getFunctionBackList() {
        try {
            String json = SpUtils2.INSTANCE.getStringOrDefault("FUNCTION_BACK_DATA", "");
            Type type = new FunctionBackBeanListHolder().getType();
            ArrayList<FunctionBackBean> list = new Gson().fromJson(json, type);
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("UserDataUtils", "FunctionBack parse json error");
        }
        return new ArrayList<>();
    }

    /**
     * Clears the daily counters and the six reward-taken flags, and unmarks todayPlay on every
     * stored idiom item. getIdiomTime calls it with postEvent false on a day change. Other callers
     * can pass true so that subscribers to IdiomResetEvent and IdiomDataEvent refresh.
     */
    public final void resetIdiomData(boolean postEvent) {
        SpUtils2.putInt2("IDIOM_TODAY_PLAY_TIME", 0);
        SpUtils2.putInt2("IDIOM_TODAY_PLAY_RIGHT_TIME", 0);
        
        SpUtils2.INSTANCE.putBoolean("IDIOM_REWARD_ONE", false);
        SpUtils2.INSTANCE.putBoolean("IDIOM_REWARD_TWO", false);
        SpUtils2.INSTANCE.putBoolean("IDIOM_REWARD_THREE", false);
        SpUtils2.INSTANCE.putBoolean("IDIOM_REWARD_FOUR", false);
        SpUtils2.INSTANCE.putBoolean("IDIOM_REWARD_FIVE", false);
        SpUtils2.INSTANCE.putBoolean("IDIOM_REWARD_SIX", false);
        
        // getIdiomItems returns an empty list when IDIOM_DATA cannot be parsed, so in that case
        // the write below replaces the stored data with "[]".
        ArrayList<IdiomItemBean> idiomItems = getIdiomItems();
        for (IdiomItemBean item : idiomItems) {
            item.setTodayPlay(false);
        }
        
        SpUtils2.putString2("IDIOM_DATA", new Gson().toJson(idiomItems));
        
        if (postEvent) {
            EventBus.getDefault().post(new IdiomResetEvent());
            EventBus.getDefault().post(new IdiomDataEvent());
        }
    }

    /**
     * Reset must run before the counters and flags are read, so that a new day reports zeros and
     * untaken rewards instead of yesterday's values.
     */
    public final IdiomTimeBean getIdiomTime() {
        String playCount3;
        String playCount1;
        String playCount2;
        String playCount4;
        String playCount61;
        String playCount51;
        
        // Field 5 is Calendar.DAY_OF_MONTH, so only the day number is compared with the stored
        // one.
        int currentDay = Calendar.getInstance().get(5);
        // The -1 default can never equal a day of the month, so the first call ever always resets
        // and records the day.
        int savedDay = SpUtils2.getIntOrDefault("IDIOM_DATA_GET_TIME", -1);
        
        LogUtils2.logI("III", "today : " + currentDay + " , lastDay : " + savedDay);
        
        if (currentDay != savedDay) {
            resetIdiomData(false);
            // The day is stored after the reset, so a later call on the same day skips the reset.
            SpUtils2.putInt2("IDIOM_DATA_GET_TIME", currentDay);
        }
        
        int todayPlayTime = SpUtils2.getIntOrDefault("IDIOM_TODAY_PLAY_TIME", 0);
        int todayPlayRightTime = SpUtils2.getIntOrDefault("IDIOM_TODAY_PLAY_RIGHT_TIME", 0);
        
        boolean received1 = SpUtils2.getBoolean("IDIOM_REWARD_ONE", false);
        boolean received2 = SpUtils2.getBoolean("IDIOM_REWARD_TWO", false);
        boolean received3 = SpUtils2.getBoolean("IDIOM_REWARD_THREE", false);
        boolean received4 = SpUtils2.getBoolean("IDIOM_REWARD_FOUR", false);
        boolean received5 = SpUtils2.getBoolean("IDIOM_REWARD_FIVE", false);
        boolean received6 = SpUtils2.getBoolean("IDIOM_REWARD_SIX", false);
        
        // "2": reward already taken, "1": enough right answers, "3": not reached yet
        if (received1) {
            playCount1 = "2";
        } else {
            // Each of the six slots follows the same rule against its own IdiomRewardBean
            // threshold. For example, if that threshold were 10 and 12 right answers were recorded
            // with the flag unset, the slot would be "1". With 8 right answers it would be "3".
            playCount1 = (todayPlayRightTime >= IdiomRewardBean.IDIOM_REWARD_ONE.getTime()) ? "1" : "3";
        }
        
        if (received2) {
            playCount2 = "2";
        } else {
            playCount2 = (todayPlayRightTime >= IdiomRewardBean.IDIOM_REWARD_TWO.getTime()) ? "1" : "3";
        }
        
        if (received3) {
            playCount3 = "2";
        } else {
            playCount3 = (todayPlayRightTime >= IdiomRewardBean.IDIOM_REWARD_THREE.getTime()) ? "1" : "3";
        }
        
        if (received4) {
            playCount4 = "2";
        } else {
            playCount4 = (todayPlayRightTime >= IdiomRewardBean.IDIOM_REWARD_FOUR.getTime()) ? "1" : "3";
        }
        
        if (received5) {
            playCount51 = "2";
        } else {
            playCount51 = (todayPlayRightTime >= IdiomRewardBean.IDIOM_REWARD_FIVE.getTime()) ? "1" : "3";
        }
        
        if (received6) {
            playCount61 = "2";
        } else {
            playCount61 = (todayPlayRightTime >= IdiomRewardBean.IDIOM_REWARD_SIX.getTime()) ? "1" : "3";
        }
        
        // Right-answer count comes first, then total plays, then the fixed 50, then the six slot
        // statuses in reward order.
        return new IdiomTimeBean(todayPlayRightTime, todayPlayTime, 50, 
            playCount1, playCount2, playCount3, playCount4, playCount51, playCount61);
    }

    /**
     * Always returns a non-null list; unparseable or empty data gives an empty one, which callers
     * such as resetIdiomData then persist.
     */
    public final ArrayList<IdiomItemBean> getIdiomItems() {
        ArrayList<IdiomItemBean> list = new ArrayList<>();
        try {
            String json = SpUtils2.INSTANCE.getStringOrDefault("IDIOM_DATA", "");
            Type type = new IdiomItemBeanListHolder().getType();
            LogUtils2.logD("UserDataUtils", json);
            ArrayList<IdiomItemBean> parsedList = new Gson().fromJson(json, type);
            if (parsedList == null) {
                parsedList = new ArrayList<>();
            }
            list = parsedList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads "LOTTERY_PHONE_WIN_INFO", a separate key from the "WIN_INFO" list returned by
     * getWinInfo.
     */
    public final List<WinInfoBean> getLotteryPhoneWinInfo() {
        List<WinInfoBean> list = new ArrayList<>();
        try {
            String json = SpUtils2.INSTANCE.getStringOrDefault("LOTTERY_PHONE_WIN_INFO", "");
            Type type = new WinInfoBeanListHolderA().getType();
            ArrayList<WinInfoBean> parsedList = new Gson().fromJson(json, type);
            if (parsedList != null) {
                list = parsedList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the parsed list, or an empty list on a null result or exception.
     */
    public final List<LotteryPhoneBean> getLotteryPhoneProbability() {
        ArrayList<LotteryPhoneBean> list = new ArrayList<>();
        try {
            String json = SpUtils2.INSTANCE.getString2("LOTTERY_PHONE_PROBABILITY");
            Type type = new LotteryPhoneBeanListHolder().getType();
            ArrayList<LotteryPhoneBean> parsedList = new Gson().fromJson(json, type);
            if (parsedList != null) {
                return parsedList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills each parsed package with its claim count and last-claim time, chosen by its quit code.
     * The codes "-1", "0", "1" and "2" map to the quit-app, luck-pan, scratch-card and idiom-game
     * counters. Other codes keep the values parsed from JSON. Any exception during parsing or the
     * loop returns an empty list.
     */
    public static List<BackRedPackageBean> getBackRedPackages() {
        try {
            String json = SpUtils2.INSTANCE.getStringOrDefault("BACK_RED_PACKAGE", "");
            Type type = new BackRedPackageListHolder().getType();
            ArrayList<BackRedPackageBean> list = new Gson().fromJson(json, type);
            
            for (BackRedPackageBean item : list) {
                String quit = item.getQuit();
                switch (quit) {
                    case "-1":
                        item.setTodayTime(SpUtils2.getIntOrDefault("GET_RP_TIME_QUIT_APP", 0));
                        item.setLastGetTime(SpUtils2.getLongOrDefault("LAST_RP_TIME_QUIT_APP", 0L));
                        break;
                    case "0":
                        item.setTodayTime(SpUtils2.getIntOrDefault("GET_RP_TIME_LUCK_PAN", 0));
                        item.setLastGetTime(SpUtils2.getLongOrDefault("LAST_RP_TIME_LUCK_PAN", 0L));
                        break;
                    case "1":
                        item.setTodayTime(SpUtils2.getIntOrDefault("GET_RP_TIME_SCRATCH_CARD", 0));
                        item.setLastGetTime(SpUtils2.getLongOrDefault("LAST_RP_TIME_SCRATCH_CARD", 0L));
                        break;
                    case "2":
                        item.setTodayTime(SpUtils2.getIntOrDefault("GET_RP_TIME_IDIOM_GAME", 0));
                        item.setLastGetTime(SpUtils2.getLongOrDefault("LAST_RP_TIME_IDIOM_GAME", 0L));
                        break;
                }
                // Claims count for the day of the last package only.
                if (!TimeUtils2.INSTANCE.isSameDay(item.getLastGetTime(), System.currentTimeMillis())) {
                    // Without this, a count saved on an earlier day would still be shown as
                    // today's claims.
                    item.setTodayTime(0);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("UserDataUtils", "BackRedPackage parse json error");
            return new ArrayList<>();
        }
    }

    /**
     * Never returns null; a null parse or exception leaves the empty list.
     */
    public static List<WinInfoBean> getWinInfo() {
        ArrayList<WinInfoBean> list = new ArrayList<>();
        try {
            String json = SpUtils2.INSTANCE.getStringOrDefault("WIN_INFO", "");
            Type type = new WinInfoBeanListHolderB().getType();
            ArrayList<WinInfoBean> parsedList = new Gson().fromJson(json, type);
            if (parsedList != null) {
                list = parsedList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same tier selection as getIdiomAid and turns the chosen tier's five win weights
     * from strings into floats. Returns null when no tier's balance fits the user's points, the
     * list is empty, or any balance or weight fails to parse, so callers must handle null.
     */
    public final ProbabilityBean getScratchProbability() {
        try {
            String json = SpUtils2.INSTANCE.getString2("SCRATCH_PROBABILITY");
            Type type = new ScratchProbabilityBeanListHolder().getType();
            ArrayList<ScratchProbabilityBean> list = new Gson().fromJson(json, type);
            if (list == null) {
                list = new ArrayList<>();
            }
            
            int userPoints = getUserInfo().getPoint();
            kotlin.collections.CollectionsKt.sort((java.util.List) list);
            
            for (ScratchProbabilityBean item : list) {
                int balance = Integer.parseInt(item.getBalance());
                if (balance <= userPoints) {
                    float win1 = Float.parseFloat(item.getWeight_win1());
                    float win2 = Float.parseFloat(item.getWeight_win2());
                    float win3 = Float.parseFloat(item.getWeight_win3());
                    float win4 = Float.parseFloat(item.getWeight_win4());
                    float win5 = Float.parseFloat(item.getWeight_win5());
                    
                    ProbabilityBean result = new ProbabilityBean(win1, win2, win3, win4, win5);
                    LogUtils2.logI("UserDataUtils", result.toString());
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first tier in sorted order whose balance is at most the user's points. If none
     * fits or anything throws, it returns a fixed default bean, so the result is never null.
     */
    public final TurntableProbabilityBean getTurntableProbability() {
        try {
            String json = SpUtils2.INSTANCE.getString2("TURNTABLE_PROBABILITY");
            Type type = new TurntableProbabilityBeanListHolder().getType();
            ArrayList<TurntableProbabilityBean> list = new Gson().fromJson(json, type);
            if (list == null) {
                list = new ArrayList<>();
            }
            
            int userPoints = getUserInfo().getPoint();
            kotlin.collections.CollectionsKt.sort((java.util.List) list);
            
            for (TurntableProbabilityBean item : list) {
                int balance = Integer.parseInt(item.getBalance());
                if (balance <= userPoints) {
                    LogUtils2.logI("UserDataUtils", item.toString());
                    return item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        TurntableProbabilityBean defaultBean = new TurntableProbabilityBean("0-5", "20-50", "80-100", "100", "1", "1", "1", "1", "0");
        LogUtils2.logI("UserDataUtils", defaultBean.toString());
        return defaultBean;
    }

    /**
     * Whether Gson throws or yields null, the caller receives an empty list, never null.
     */
    public final ArrayList<ScratchItemBean> getScratchCards() {
        ArrayList<ScratchItemBean> list;
        String json = SpUtils2.INSTANCE.getStringOrDefault("SCRATCH_CARD", "");
        Type type = new ScratchItemBeanListHolder().getType();
        
        try {
            LogUtils2.logD("UserDataUtils", json);
            list = new Gson().fromJson(json, type);
            if (list == null) {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        
        return (list == null) ? new ArrayList<>() : list;
    }
}
