/*
 * Shows a popup dialog after a phone call, chosen by the call outcome passed in the intent extras.
 * An incoming call that ended, a missed incoming call, or an unanswered outgoing call each build
 * their own dialog, which is then shown after a two-second delay through the main-thread handler.
 * Missed incoming calls add to maps kept on this instance across onNewIntent, so their dialog
 * lists each caller with a repeat count. A timestamp in shared preferences limits popups; when a
 * popup is blocked by it, the activity moves its task to the back instead.
 */
package a.color.call.master.ui.call

import com.android.upgrade.MainThreadHandler

import a.color.call.master.R
import a.color.call.master.base.BaseActivity
import a.color.call.master.ui.dialog.CallInAcceptedEndDialog
import a.color.call.master.ui.dialog.CallInNotAcceptedDialog
import a.color.call.master.ui.dialog.CallOutNotAcceptedDialog
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LogUtils

import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.ixrenix.coingame.dialog.BaseDialogFragment

import java.text.SimpleDateFormat
import java.util.Date

class CallingPopupActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_calling_popup
    }

    /**
     * The current dialog; initDialog dismisses it and replaces it for each new intent.
     */
    var dialog: BaseDialogFragment? = null

    companion object {
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_NUMBER = "KEY_NUMBER"
        const val KEY_NAME = "KEY_NAME"
        const val KEY_TIME = "KEY_TIME"
        const val KEY_DURATION = "KEY_DURATION"
        /**
         * TYPE_IN_ACCEPTED_END is 0 and is also the fallback when KEY_TYPE is missing.
         */
        const val TYPE_IN_NOT_ACCEPTED = 1
        const val TYPE_OUT_NOT_ACCEPTED = 2
        const val TYPE_IN_ACCEPTED_END = 0

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            type: Int,
            number: String,
            name: String,
            time: Long,
            duration: Long = 0
        ) {
            val intent = Intent(context, CallingPopupActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_NUMBER, number)
            intent.putExtra(KEY_NAME, name)
            intent.putExtra(KEY_TIME, time)
            intent.putExtra(KEY_DURATION, duration)
            // NEW_TASK lets callers start this from a context that is not an activity; only
            // TYPE_IN_ACCEPTED_END reads the duration.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        initDialog(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        phoneNumsMap = null
        LogUtils.e("CallInNotAcceptedDialog", "CallingPopupActivity onDestroy: ")
    }

    /**
     * A new intent reaching this instance keeps the accumulated maps, so missed-call counts keep
     * growing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initDialog(intent)
    }

    /**
     * Re-posts a show that onPause cancelled before it ran.
     */
    override fun onResume() {
        super.onResume()
        if (showPending) {
            show()
        }
    }

    override fun onPause() {
        super.onPause()
        // showPending stays true here, so onResume posts the show again.
        MainThreadHandler.getHandler().removeCallbacks(showRunnable)
    }

    private fun initDialog(intent: Intent) {
        try {
            // Dismiss is attempted only while attached, and an IllegalStateException from it is
            // logged rather than thrown.
            if (dialog?.fragmentManager != null) {
                dialog?.dismiss()
            }
        } catch (e: IllegalStateException) {
            LogUtils.e(TAG, e.message)
        }
        when (intent.getIntExtra(KEY_TYPE, TYPE_IN_ACCEPTED_END)) {
            TYPE_IN_ACCEPTED_END -> {
                if (!canShow()) {
                    // When blocked, no dialog is built and the task goes to the background.
                    moveTaskToBack(true)
                    return
                }
                val time = intent.getLongExtra(KEY_DURATION, 0)
                // For example, 125000 ms gives minute 2 and second 5, so "02:05"; minutes are not
                // wrapped, so 3725000 ms gives "62:05".
                val minute = time / (1000 * 60)
                val minuteStr = if (minute < 10) "0$minute" else "$minute"
                val second = time / 1000 % 60
                val secondStr = if (second < 10) "0$second" else "$second"
                val timeStr = "$minuteStr:$secondStr"
                dialog = CallInAcceptedEndDialog().apply {
                    setPhoneNum(intent.getStringExtra(KEY_NUMBER))
                    setName(intent.getStringExtra(KEY_NAME))
                    setDuration(timeStr)
                }
            }
            TYPE_IN_NOT_ACCEPTED -> {
                if (phoneNameMap == null) {
                    phoneNameMap = HashMap()
                }
                // The key is the caller name when it is not empty, otherwise the number;
                // phoneNameMap maps that key to the number.
                val key = if (intent.getStringExtra(KEY_NAME) != "") {
                    phoneNameMap!![intent.getStringExtra(KEY_NAME)] = intent.getStringExtra(KEY_NUMBER)
                    intent.getStringExtra(KEY_NAME)
                } else {
                    phoneNameMap!![intent.getStringExtra(KEY_NUMBER)] = intent.getStringExtra(KEY_NUMBER)
                    intent.getStringExtra(KEY_NUMBER)
                }
                if (phoneNumsMap == null) {
                    phoneNumsMap = LinkedHashMap()
                }
                // LinkedHashMap keeps first-arrival order; two missed calls from Ann and one from
                // 555 give "Ann (2)", "555" and a phoneCount of 3.
                phoneNumsMap!![key] = (phoneNumsMap!![key] ?: 0) + 1
                var phoneCount = 0
                phoneNums = ArrayList()
                phoneNumsMap!!.entries.forEach { (t, u) ->
                    phoneNums!!.add(if (u > 1) "$t ($u)" else t)
                    phoneCount += u
                }
                // Counts are updated before this check, so missed calls that arrive while popups
                // are blocked still appear in a later popup.
                if (!canShow()) {
                    moveTaskToBack(true)
                    return
                }
                dialog = CallInNotAcceptedDialog().apply {
                    phoneNums = this@CallingPopupActivity.phoneNums!!
                    setName(intent.getStringExtra(KEY_NAME))
                    setTime(getCurrentTimeFormatted(intent))
                    setPhoneCount(phoneCount)
                    phoneNameMap = this@CallingPopupActivity.phoneNameMap!!
                }
            }
            TYPE_OUT_NOT_ACCEPTED -> {
                if (!canShow()) {
                    moveTaskToBack(true)
                    return
                }
                dialog = CallOutNotAcceptedDialog().apply {
                    setPhoneNum(intent.getStringExtra(KEY_NUMBER))
                    setName(intent.getStringExtra(KEY_NAME))
                    setTime(getCurrentTimeFormatted(intent))
                }
            }
            else -> dialog = null
        }
        show()
    }


    // A popup is shown at most once every two minutes
    private fun canShow(): Boolean {
        // The timestamp is written only by showRunnable; the default of 0 lets the first check
        // pass.
        val last = CallerSPUtils.getLong("KEY_LAST_TIME_SHOW_CALL_DIALOG", 0)
        val passSplit = System.currentTimeMillis() - last > 2 * 60 * 1000
        LogUtils.e(TAG, "canShow last:$last passSplit:$passSplit")
        return passSplit
    }

    private var showPending = false

    /**
     * Runs two seconds after show(); the time it stores is what canShow compares against.
     */
    private val showRunnable = Runnable {
            showPending = false
            LogUtils.e(TAG, "show: dialog?.show")
            dialog?.show(
                supportFragmentManager,
                "CallingDialog"
            )
            CallerSPUtils.putLong("KEY_LAST_TIME_SHOW_CALL_DIALOG", System.currentTimeMillis ())
    }

    private fun show() {
        showPending = true
        // Removing before posting restarts the delay, so a burst of intents leads to one show, two
        // seconds after the last one.
        MainThreadHandler.getHandler().removeCallbacks(showRunnable)
        MainThreadHandler.getHandler().postDelayed(showRunnable, 2000)
    }

    private fun getCurrentTimeFormatted(intent: Intent): String {
        // A missing KEY_TIME gives 0, which formats as the epoch.
        val time = intent.getLongExtra(KEY_TIME, 0)

        // The pattern is formatted in the default locale and time zone.
        val formatter = SimpleDateFormat("MM月dd日 HH:mm")

        return formatter.format(Date(time))
    }

    /**
     * Missed-call state kept per activity instance and handed to CallInNotAcceptedDialog.
     */
    var phoneNumsMap: LinkedHashMap<String, Int>? = null
    var phoneNums: MutableList<String>? = null
    var phoneNameMap: HashMap<String, String>? = null
}
