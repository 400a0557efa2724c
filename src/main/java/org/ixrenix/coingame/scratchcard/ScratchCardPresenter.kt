/*
 * Shows scratch cards in a list and tracks which of two card types ("TYPE_A" or "TYPE_B") is
 * playable, rotating the type and resetting play counts on a two-hour schedule. On construction it
 * first catches up on any two-hour periods that passed since the last stored switch, using
 * SharedPreferences-style storage in SpUtils2. It then starts a one-second main-thread ticker that
 * hands each tick to CardTypeSwitcher. Each bound row hides its countdown and accepts clicks only
 * when its type matches the stored current type. The companion accessors let the helper classes
 * reach private state, and release() must be called to stop the ticker.
 */
package org.ixrenix.coingame.scratchcard

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.MessageFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import org.ixrenix.coingame.R
import org.ixrenix.coingame.bean.ScratchItemBean
import org.ixrenix.coingame.holder.UserDataUtils
import org.ixrenix.coingame.utils.DisplayUtils
import org.ixrenix.coingame.utils.ImageLoader
import org.ixrenix.coingame.utils.SpUtils2

/**
 * 刮刮卡
 * 切换规则：
 * 1，类型，分为 A 和 B
 * 2，进入当前页面时，根据上次切换时间判断切换到哪个类型
 */
