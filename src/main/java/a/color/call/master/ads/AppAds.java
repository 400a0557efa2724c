/*
 * Holds an id for each ad placement as a static int, read and written through instance getters and
 * setters on one shared INSTANCE. Every slot is initialized by calling generateAdIndexId, which
 * returns -1, so all slots start at -1 until a setter replaces them; sAdIndex starts at 1 on its
 * own. Setters write the static field, so a value set through INSTANCE is what every later getter
 * call returns. The four final slots have getters only and keep -1 for as long as the class is
 * loaded.
 */
package a.color.call.master.ads;

import android.content.Context;

public final class AppAds {

    /**
     * Must stay declared before every slot field: static initializers run in textual order and
     * each slot initializer calls a method on INSTANCE, so moving this line below them would make
     * those calls throw a NullPointerException.
     */
    public static final AppAds INSTANCE = new AppAds();

    /**
     * Starts at 1 and is changed only by setSAdIndex; generateAdIndexId neither reads nor advances
     * it, so the slot ids do not depend on it.
     */
    private static int sAdIndex = 1;
    /**
     * Like every slot below, this evaluates to -1 at class load, for example SPLASH_AD = -1 and
     * SET_VIDEO_AD = -1, so all slots share one value until set.
     */
    private static int SPLASH_AD = INSTANCE.generateAdIndexId();//闪屏广告
    private static int SET_VIDEO_AD = INSTANCE.generateAdIndexId();
    private static int SET_SUC_VIDEO_AD = INSTANCE.generateAdIndexId();//设置成功-视频
    private static int LIST_VIDEO_AD = INSTANCE.generateAdIndexId();
    private static int LIST_VIDEO_RECOMMEND_AD = INSTANCE.generateAdIndexId();
    private static int MY_CALLER_BACK_VIDEO_AD = INSTANCE.generateAdIndexId();//MY CALLER返回-视频
    private static int ABOUT_US_BACK_VIDEO_AD = INSTANCE.generateAdIndexId();//ABOUT返回-视频
    private static int SET_SUC_BANNER_AD = INSTANCE.generateAdIndexId();//设置成功-banner
    private static int DETAIL_ACTIVITY_BACK_AD = INSTANCE.generateAdIndexId();//详情返回
    private static int BACK_SAVE_BANNER_AD = INSTANCE.generateAdIndexId();//返回-banner
    private static int VIDEO_UPDATE = INSTANCE.generateAdIndexId();//视频更新广告位
    private static int UNLOCK_A_VIDEO_AD = INSTANCE.generateAdIndexId();//解锁-A-视频
    private static int UNLOCK_B_VIDEO_AD = INSTANCE.generateAdIndexId();//解锁-B-视频
    private static int UNLOCK_INTERACTION_AD = INSTANCE.generateAdIndexId();//解锁-间插
    private static int TAB_INTERACTION_AD = INSTANCE.generateAdIndexId();//TAB-间插
    private static int FIRST_TIME_SET_EXCLUSIVE_CALL_SHOW_AD = INSTANCE.generateAdIndexId();//第一次设置专属call show
    private static int SET_EXCLUSIVE_CALL_SHOW_AD = INSTANCE.generateAdIndexId();//设置专属call show
    private static int SET_EXCLUSIVE_SUCCESS_AD = INSTANCE.generateAdIndexId();//设置专属成功
    private static int FIRST_SET_WALLPAPER_VIDEO_AD = INSTANCE.generateAdIndexId();
    private static int SET_WALLPAPER_VIDEO_AD = INSTANCE.generateAdIndexId();
    private static int SET_WALLPAPER_SUC_AD = INSTANCE.generateAdIndexId();
    private static int SET_RING_TONG_VIDEO_AD = INSTANCE.generateAdIndexId();//设置铃声-视频
    private static int SET_RING_TONG_SUC_AD = INSTANCE.generateAdIndexId();//设置铃声成功
    private static int SCROLL_INTERACTION_AD = INSTANCE.generateAdIndexId();
    private static int IN_CALL_NOT_ACCEPTED_AD = INSTANCE.generateAdIndexId();//来电未接
    private static int OUT_CALL_NOT_ACCEPTED_AD = INSTANCE.generateAdIndexId();//去电未接
    private static int IN_CALL_ACCEPTED_AD = INSTANCE.generateAdIndexId();
    private static int EXIT_THANKS_AD = INSTANCE.generateAdIndexId();//退出广告
    /**
     * From here on the slots are final, so they keep the -1 from generateAdIndexId and have no
     * setters; their getters always return -1.
     */
    private static final int SHORT_MESSAGE_AD = INSTANCE.generateAdIndexId();//短信广告
    private static final int SHORT_MESSAGE_INTERACTION_AD = INSTANCE.generateAdIndexId();//短信间插广告
    private static final int DIY_CALL_SHOW_AD = INSTANCE.generateAdIndexId();
    private static final int MY_CALL_SHOW_INTERACTION_AD = INSTANCE.generateAdIndexId();//MY CALL SHOW 间插广告

