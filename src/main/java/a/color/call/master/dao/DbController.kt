/*
 * Gives the app one shared greenDAO database, "video.db", and exposes its four DAOs from a single
 * session opened in the constructor. The VideoTab helpers delete, query and update rows by Name or
 * Id. The CallShowPresent helpers store presents keyed by phone number. Saving presents also keeps
 * the callShowId set in DbManager.INSTANCE in step with what was written. getInstance must be used
 * to get the one instance, which keeps the Context of its first caller.
 */
package a.color.call.master.dao

import a.color.call.master.bean.CallShowPresent
import a.color.call.master.bean.CallShowPresentDao
import a.color.call.master.bean.DaoMaster
import a.color.call.master.bean.DaoSession
import a.color.call.master.bean.LikeVideoItemBeanDao
import a.color.call.master.bean.VideoItemBeanDao
import a.color.call.master.bean.VideoTab
import a.color.call.master.bean.VideoTabDao

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import java.util.HashSet

class DbController(private val context: Context) {

    private val DB_NAME = "video.db"
    /**
     * The helper is created in init, so the lazy null checks in the getters below only matter if
     * it is cleared to null later.
     */
    private var mHelper: DaoMaster.DevOpenHelper? = null
    private val mDaoMaster: DaoMaster
    private val mDaoSession: DaoSession

    val videoTabDao: VideoTabDao
    val likeVideoItemBeanDao: LikeVideoItemBeanDao
    val videoItemBeanDao: VideoItemBeanDao
    val callShowPresentDao: CallShowPresentDao

    private val readableDatabase: SQLiteDatabase
        get() {
            if (mHelper == null) {
                mHelper = DaoMaster.DevOpenHelper(context, DB_NAME, null)
            }
            return mHelper!!.readableDatabase
        }

    private val writableDatabase: SQLiteDatabase
        get() {
            if (mHelper == null) {
                mHelper = DaoMaster.DevOpenHelper(context, DB_NAME, null)
            }
            return mHelper!!.writableDatabase
        }

    init {
        mHelper = DaoMaster.DevOpenHelper(context, DB_NAME, null)
        mDaoMaster = DaoMaster(writableDatabase)
        // All four DAOs come from this one session, so they share its entity cache.
        mDaoSession = mDaoMaster.newSession()
        videoTabDao = mDaoSession.videoTabDao
        likeVideoItemBeanDao = mDaoSession.likeVideoItemBeanDao
        videoItemBeanDao = mDaoSession.videoItemBeanDao
        callShowPresentDao = mDaoSession.callShowPresentDao
    }

    /**
     * 删除指定条目
     */
    fun delete(whereCluse: String) {
        // Every VideoTab row whose Name equals the argument is removed. Entities already loaded
        // stay in the session cache, because the delete skips detaching them.
        val queryBuilder = videoTabDao.queryBuilder()
        queryBuilder.where(VideoTabDao.Properties.Name.eq(whereCluse))
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()

    }


    /**
     * 插入一条记录
     */
    fun insert(videoTab: VideoTab): Long {
        // Returns the row id that the insert produced.
        return videoTabDao.insert(videoTab)
    }

    fun insertOrReplace(videoTabs: List<VideoTab>) {
        // All rows are written in one transaction, and a row whose key already exists is
        // overwritten.
        videoTabDao.insertOrReplaceInTx(videoTabs)
    }

    /**
     * Before saving, each present's old callShowId is dropped from the shared set, and then every
     * new one is added. For example, with stored Num "A" → id 5 and set {5, 7}, saving Num "A"
     * with id 9 leaves {7, 9}.
     */
    fun insertOrReplaceCallShowPresents(callShowPresents: List<CallShowPresent>) {
        for (pre in callShowPresents) {
            val qb = callShowPresentDao
                    .queryBuilder()
            qb.where(CallShowPresentDao.Properties.Num
                    .eq(pre.num))
            // unique() expects at most one stored row per Num, and it gives null when none
            // matches.
            val callShowPresent = qb.build().unique()
            if (callShowPresent != null && DbManager.INSTANCE.specifiesSet != null && DbManager.INSTANCE.specifiesSet!!.contains(callShowPresent.callShowId)) {
                if (DbManager.INSTANCE.specifiesSet != null) {
                    DbManager.INSTANCE.specifiesSet!!.remove(callShowPresent.callShowId)
                }
            }
        }
        callShowPresentDao.insertOrReplaceInTx(callShowPresents)
        // The set is created on the first save if nothing has filled it yet.
        if (DbManager.INSTANCE.specifiesSet == null) {
            DbManager.INSTANCE.specifiesSet = HashSet()
        }
        for (pre in callShowPresents) {
            DbManager.INSTANCE.specifiesSet!!.add(pre.callShowId)
        }
    }

    fun searchAll(): List<VideoTab> {
        // Returns every VideoTab row with no filter and no ordering.
        return videoTabDao.queryBuilder().list()
    }


    /**
     * 根据条件查询
     */
    fun searchByWhere(wherecluse: String): List<VideoTab> {
        val queryBuilder = videoTabDao.queryBuilder()
        queryBuilder.where(VideoTabDao.Properties.Name.eq(wherecluse))
        return queryBuilder.build().list()
    }


    /**
     * Returns the single present stored for this number, or null when none is stored.
     */
    fun searchCallShowPresentByNum(num: String?): CallShowPresent? {
        val builder = callShowPresentDao.queryBuilder()
        builder.where(CallShowPresentDao.Properties.Num.eq(num))
        return builder.build().unique()
    }

    /**
     * 修改一条数据
     */
    fun update(videoTab: VideoTab) {
        val queryBuilder = videoTabDao.queryBuilder()
        queryBuilder.where(VideoTabDao.Properties.Id.eq(videoTab.id))
        // Calling update with an id that has no stored row does nothing, so no row is written.
        val unique = queryBuilder.build().unique()
        if (null != unique) {
            videoTabDao
                    .update(videoTab)
        }
    }

    companion object {
        private var mDbController: DbController? = null

        /**
         * The check is repeated inside the lock so that two threads racing on the first call still
         * build only one instance. Contexts from later calls are ignored.
         */
        fun getInstance(context: Context): DbController {
            if (mDbController == null) {
                synchronized(DbController::class.java) {
                    if (mDbController == null) {
                        mDbController = DbController(context)
                    }
                }
            }
            return mDbController!!
        }
    }
}