class ScratchCardPresenter(mDatas: ArrayList<ScratchItemBean>, private val callItemClick: ItemClickCallback) :
    BaseQuickAdapter<ScratchItemBean, BaseViewHolder>(R.layout.game_adapter_scratch_card, mDatas) {

    /**
     * Ticker subscription created in init; it keeps emitting until release() disposes it.
     */
    private val disposable: Disposable
    /**
     * Today's two-hour boundary timestamps, rebuilt by updatePointInTimes and scanned in convert
     * for the next upcoming boundary.
     */
    private val pointInTimes = ArrayList<Long>()

    /**
     * 7,200,000 ms, so one day splits into 12 periods.
     */
    private val changeInterval = 60 * 1000L * 60 * 2 //两小时

    init {
        updatePointInTimes()

        // Ticks begin at construction. Each one reaches CardTypeSwitcher on the main thread, and
        // errors go to StackTracePrinter.
        disposable = Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CardTypeSwitcher(this), StackTracePrinter.INSTANCE)
    }

    /**
     * Zeroes playCount on the persisted card list from UserDataUtils and writes it back as JSON.
     * The adapter's own item list is not touched.
     */
    private fun resetPlayCounts() {
        val datas = UserDataUtils.INSTANCE.getScratchCards()
        datas.forEach {
            it.playCount = 0
        }

        val json = Gson().toJson(datas)
        SpUtils2.put("SCRATCH_CARD", json)
    }

    private fun updatePointInTimes() {

        val calendar = Calendar.getInstance()
        val date = Date()
        calendar.time = date
        //当天零点
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val firstPointInTime = calendar.time.time

        val OneDayTime = 24 * 60 * 60 * 1000L
        val currentTime = System.currentTimeMillis()

        pointInTimes.clear()
        if (currentTime < (firstPointInTime + OneDayTime)) {
            // 86,400,000 / 7,200,000 = 12, so the points are midnight plus 2h, 4h, and so on up to
            // 24h.
            val num = OneDayTime / changeInterval

            for (i in 1..num) {
                pointInTimes.add(firstPointInTime + i * changeInterval)
            }
        }

        //卡上次切换的时间
        var lastSwitchTime = SpUtils2.getLongOrDefault("LAST_CHANGE_CARD_TYPE_TIME", 0L)

        //首次进入游戏没有记录时，记录当天零点；
        if (lastSwitchTime == 0L) {
            // On first run the baseline is today's midnight, so the elapsed-period count below
            // starts from 00:00.
            SpUtils2.put("LAST_CHANGE_CARD_TYPE_TIME", firstPointInTime)
            lastSwitchTime = firstPointInTime
        }

        //两次切换之间有多少个2小时
        var timeInterval = currentTime - lastSwitchTime
        // Whole periods since the last switch. Example: the last switch was at 00:00 and it is now
        // 05:30, so 5.5h / 2h = 2.
        val num = timeInterval / changeInterval

        //当前卡类型
        val currentCardType = SpUtils2.getStringOrDefault("LAST_SCRATCH_CARD_TYPE", "TYPE_A")

        if (num > 0) {
            resetPlayCounts()
            // Advancing by whole periods keeps the stored time on the two-hour grid. In the
            // example, 00:00 moves to 04:00 rather than to 05:30.
            SpUtils2.put(
                "LAST_CHANGE_CARD_TYPE_TIME",
                SpUtils2.getLong("LAST_CHANGE_CARD_TYPE_TIME") + num * changeInterval
            )

        }

        // An odd number of elapsed periods flips the type and an even number leaves it. For
        // example, 3 periods turn TYPE_A into TYPE_B, while 2 keep TYPE_A.
        if (num % 2 != 0L) {
            SpUtils2.put(
                "LAST_SCRATCH_CARD_TYPE",
                if (currentCardType == "TYPE_A") "TYPE_B" else "TYPE_A"
            )
        }
    }


    /**
     * Stops the one-second ticker so it stops driving CardTypeSwitcher with this adapter.
     */
    fun release() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    private fun setTimeText(timeText: String) {
        // Writes the countdown text into every row that currently has a view. Positions without a
        // laid-out view return null and are skipped.
        for (i in 0 until itemCount) {
            val view =  getViewByPosition(i, R.id.tv_time) as AppCompatTextView?
            if (view != null) {
                view.text = timeText
            }
        }
    }

    override fun convert(helper: BaseViewHolder, itemBean: ScratchItemBean) {

        ImageLoader.load(mContext, itemBean.data.banner, helper.getView<ImageView>(R.id.iv_item))

        val tvPlayCount: TextView = helper.getView<AppCompatTextView>(R.id.tv_play_time)
        val tvCash: TextView = helper.getView<AppCompatTextView>(R.id.tv_win_cash)

        val clTime: ViewGroup = helper.getView<ConstraintLayout>(R.id.cl_time)
        val tvTime = helper.getView<AppCompatTextView>(R.id.tv_time)


        // A maxPlayCount of zero or less hides the play counter entirely.
        if (itemBean.maxPlayCount <= 0) {
            tvPlayCount.text = ""
            tvPlayCount.visibility = View.GONE
        } else {
            tvPlayCount.visibility = View.VISIBLE
            tvPlayCount.text = MessageFormat.format(
                mContext.getString(R.string.game_scratch_card_times),
                itemBean.playCount,
                itemBean.maxPlayCount
            )
            // View elevation exists only from API 21, so older devices get no shadow.
            if (Build.VERSION.SDK_INT >= 21) {
                tvPlayCount.elevation = DisplayUtils.dpToPx(mContext, 4f).toFloat()
            }
        }

        tvCash.text = MessageFormat.format(mContext.getString(R.string.game_rmb_unit_), itemBean.data.cash)

        // The playable type comes from storage, defaulting to TYPE_A, as maintained by
        // updatePointInTimes.
        val currentCardType = SpUtils2.getStringOrDefault("LAST_SCRATCH_CARD_TYPE", "TYPE_A")
        var timeInterval = 0L
        var currentTime = System.currentTimeMillis()
        try {
            // Takes the gap to the first boundary after now. If every point is already past,
            // timeInterval stays 0.
            for (i in pointInTimes.indices) {
                val time = pointInTimes[i]
                if (currentTime < time) {
                    timeInterval = pointInTimes[i] - currentTime
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (timeInterval < 1000) {
        }

        // A card of the other type shows its countdown and swallows clicks. A card of the current
        // type hides the countdown and routes clicks through ScratchItemClickListener with its
        // holder and bean.
        if( currentCardType != itemBean.type) {
            clTime.visibility = View.VISIBLE
            helper.itemView.setOnClickListener(NoOpClickListener.INSTANCE)
        } else {
            clTime.visibility = View.GONE
            helper.itemView.setOnClickListener(ScratchItemClickListener(this, helper,itemBean))
        }

    }


    companion object {
        /** Accessors for CardTypeSwitcher and ScratchItemClickListener. */
        @JvmStatic
        fun getIntervalMillis(presenter: ScratchCardPresenter): Long = presenter.changeInterval

        @JvmStatic
        fun setCountdownText(presenter: ScratchCardPresenter, text: String) = presenter.setTimeText(text)

        /**
         * Despite its name, this only resets the persisted play counts.
         */
        @JvmStatic
        fun startCountdown(presenter: ScratchCardPresenter) = presenter.resetPlayCounts()

        @JvmStatic
        fun getItemListener(presenter: ScratchCardPresenter): ItemClickCallback = presenter.callItemClick
    }

    /**
     * Receives the adapter position and bean of a clicked card of the current type.
     */
    interface ItemClickCallback {
        fun onItemClick(position: Int, item: ScratchItemBean)
    }


}
