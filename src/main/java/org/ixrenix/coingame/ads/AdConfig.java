/*
 * Gathers the coin game's ad slot ids in one place. Fixed slots are public int constants, the rest
 * come from static getters on the nested AdIds, and one is wrapped in a Slot object. Callers pass
 * these numbers to the ad loader and match them against ad events, so any two slots that must be
 * told apart need different values. Several getters share the value -1, so an event can never be
 * traced back to one of them. The class holds no state, and INSTANCE exists only so the one
 * instance getter can be called.
 */
package org.ixrenix.coingame.ads;

/**
 * The ad slots (module ids) of the coin game, as passed to AppAdManager.loadAd and compared with
 * the ids of the ad events. Each slot has its own id; -1 stands for "no ad slot".
 */
public final class AdConfig {
    /**
     * Sole instance, which the private constructor makes the only one. Java callers need it for
     * getVideoAdId, because that method is not static.
     */
    public static final AdConfig INSTANCE = new AdConfig();

    /** No ad slot: pages skip loading for it. */
    private static final int NO_SLOT = -1;

    /**
     * Public static final int constants are inlined into calling classes when those classes
     * compile. A changed value here therefore takes effect only after they are rebuilt, while the
     * getters below are read at run time.
     */
    public static final int AD_ID_REWARD = 1001;
    public static final int AD_ID_DOUBLE = 1002;
    public static final int AD_ID_NEXT = 1003;
    public static final int REWARD_AD = 1004;
    public static final int PRIZE_AD = 1005;
    public static final int SHOW_AD_REWARD_AD_ID = 1006;
    public static final int DIRECT_REWARD_AD_ID = 1007;
    public static final int DOUBLE_REWARD_AD_ID = 1008;
    public static final int LUCKY_PAN_AD_ID = 1101;
    public static final int LUCK_PAN_GIFT_A_VIDEO = 1102;
    public static final int LUCK_PAN_GIFT_B_EXPRESS = 1103;
    public static final int LUCK_PAN_SHOW_AD_VIDEO = 1104;
    public static final int LUCK_PAN_SHOW_AD_DIALOG = 1105;
    public static final int LUCK_PAN_DOUBLE_VIDEO = 1106;
    public static final int LUCK_PAN_DOUBLE_DIALOG = 1107;
    public static final int LUCK_PAN_DOUBLE_RESULT = 1108;
    public static final int LUCK_PAN_DIRECT_DIALOG = 1109;
    public static final int LUCK_PAN_RESULT = 1110;
    private static final int ANSWER_ERROR_AD_ID = 1201;
    private static final int FUNCTION_LIST_VIDEO_AD_ID = 1301;

    /** The reward video of the back red package; its module id is AdIds.getRewardVideoAdId(). */
    public static final Slot REWARD_VIDEO = new Slot(AdIds.REWARD_VIDEO_AD_ID);

    private AdConfig() {
    }

    /** The reward video of the function list's video mission. */
    public int getVideoAdId() {
        return FUNCTION_LIST_VIDEO_AD_ID;
    }

    /** The feed ad of the idiom quiz's wrong-answer dialog. */
    public static int getAnswerErrorAdId() {
        return ANSWER_ERROR_AD_ID;
    }

    /** One ad slot. */
    public static final class Slot {
        private final int moduleId;

        /**
         * Package-private, so only code in this package can create a slot.
         */
        Slot(int moduleId) {
            this.moduleId = moduleId;
        }

        public int getModuleId() {
            return moduleId;
        }
    }

    public static final class AdIds {
        /**
         * Package-private. Code outside the package reads it through getRewardVideoAdId.
         */
        static final int REWARD_VIDEO_AD_ID = 1401;

        public static final int infoAdId = 1501;
        public static final int expressAdId = 1502;
        public static final int doubleRewardAdId = 1503;
        public static final int lateRewardAdId = 1504;
        public static final int luckShardAdId = 1505;
        public static final int rewardAdIdA = 1506;
        public static final int rewardAdIdB = 1507;
        public static final int rewardAdIdC = 1508;
        public static final int idiom888AdId = 1509;
        public static final int case13AdId = 1510;

        private AdIds() {
        }

        /** The reward video that unlocks the novice withdraw. */
        public static int getRewardAdId() {
            return 1601;
        }

        public static int getRewardVideoAdId() {
            return REWARD_VIDEO_AD_ID;
        }

        /** The feed ad of the reward-video result dialog. */
        public static int rewardVideoResultAdId() {
            return 1602;
        }

        /** The feed ad of the scratch-card reward dialog. */
        public static int getRewardDialogAdId() {
            // The top-level AdIds has a method of the same name that returns 2004, so which id a
            // caller gets depends on which AdIds it names.
            return 1604;
        }

        /** The full-screen video before a game card of the function list. */
        public static int getAdFullVideoSlotId() {
            return 1603;
        }

        /**
         * These four getters all return -1, so code that loads or compares by them cannot tell the
         * four apart.
         */
        public static int getEmptySlotId() {
            return NO_SLOT;
        }

        public static int getDefaultAdId() {
            return NO_SLOT;
        }

        public static int getDefaultId() {
            return NO_SLOT;
        }

        public static int getSkipPreloadAdPosId() {
            return NO_SLOT;
        }

        public static int getIdiomRewardAdId() {
            return 1701;
        }

        public static int getIdiomRetryAdId() {
            return 1702;
        }

        public static int getIdiomTimeAdId() {
            return 1703;
        }

        public static int getLotteryPhoneLoadAdId() {
            return 1801;
        }

        public static int getLotteryPhoneRetryAdId() {
            return 1802;
        }

        public static int getGiftOneDialogAdId() {
            return 1901;
        }

        public static int getGiftTwoDialogAdId() {
            return 1902;
        }

        public static int getGiftThreeDialogAdId() {
            return 1903;
        }

        public static int getGiftFourDialogAdId() {
            return 1904;
        }

        /**
         * Each gift n from one to four has a dialog id of 1900+n above and a reward id of 1910+n
         * here. Gift 3, for example, uses 1903 and 1913.
         */
        public static int getGiftOneRewardAdId() {
            return 1911;
        }

        public static int getGiftTwoRewardAdId() {
            return 1912;
        }

        public static int getGiftThreeRewardAdId() {
            return 1913;
        }

        public static int getGiftFourRewardAdId() {
            return 1914;
        }
    }
}