    public final int getDIY_CALL_SHOW_AD() {
        return DIY_CALL_SHOW_AD;
    }

    /**
     * This and getSHORT_MESSAGE_AD read final slots, so both return -1 on every call.
     */
    public final int getSHORT_MESSAGE_INTERACTION_AD() {
        return SHORT_MESSAGE_INTERACTION_AD;
    }

    public final int getSHORT_MESSAGE_AD() {
        return SHORT_MESSAGE_AD;
    }

    public final int getEXIT_THANKS_AD() {
        return EXIT_THANKS_AD;
    }

    /**
     * Overwrites the exit slot with any int, with no range check; passing -1 restores the starting
     * value.
     */
    public final void setEXIT_THANKS_AD(int i) {
        EXIT_THANKS_AD = i;
    }

    /**
     * Reads the static field, so it reflects the last setIN_CALL_ACCEPTED_AD call, or -1 if none
     * has run.
     */
    public final int getIN_CALL_ACCEPTED_AD() {
        return IN_CALL_ACCEPTED_AD;
    }

    public final int getIN_CALL_NOT_ACCEPTED_AD() {
        return IN_CALL_NOT_ACCEPTED_AD;
    }

    public final int getOUT_CALL_NOT_ACCEPTED_AD() {
        return OUT_CALL_NOT_ACCEPTED_AD;
    }

    public final int getSCROLL_INTERACTION_AD() {
        return SCROLL_INTERACTION_AD;
    }

    public final int getSET_SUC_BANNER_AD() {
        return SET_SUC_BANNER_AD;
    }

    public final int getSET_SUC_VIDEO_AD() {
        return SET_SUC_VIDEO_AD;
    }

    public final int getSET_VIDEO_AD() {
        return SET_VIDEO_AD;
    }

    /**
     * Private, so INSTANCE is the only object; since all state is static, any other instance would
     * share the same fields anyway.
     */
    private AppAds() {
    }

    /**
     * Returns -1 on every call and ignores sAdIndex; every slot initializer above takes its
     * starting value from this call.
     */
    public final int generateAdIndexId() {
        return -1;
    }

    /**
     * The body is empty, so context is not used and no slot id changes when this is called.
     */
    public final void init(Context context) {
    }

    /**
     * The parameter shadows the static field, hence the class-qualified AppAds.sAdIndex on the
     * left; without it the assignment would only reassign the parameter.
     */
    public final void setSAdIndex(int sAdIndex) {
        AppAds.sAdIndex = sAdIndex;
    }

    /**
     * Unlike setSAdIndex, the parameter name differs from the field in case, so the bare name on
     * the left refers to the static field.
     */
    public final void setSPLASH_AD(int sPLASH_AD) {
        SPLASH_AD = sPLASH_AD;
    }

    public final void setSET_VIDEO_AD(int sET_VIDEO_AD) {
        SET_VIDEO_AD = sET_VIDEO_AD;
    }

    public final void setSET_SUC_VIDEO_AD(int sET_SUC_VIDEO_AD) {
        SET_SUC_VIDEO_AD = sET_SUC_VIDEO_AD;
    }

    public final void setLIST_VIDEO_AD(int lIST_VIDEO_AD) {
        LIST_VIDEO_AD = lIST_VIDEO_AD;
    }

    public final void setLIST_VIDEO_RECOMMEND_AD(int lIST_VIDEO_RECOMMEND_AD) {
        LIST_VIDEO_RECOMMEND_AD = lIST_VIDEO_RECOMMEND_AD;
    }

