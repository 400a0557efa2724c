/*
 * Serves the scratch-card and lottery-phone slot ids through static getters, each returning a
 * fixed number, in a class that cannot be instantiated. It shares its simple name with the nested
 * AdConfig.AdIds, and both classes have a getRewardDialogAdId, so the import decides which number
 * a caller receives.
 */
package org.ixrenix.coingame.ads;

/**
 * Ad slot ids of the scratch cards and the lottery phone (the other games' slots are in
 * AdConfig.AdIds). Each id is a slot number that AppAdManager loads and reports under.
 */
public final class AdIds {

    private AdIds() {
    }

    /** Reward video that unlocks a time-limited scratch card. */
    public static int timeLimitAdId() {
        return 2001;
    }

    /** Reward video of the scratch detail's "play again" prompt. */
    public static int getPlayAdId() {
        return 2002;
    }

    /** Reward video that doubles a scratch-card result. */
    public static int getResultAdId() {
        return 2003;
    }

    /** Express ad of the scratch reward dialog (RewardDialog2). */
    public static int getRewardDialogAdId() {
        return 2004;
    }

    /** Express ad of the lottery phone's video-result dialog. */
    public static int resultAdId() {
        return 2101;
    }

    /** Express ad of the lottery phone's coin dialog. */
    public static int dialogAdId() {
        return 2102;
    }

    /** Express ads of the doubled-shards dialogs, gifts "1" to "4". */
    public static int doubleGift1AdId() {
        // Gift n from one to four maps to 2110+n, so gift 2 gets 2112.
        return 2111;
    }

    public static int doubleGift2AdId() {
        return 2112;
    }

    public static int doubleGift3AdId() {
        return 2113;
    }

    public static int doubleGift4AdId() {
        return 2114;
    }
}
