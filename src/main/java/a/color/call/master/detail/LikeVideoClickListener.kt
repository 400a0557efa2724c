/*
 * Toggles a video's like on each tap. find() looks up stored likes by the video's id. The tap then
 * either inserts a new row or deletes every match, and posts a LikeEvent with the row and the new
 * state. Finally the button is marked selected when the video is now liked.
 */
package a.color.call.master.detail

import a.color.call.master.CallerApplication
import a.color.call.master.bean.LikeVideoItemBean
import a.color.call.master.bean.LikeVideoItemBeanDao
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.dao.DbController
import a.color.call.master.event.LikeEvent
import a.color.call.master.toLikeVideoItem

import android.view.View

import org.greenrobot.eventbus.EventBus

/**
 * The like button of a detail page. A tap stores the video in LIKE_VIDEO_ITEM_BEAN, or removes it
 * when it is stored already, and tells the like lists through LikeEvent. Rows are found by video
 * id; the row key is new, since VIDEO_ITEM_BEAN keys change whenever a category is fetched again.
 */
class LikeVideoClickListener(val bean: VideoItemBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val dao = DbController.getInstance(CallerApplication.context).likeVideoItemBeanDao
        val liked = find(bean.id)
        if (liked.isEmpty()) {
            val like = bean.toLikeVideoItem()
            // Clearing the key lets the DAO give the row a fresh one instead of the key copied
            // from the bean.
            like.id_ = null
            dao.insert(like)
            EventBus.getDefault().post(LikeEvent(like, true))
        } else {
            // Every matching row is deleted, so duplicates are cleared in one tap. The event
            // carries the first of them.
            dao.deleteInTx(liked)
            EventBus.getDefault().post(LikeEvent(liked[0], false))
        }
        v.isSelected = liked.isEmpty()
    }

    companion object {
        fun find(id: String?): List<LikeVideoItemBean> =
            DbController.getInstance(CallerApplication.context).likeVideoItemBeanDao.queryBuilder()
                .where(LikeVideoItemBeanDao.Properties.Id.eq(id)).list()
    }
}