    public final void setMY_CALLER_BACK_VIDEO_AD(int mY_CALLER_BACK_VIDEO_AD) {
        MY_CALLER_BACK_VIDEO_AD = mY_CALLER_BACK_VIDEO_AD;
    }

    public final void setABOUT_US_BACK_VIDEO_AD(int aBOUT_US_BACK_VIDEO_AD) {
        ABOUT_US_BACK_VIDEO_AD = aBOUT_US_BACK_VIDEO_AD;
    }

    /**
     * Example: after setSET_SUC_BANNER_AD(7), getSET_SUC_BANNER_AD returns 7 to any caller, since
     * the field is static.
     */
    public final void setSET_SUC_BANNER_AD(int sET_SUC_BANNER_AD) {
        SET_SUC_BANNER_AD = sET_SUC_BANNER_AD;
    }

    public final void setDETAIL_ACTIVITY_BACK_AD(int dETAIL_ACTIVITY_BACK_AD) {
        DETAIL_ACTIVITY_BACK_AD = dETAIL_ACTIVITY_BACK_AD;
    }

    public final void setBACK_SAVE_BANNER_AD(int bACK_SAVE_BANNER_AD) {
        BACK_SAVE_BANNER_AD = bACK_SAVE_BANNER_AD;
    }

    public final void setVIDEO_UPDATE(int vIDEO_UPDATE) {
        VIDEO_UPDATE = vIDEO_UPDATE;
    }

    public final void setUNLOCK_A_VIDEO_AD(int uNLOCK_A_VIDEO_AD) {
        UNLOCK_A_VIDEO_AD = uNLOCK_A_VIDEO_AD;
    }

    public final void setUNLOCK_B_VIDEO_AD(int uNLOCK_B_VIDEO_AD) {
        UNLOCK_B_VIDEO_AD = uNLOCK_B_VIDEO_AD;
    }

    public final void setUNLOCK_INTERACTION_AD(int uNLOCK_INTERACTION_AD) {
        UNLOCK_INTERACTION_AD = uNLOCK_INTERACTION_AD;
    }

    public final void setTAB_INTERACTION_AD(int tAB_INTERACTION_AD) {
        TAB_INTERACTION_AD = tAB_INTERACTION_AD;
    }

    public final void setFIRST_TIME_SET_EXCLUSIVE_CALL_SHOW_AD(int fIRST_TIME_SET_EXCLUSIVE_CALL_SHOW_AD) {
        FIRST_TIME_SET_EXCLUSIVE_CALL_SHOW_AD = fIRST_TIME_SET_EXCLUSIVE_CALL_SHOW_AD;
    }

    public final void setSET_EXCLUSIVE_CALL_SHOW_AD(int sET_EXCLUSIVE_CALL_SHOW_AD) {
        SET_EXCLUSIVE_CALL_SHOW_AD = sET_EXCLUSIVE_CALL_SHOW_AD;
    }

    public final void setSET_EXCLUSIVE_SUCCESS_AD(int sET_EXCLUSIVE_SUCCESS_AD) {
        SET_EXCLUSIVE_SUCCESS_AD = sET_EXCLUSIVE_SUCCESS_AD;
    }

    public final void setFIRST_SET_WALLPAPER_VIDEO_AD(int fIRST_SET_WALLPAPER_VIDEO_AD) {
        FIRST_SET_WALLPAPER_VIDEO_AD = fIRST_SET_WALLPAPER_VIDEO_AD;
    }

    public final void setSET_WALLPAPER_VIDEO_AD(int sET_WALLPAPER_VIDEO_AD) {
        SET_WALLPAPER_VIDEO_AD = sET_WALLPAPER_VIDEO_AD;
    }

    public final void setSET_WALLPAPER_SUC_AD(int sET_WALLPAPER_SUC_AD) {
        SET_WALLPAPER_SUC_AD = sET_WALLPAPER_SUC_AD;
    }

    public final void setSET_RING_TONG_VIDEO_AD(int sET_RING_TONG_VIDEO_AD) {
        SET_RING_TONG_VIDEO_AD = sET_RING_TONG_VIDEO_AD;
    }

