/*
 * Statistics event names for the lottery phone game. The companion has no @JvmStatic, so Java code
 * calls them as StatEvents.Companion.drawCountsEvent() and so on. Each call returns the same fixed
 * string.
 */
package org.ixrenix.coingame.event

/**
 * Statistics event names of the lottery phone game (LotteryPhoneTracker).
 */
class StatEvents {
    companion object {
        fun drawCountsEvent(): String = "LotteryPhone_draw_counts"
        fun pageShownEvent(): String = "LotteryPhone_page_show"
        fun drawResultEvent(): String = "LotteryPhone_draw_result"
        fun drawCountsSecondaryEvent(): String = "LotteryPhone_draw_counts_2"
        fun tabSelectedEvent(): String = "LotteryPhone_tab_selected"
        fun tabLeftEvent(): String = "LotteryPhone_tab_left"
        fun adClickEvent(): String = "LotteryPhone_ad_click"
        fun dismissEvent(): String = "LotteryPhone_dismiss"
    }
}
