/*
 * Singleton over the private "lottery_phone" preferences. They are looked up again through prefs()
 * on every call, and every write uses apply. Plays left are stored together with the time they
 * were set, so a new day can be told apart. Round state is a start time, an optional next-round
 * time and a last-check time. hasPendingRound says whether a round change is due, and isRoundReady
 * says whether that change ends a played round. The two shard counts and the add-time video time
 * are plain values that default to 0.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import android.content.Context;
import android.content.SharedPreferences;

import org.ixrenix.coingame.CoinGameSdk;

/**
 * Stored state of the lottery phone game (SharedPreferences "lottery_phone"): plays left today,
 * the iPhone and Huawei shard counts, the 7-day round, the add-time video time and the guide
 * flag.
 */
public final class LotteryPrefs {

    public static final LotteryPrefs INSTANCE = new LotteryPrefs();

    /** Length of one round: 7 days. */
    private static final long ROUND_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_REMAINING = "remaining";
    private static final String KEY_LAST_DRAW_TIME = "last_draw_time";
    private static final String KEY_IPHONE_SHARDS = "iphone_shards";
    private static final String KEY_HUAWEI_SHARDS = "huawei_shards";
    private static final String KEY_LAST_ROUND_TIME = "last_round_time";
    private static final String KEY_NEXT_ROUND_TIME = "next_round_time";
    private static final String KEY_LAST_CHECK_TIME = "last_check_time";
    private static final String KEY_ADD_TIME_MILLIS = "add_time_millis";

    private LotteryPrefs() {
    }

    /**
     * Looked up on every call rather than cached, so CoinGameSdk must already hold the app context
     * whenever any member here is used.
     */
    private SharedPreferences prefs() {
        return CoinGameSdk.INSTANCE.getAppContext().getSharedPreferences("lottery_phone", Context.MODE_PRIVATE);
    }

    public boolean isGuideShown() {
        return prefs().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public void setGuideShown(boolean shown) {
        prefs().edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }

    /**
     * Plays left today.
     */
    public int getRemaining() {
        return prefs().getInt(KEY_REMAINING, 0);
    }

    /**
     * Stores the plays left and the day they were set, so a new day can give fresh plays.
     */
    public void setRemaining(int remaining) {
        // The count and its time go into one edit, so they are always written together. The time
        // is the wall-clock now, even when remaining is 0.
        prefs().edit().putInt(KEY_REMAINING, remaining).putLong(KEY_LAST_DRAW_TIME, System.currentTimeMillis()).apply();
    }

    public long getLastDrawTime() {
        return prefs().getLong(KEY_LAST_DRAW_TIME, 0L);
    }

    /**
     * 0 when no play is left: a run then asks for the add-time video first.
     */
    public int getMode() {
        // Any positive count gives 1, and zero or a negative count gives 0. For example, 3 plays
        // left gives 1.
        return getRemaining() > 0 ? 1 : 0;
    }

    public int getIphoneShards() {
        return prefs().getInt(KEY_IPHONE_SHARDS, 0);
    }

    public void setIphoneShards(int count) {
        prefs().edit().putInt(KEY_IPHONE_SHARDS, count).apply();
    }

    public int getHuaweiShards() {
        return prefs().getInt(KEY_HUAWEI_SHARDS, 0);
    }

    public void setHuaweiShards(int count) {
        prefs().edit().putInt(KEY_HUAWEI_SHARDS, count).apply();
    }

    /**
     * Start of the current round (0 before the first round).
     */
    public long getStartTime() {
        return prefs().getLong(KEY_LAST_ROUND_TIME, 0L);
    }

    public void setLastRoundTime(long time) {
        prefs().edit().putLong(KEY_LAST_ROUND_TIME, time).apply();
    }

    public void setNextRoundTime(long time) {
        prefs().edit().putLong(KEY_NEXT_ROUND_TIME, time).apply();
    }

    public void setLastCheckTime(long time) {
        prefs().edit().putLong(KEY_LAST_CHECK_TIME, time).apply();
    }

    /**
     * True when a round change is due: no round yet, the 7 days are over, or a set next-round
     * time has come.
     */
    public boolean hasPendingRound() {
        long now = System.currentTimeMillis();
        long next = prefs().getLong(KEY_NEXT_ROUND_TIME, 0L);
        // A change is due in three cases. The first is a start of 0, when no round has begun. The
        // second is when at least ROUND_MILLIS (604800000 ms) have passed since the start, for
        // example a start 8 days ago. The third is a non-zero next time that has already been
        // reached. A next time of 0 is ignored. If the clock is set back before the start, the gap
        // is negative, so only the first or third case can fire.
        return getStartTime() == 0L || now - getStartTime() >= ROUND_MILLIS || (next != 0L && now >= next);
    }

    /**
     * True when the due change ends a round that was played (as against the very first round).
     */
    public boolean isRoundReady() {
        // Uses the same zero test as the first case of hasPendingRound. Once hasPendingRound is
        // true, this tells a first round (false) from a finished round (true).
        return getStartTime() != 0L;
    }

    /**
     * Time of the last add-time video, start of its 5-minute wait.
     */
    public long getTimeMillis() {
        // Returns 0 until saveTimeMillis has stored a time.
        return prefs().getLong(KEY_ADD_TIME_MILLIS, 0L);
    }

    public void saveTimeMillis(long time) {
        prefs().edit().putLong(KEY_ADD_TIME_MILLIS, time).apply();
    }
}