    public final void setSET_RING_TONG_SUC_AD(int sET_RING_TONG_SUC_AD) {
        SET_RING_TONG_SUC_AD = sET_RING_TONG_SUC_AD;
    }

    public final void setSCROLL_INTERACTION_AD(int sCROLL_INTERACTION_AD) {
        SCROLL_INTERACTION_AD = sCROLL_INTERACTION_AD;
    }

    /**
     * The parameter name differs from the field, but the value still goes to
     * IN_CALL_NOT_ACCEPTED_AD, which getIN_CALL_NOT_ACCEPTED_AD reads back.
     */
    public final void setIN_CALL_NOT_ACCEPTED_AD(int iNCALLW_AD) {
        IN_CALL_NOT_ACCEPTED_AD = iNCALLW_AD;
    }

    public final void setOUT_CALL_NOT_ACCEPTED_AD(int oUTCALL_AD) {
        OUT_CALL_NOT_ACCEPTED_AD = oUTCALL_AD;
    }

    public final void setIN_CALL_ACCEPTED_AD(int iNCALLA_AD) {
        IN_CALL_ACCEPTED_AD = iNCALLA_AD;
    }

    public final int getUNLOCK_B_VIDEO_AD() {
        return UNLOCK_B_VIDEO_AD;
    }

    public final int getDETAIL_ACTIVITY_BACK_AD() {
        return DETAIL_ACTIVITY_BACK_AD;
    }

    /**
     * Returns 1 unless setSAdIndex has stored another value; no other method here reads this
     * field.
     */
    public final int getSAdIndex() {
        return sAdIndex;
    }

    public final int getABOUT_US_BACK_VIDEO_AD() {
        return ABOUT_US_BACK_VIDEO_AD;
    }

    /**
     * Returns -1 until setSPLASH_AD runs, since the field's initializer took its value from
     * generateAdIndexId.
     */
    public final int getSPLASH_AD() {
        return SPLASH_AD;
    }

    public final int getLIST_VIDEO_AD() {
        return LIST_VIDEO_AD;
    }

    public final int getLIST_VIDEO_RECOMMEND_AD() {
        return LIST_VIDEO_RECOMMEND_AD;
    }

    public final int getMY_CALLER_BACK_VIDEO_AD() {
        return MY_CALLER_BACK_VIDEO_AD;
    }

    public final int getBACK_SAVE_BANNER_AD() {
        return BACK_SAVE_BANNER_AD;
    }

    public final int getVIDEO_UPDATE() {
        return VIDEO_UPDATE;
    }

    public final int getUNLOCK_A_VIDEO_AD() {
        return UNLOCK_A_VIDEO_AD;
    }

    public final int getUNLOCK_INTERACTION_AD() {
        return UNLOCK_INTERACTION_AD;
    }

    public final int getTAB_INTERACTION_AD() {
        return TAB_INTERACTION_AD;
    }

    public final int getFIRST_TIME_SET_EXCLUSIVE_CALL_SHOW_AD() {
        return FIRST_TIME_SET_EXCLUSIVE_CALL_SHOW_AD;
    }

    public final int getSET_EXCLUSIVE_CALL_SHOW_AD() {
        return SET_EXCLUSIVE_CALL_SHOW_AD;
    }

    public final int getSET_EXCLUSIVE_SUCCESS_AD() {
        return SET_EXCLUSIVE_SUCCESS_AD;
    }

    public final int getFIRST_SET_WALLPAPER_VIDEO_AD() {
        return FIRST_SET_WALLPAPER_VIDEO_AD;
    }

    public final int getSET_WALLPAPER_VIDEO_AD() {
        return SET_WALLPAPER_VIDEO_AD;
    }

    public final int getSET_WALLPAPER_SUC_AD() {
        return SET_WALLPAPER_SUC_AD;
    }

    public final int getSET_RING_TONG_VIDEO_AD() {
        return SET_RING_TONG_VIDEO_AD;
    }

    public final int getSET_RING_TONG_SUC_AD() {
        return SET_RING_TONG_SUC_AD;
    }

    /**
     * Reads a final slot, so this returns -1 on every call.
     */
    public final int getMY_CALL_SHOW_INTERACTION_AD() {
        return MY_CALL_SHOW_INTERACTION_AD;
    }
}
