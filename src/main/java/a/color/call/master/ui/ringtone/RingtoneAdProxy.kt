/*
 * Acts as a RewardCallback for setting a ringtone and reports an outcome to a caller-supplied
 * CallAdResult. Without a network, it fails at once, shows a toast and logs a failure event to
 * both statistics helpers. Otherwise it shows the loading dialog and, 700 ms later, dismisses it
 * and reports false. create must run before getVideoAd because the dialog is lateinit.
 */
package a.color.call.master.ui.ringtone

import a.color.call.master.R
import a.color.call.master.toast
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.call.CallLoadingDialog
import a.color.call.master.utils.LoadAdHelper

import android.app.Activity
import android.util.SparseArray

import java.lang.ref.WeakReference

import org.ixrenix.coingame.popup.back.RewardCallback

import com.android.upgrade.MainThreadHandler
import com.android.upgrade.fetch.NetworkUtils
import lib.stat.statistic.entity.ProtocolActionEntity

class RingtoneAdProxy(act: Activity) : RewardCallback {
  private val TAG = "RingtoneAdProxy"
  private var loadAdHelper = LoadAdHelper()
  private val simpleName = act.javaClass.simpleName
  private val activity = WeakReference(act)
  override fun create() {
    activity.get()!!.run {
      loginPd = CallLoadingDialog(this)
      loginPd.setText("正在设置，马上就好")
    }
  }

  override fun resume() {
  }

  private var adid = ""

  override fun stop() {
  }

  override fun destroy() {
    loadAdHelper.disposeAll()
  }

  val timeOut = 8300L
  private var isPlayingVideoAd = false
  private var playFinishVideo = false
  lateinit var callAdResult: CallAdResult
  fun getVideoAd(
    act: Activity,
    callAdResult: () -> CallAdResult
  ) {
    // The factory is called once and its result is kept in the field. The delayed task reads the
    // field when it runs, so a second call within 700 ms redirects the pending report.
    this.callAdResult = callAdResult()
    if (!NetworkUtils.isNetworkAvailable(act)) {
      this.callAdResult.showAdFinish(false)

      act.toast(act.getString(R.string.net_error))
      val map = HashMap<String, String>()
      // One reason value feeds both the analytics map and the protocol entity, so both events
      // carry the same reason.
      map["reason"] = "广告加载失败"
      UMSdkHelper.onEvent("ring_resultpage_setfail", map)
      ProtocolActionEntity("ring_resultpage_setfail").apply {
        setReason(map["reason"])
        StatisticSdkHelper.statisticActionRealTime(this)
      }
      return
    }
    loginPd.show()
    // Closes the loading dialog and reports the result after a short delay
    MainThreadHandler.getHandler().postDelayed({
      loginPd.dismiss()
      this.callAdResult.showAdFinish(false)
    }, 700L)
    playFinishVideo = false
    isHomeStart = true
    isHomeStartPrivate = true
    isHomeCtrlResult = false
    val simpleName = act.javaClass.simpleName
    SparseArray<String>().append(100, simpleName)
  }

  private var isHomeCtrlResult = false
  private var isHomeStartPrivate = false

  companion object {
    /**
     * This lives in the companion, so it is shared by every instance. getVideoAd sets it to true.
     */
    var isHomeStart = false
      set(value) {
        field = value
      }
  }

  interface CallAdResult {
    fun showAdFinish(isSuccess: Boolean, isSkipped: Boolean = false)
  }

  lateinit var loginPd: CallLoadingDialog

}
