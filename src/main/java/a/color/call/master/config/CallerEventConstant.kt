/*
 * Gathers event-name strings in one object so every screen sends the same id for the same action.
 * They are plain val, not const val, so Java callers read them through INSTANCE getters.
 */
package a.color.call.master.config

/**
 * Statistics event names shared by several screens; each value is the event id sent with
 * UMSdkHelper / StatisticSdkHelper.
 */
object CallerEventConstant {
    val MAIN_TYPETAB_CLICK = "main_typetab_click"
    val MAIN_RECOMMEND_PAGESHOW = "main_recommend_pageshow"
    val VIDEO_EFFECTCHOOSE_SETCLICK = "video_effectchoose_setclick"
    val VIDEO_EFFECTCHOOSE_CONTACTCLICK = "video_effectchoose_contactclick"
    val VIDEO_EFFECTCHOOSE_MUSICCLICK = "video_effectchoose_musicclick"
    val VIDEO_EFFECTCHOOSE_CLOSECLICK = "video_effectchoose_closeclick"
}
