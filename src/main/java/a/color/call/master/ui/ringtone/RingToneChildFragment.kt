/*
 * Shows one tab's ring tones as a pull-to-refresh list, previews a tapped row through the parent
 * RingtoneFragment's shared MediaPlayer, and sets a chosen row as the phone's ring tone.
 * onActivityCreated wires the adapter and the refresh helper, and getVideoList then asks
 * RingtonePresenter for the helper's current page and appends the rows. A tap on a set button
 * stores the row in `position`, runs the parent's ad proxy, and enters the permission chain;
 * checkPermission, onRequestPermissionsResult and onActivityResult call one another until storage
 * and write-settings are both granted, and then the file is downloaded and installed. Sibling
 * pages keep a single playing highlight by posting and handling UnPlayingEvent on EventBus.
 */
package a.color.call.master.ui.ringtone

import a.color.call.master.CallerApplication
import a.color.call.master.R
import a.color.call.master.ads.AppAds
import a.color.call.master.base.BaseMVPFragment
import a.color.call.master.detail.NetPresenter
import a.color.call.master.event.UnPlayingEvent
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.toast
import a.color.call.master.ui.call.CallLoadingDialog
import a.color.call.master.ui.dialog.PermissionDialog
import a.color.call.master.ui.dialog.PermissionHintDialog
import a.color.call.master.ui.dialog.SettingSucDialog
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.PermissionUtils
import a.color.call.master.utils.PermissionUtils2
import a.color.call.master.utils.RingtoneHelper
import a.color.call.master.utils.SmartRefreshUtils
import a.color.call.master.utils.StaticsHelper
import O00000o0.O0000Oo.O000000o.O00000oo_2
import lib.stat.statistic.entity.ProtocolActionEntity
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Must be a child of RingtoneFragment, because parentFragment is cast to it for the player and the
 * ad proxy, and the cast throws under any other parent.
 */
class RingToneChildFragment : BaseMVPFragment<RingtonePresenter>(R.layout.fragment_ringtone_child) {

    companion object {
        /**
         * The two arguments are read back in onCreate, where a missing value becomes an empty
         * string.
         */
        fun newInstance(id: String, tabName: String): RingToneChildFragment {
            return RingToneChildFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putString("tabName", tabName)
                }
            }
        }
    }

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results with any
     * other code are ignored there.
     */
    private val REQUEST_STORAGE = 1027
    /**
     * Both storage permissions are requested together, although checkPermission and
     * showPermissionHint test only READ_EXTERNAL_STORAGE.
     */
    private val permissions2 = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    override fun createPresenter(): RingtonePresenter {
        return RingtonePresenter()
    }

    override fun setMainView(): Int {
        return R.id.smartRefreshLayout
    }

    /**
     * Built on first use, which is the first ring tone download in checkPermission.
     */
    private val netPresenter: NetPresenter by lazy {
        NetPresenter()
    }

    /**
     * Tab id sent to the presenter with each page request and joined with the page number in the
     * page-view event, e.g. "7_2" for tab 7, page 2.
     */
    lateinit var id: String
    /**
     * Row of the last child-button click; checkPermission and its async callbacks read
     * data[position] each time they run rather than capturing the row once.
     */
    private var position = 0
    /**
     * Set from the ad's close flag only when an ad was shown, otherwise it keeps its previous
     * value; reported as "1"/"0" in the set-success event.
     */
    private var isPull = false
    lateinit var tabName: String

    /**
     * Assigned in onActivityCreated; netError and getVideoList read it, so calling either earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var smartRefreshUtils: SmartRefreshUtils

    /**
     * Retry path: re-initializes the refresh helper, shows the loading view and fetches again;
     * refreshData also lands here when the list is empty.
     */
    override fun netError() {
        smartRefreshUtils.init()
        viewHelper?.showLoadingView()
        getVideoList()
    }

    /**
     * Returns true when the write-settings permission is missing, after logging the request to
     * both analytics SDKs, launching the settings request and showing a guiding toast; callers
     * stop on true and resume from onActivityResult. When the permission is already on, nothing
     * happens and it returns false.
     */
    private fun checkChangeSettingEnable(): Boolean {
        if (!PermissionUtils.isSettingsEnabled(activity!!)) {
            val countMap = HashMap<String, String>()
            countMap["result"] = "修改系统设置"
            countMap["entrance"] = entrance
            countMap["fix"] = "0"
            UMSdkHelper.onEvent("set_authority_request", countMap)
            ProtocolActionEntity("set_authority_request").apply {
                setValue("修改系统设置")
                setEntrance(entrance)
                setExtra("0")
            }.run {
                StatisticSdkHelper.statisticActionRealTime(this)
            }
            PermissionUtils.requestSettings(this)
            PermissionUtils2.INSTANCE.toastOnSetting(PermissionUtils2.INSTANCE.getTOAST_TYPE_CHANGE_SETTINT(), activity!!, composite)
            return true
        }
        return false
    }

    private val ringtoneAdapter: RingtoneAdapter by lazy { RingtoneAdapter() }

    /**
     * Fixed tag sent as the entrance of every permission analytics event from this page.
     */
    internal val entrance: String
        get() = "铃声"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        EventBus.getDefault().register(this)
        // The set-ringtone flow shows this while the ring tone downloads.
        loginPd = CallLoadingDialog(requireActivity())
        if (savedInstanceState != null) {
            // Falls back to the adapter's current playing position when the saved key is absent.
            val savePlayingPosition = savedInstanceState.getInt("playPosition", ringtoneAdapter.getPlayingPosition())
            if (savePlayingPosition >= 0 && savePlayingPosition < ringtoneAdapter.data.size) {
                // The highlight is kept only if the parent's player is still on this row's audio
                // URL; otherwise it is cleared to -1.  A re-created page has no rows yet.
                if (Uri.parse(ringtoneAdapter.data[savePlayingPosition]?.audiourl).toString()
                    != (parentFragment as RingtoneFragment).mediaPlayer.dataSource
                ) {
                    ringtoneAdapter.setPlayingPosition(-1)
                }
            }
        }
        // A page re-created from saved state (the pager drops far pages) needs its list too.
        run {
            initRingtoneRecyclerView()
            // 初始化刷新工具类
            smartRefreshUtils = SmartRefreshUtils(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
                .setCallRefreshListener({ _, _ ->
                    getVideoList()
                })
                .setCallLoadMoreListener({ _, _, isFromUser ->
                    if (isFromUser) {
                        // Load-more events not started by the user fetch nothing.
                        getVideoList()
                    }
                })
            // First fetch, made only after smartRefreshUtils exists because getVideoList reads its
            // currentPager.
            getVideoList()
        }
    }

    /**
     * Page 1 clears the rows first, so a refresh replaces the list while later pages append. On
     * success the rows are added and the empty/data view chosen; on failure the refresh is
     * completed and only page 1 shows the error view, so a failed later page keeps the rows
     * already shown.
     */
    private fun getVideoList() {
        if (smartRefreshUtils.currentPager == 1) {
            ringtoneAdapter.data.clear()
            ringtoneAdapter.notifyDataSetChanged()
        }
        // The first lambda handles a successful page and the second a failed request.
        presenter.getRingtoneList(id, smartRefreshUtils.currentPager, {
            ringtoneAdapter.addData(it.list)
            UMSdkHelper.onEvent("ring_page_pagenumber", HashMap<String, String>().apply {
                put("tabid_page", id + "_" + smartRefreshUtils.currentPager)
            })
            // Always allows one page past the current one, e.g. page 3 with 20 rows sets the total
            // to 4.
            smartRefreshUtils.setTotalPager(smartRefreshUtils.currentPager + 1)
            when {
                // An empty later page pins the total to itself, e.g. page 4 with 0 rows sets the
                // total to 4 instead of 5.
                smartRefreshUtils.currentPager != 1 && it.list.size == 0 -> {
                    smartRefreshUtils.setTotalPager(smartRefreshUtils.currentPager)
                }
            }
            when {
                // Only an empty first page counts as an empty list; an empty later page still
                // shows the data view with the rows already loaded.
                smartRefreshUtils.currentPager == 1 && it.list.isEmpty() -> {
                    viewHelper?.showEmptyView()
                }
                else -> viewHelper?.showDataView()
            }
            smartRefreshUtils.onComplete()
        }, {
            smartRefreshUtils.onComplete()
            when {
                smartRefreshUtils.currentPager == 1 -> viewHelper?.showErrorView()
            }
        })
    }

    /**
     * A grant continues to the write-settings check and then back into checkPermission, which now
     * passes the storage test and downloads. A denial builds the bitmask for showPermissionDialog,
     * e.g. storage denied and settings off gives 256 + 1048576 = 1048832. An empty grantResults is
     * ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when {
            requestCode == REQUEST_STORAGE && grantResults.isNotEmpty() -> {
                var isGranted = true
                // A single denied entry marks the whole request as not granted.
                for (result in grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        isGranted = false
                    }
                }
                when {
                    isGranted -> {
                        // If write-settings is still off the flow stops here and onActivityResult
                        // resumes it.
                        if (checkChangeSettingEnable()) return
                        checkPermission()
                    }
                    else -> {
                        // 256: storage permission missing, 1048576: write-settings permission missing
                        var flag = 0
                        if (activity!!.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                            || activity!!.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                        ) {
                            flag += 256
                        }
                        if (!PermissionUtils.isSettingsEnabled(context)) {
                            flag += 1048576
                        }
                        showPermissionDialog(flag)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * For request code 4 the write-settings permission is checked again: still off opens the
     * dialog with only the 1048576 bit, and on logs success and re-enters checkPermission to
     * continue the download.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (4 == requestCode) {
            val flag = when {
                PermissionUtils.isSettingsEnabled(context) -> 0
                else -> 1048576
            }
            if (flag > 0) {
                showPermissionDialog(flag)
            } else {
                Toast.makeText(requireContext(), "授权成功，请继续设置", Toast.LENGTH_SHORT).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.run {
                    show()
                }
                val countMap = HashMap<String, String>()
                countMap["result"] = "修改系统设置"
                countMap["entrance"] = entrance
                countMap["fix"] = "0"
                UMSdkHelper.onEvent("set_authority_success", countMap)
                ProtocolActionEntity("set_authority_success").apply {
                    setValue("修改系统设置")
                    setEntrance(entrance)
                    setExtra("0")
                }.run {
                    StatisticSdkHelper.statisticActionRealTime(this)
                }
                checkPermission()
            }
        }
    }

    /**
     * Returns true only when a permission is missing and the hint has never been accepted; callers
     * then skip checkPermission. The flag is saved only on the open tap, so closing the dialog
     * lets it appear again on the next attempt.
     */
    internal fun showPermissionHint(): Boolean {
        if (activity!!.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            || !PermissionUtils.isSettingsEnabled(activity!!)
        ) {
            // 第一次使用权限，展示权限提醒弹窗
            if (!CallerSPUtils.getBoolean("KEY_HAS_SHOW_RINGTONE_PERMISSION_HINT_DIALOG", false)) {
                PermissionHintDialog(true).apply {
                    setOnToOpenClick {
                        CallerSPUtils.putBoolean("KEY_HAS_SHOW_RINGTONE_PERMISSION_HINT_DIALOG", true)
                        checkPermission()
                    }
                    setOnCloseClick {
                    }
                }.show(requireActivity().supportFragmentManager, "PermissionHintDialog")
                return true
            }
        }
        return false
    }

    /**
     * Checks in a fixed order, storage read permission, then write-settings, then downloads
     * data[position] with the loading dialog shown. The mapped value is true only when the ring
     * tone was installed and its id stored, and the main-thread subscriber shows the success
     * dialog or the failure toast from it.
     */
    internal fun checkPermission() {
        if (activity!!.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions2, REQUEST_STORAGE)
        } else {
            if (checkChangeSettingEnable()) return
            loginPd?.show()
            netPresenter.getDownloadFileObservable(CallerApplication.context, ringtoneAdapter.data[position].audiourl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    // A non-empty result is taken as the downloaded file and installed; an empty
                    // one maps to false and leads to the failure branch.
                    if ("" != it) {
                        // Runs before setRing, and both run on the io thread, not the main thread.
                        RingtoneHelper.setAllEmptyCustomRing(activity)
                        RingtoneHelper.setRing(context, it)
                        CallerSPUtils.putLong("KEY_CURRENT_RINGTONE_ID", ringtoneAdapter.data[position].id)
                        true
                    } else {
                        false
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loginPd?.dismiss()
                    if (it) {
                        // Marks this row as the current ring tone, and the full-list notify
                        // redraws every row so the old marker is cleared.
                        ringtoneAdapter.setCurrentRingtoneId(ringtoneAdapter.data[position].id)
                        ringtoneAdapter.notifyDataSetChanged()
                        UMSdkHelper.onEvent("ring_resultpage_show")
                        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("ring_resultpage_show"))
                        val settingSucDialog = SettingSucDialog().apply {
                            setDismissCall {
                            }
                            setClickBack { isCloseClick ->
                                val countMap = HashMap<String, String>()
                                countMap["type"] = if (isCloseClick) "关闭" else "系统返回键"
                                UMSdkHelper.onEvent("ring_resultpage_backclick", countMap)
                                ProtocolActionEntity("ring_resultpage_backclick").apply {
                                    setType(if (isCloseClick) "关闭" else "系统返回键")
                                }.run {
                                    StatisticSdkHelper.statisticActionRealTime(this)
                                }
                            }
                            // The dialog cannot be cancelled, so closing goes through
                            // setClickBack, which logs whether the close button or the system back
                            // key was used.
                            setCancelable1(false)
                            setAdId(AppAds.INSTANCE.getSET_RING_TONG_SUC_AD())
                            setContent("还能搭配来电视频使用哦~")
                        }
                        settingSucDialog.show(activity!!.supportFragmentManager, "SettingSucDialog")
                        val countMap = HashMap<String, String>().apply {
                            put("name_type", ringtoneAdapter.data[position].title + "_" + tabName)
                            put("pull", if (isPull) "1" else "0")
                        }
                        UMSdkHelper.onEvent("ring_page_setsuccess", countMap)
                        ProtocolActionEntity("ring_page_setsuccess").apply {
                            setValue(countMap["name_type"])
                            setExtra(countMap["pull"])
                        }.run {
                            StatisticSdkHelper.statisticActionRealTime(this)
                        }
                    } else {
                        val countMap = HashMap<String, String>()
                        countMap["reason"] = "铃声下载失败"
                        UMSdkHelper.onEvent("ring_resultpage_setfail", countMap)
                        ProtocolActionEntity("ring_resultpage_setfail").apply {
                            setValue(countMap["reason"])
                        }.run {
                            StatisticSdkHelper.statisticActionRealTime(this)
                        }
                        toast("设置失败")
                    }
                }, {
                    // Errors only dismiss the loading dialog; no toast or failure event is sent,
                    // unlike the false result.
                    it.printStackTrace()
                    loginPd?.dismiss()
                }).also {
                    // The subscription is kept in composite, so refreshData's clear reaches a
                    // download still in flight.
                    composite.add(it)
                }
        }
    }

    /**
     * Child clicks on either set button log the tap, run the parent's ad proxy and then start the
     * permission chain whether or not an ad was shown. A tap on a row body toggles preview
     * playback.
     */
    private fun initRingtoneRecyclerView() {
        ringtoneAdapter.setOnItemChildClickListener { _, view, position ->
            this.position = position
            when (view.id) {
                R.id.set_ringtone, R.id.fl_set_ringtone_only -> {
                    UMSdkHelper.onEvent("ring_page_setclick", hashMapOf(Pair("name_type", ringtoneAdapter.data[position].title + "_" + tabName)))
                    ProtocolActionEntity("ring_page_setclick").apply {
                        setValue(ringtoneAdapter.data[position].title + "_" + tabName)
                    }.run {
                        StatisticSdkHelper.statisticActionRealTime(this)
                    }
                    (parentFragment as RingtoneFragment).ringtoneAdProxy.getVideoAd(activity!!, {
                        object : RingtoneAdProxy.CallAdResult {
                            override fun showAdFinish(isShow: Boolean, isClose: Boolean) {
                                // Both branches then run the same permission steps; only a shown
                                // ad updates isPull.
                                if (isShow) {
                                    isPull = isClose
                                    if (!showPermissionHint()) {
                                        checkPermission()
                                    }
                                } else {
                                    if (!showPermissionHint()) {
                                        checkPermission()
                                    }
                                }
                            }
                        }
                    })
                }
                R.id.set_ringback_tone -> {
                    O00000oo_2.O000000o(activity, ringtoneAdapter.data[position].id.toString())
                    UMSdkHelper.onEvent("ring_page_paysetclick")
                    StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("ring_page_paysetclick"))
                }
                else -> {
                }
            }
        }
        // A different row posts UnPlayingEvent before setting the new position: the post is made
        // on the main thread to a MAIN-mode handler, so this page's own unSelectItem clears the
        // highlight first and the new one then sticks. Tapping the playing row resets the player
        // and clears the highlight.
        ringtoneAdapter.setOnItemClickListener { _, _, position ->
            if (position != ringtoneAdapter.getPlayingPosition()) {
                EventBus.getDefault().post(UnPlayingEvent())
                ringtoneAdapter.setPlayingPosition(position)
                (parentFragment as RingtoneFragment).mediaPlayer.reset()
                (parentFragment as RingtoneFragment).mediaPlayer.isLooping = true
                (parentFragment as RingtoneFragment).mediaPlayer.setDataSource(context, Uri.parse(ringtoneAdapter.getData()[position]?.audiourl))
                (parentFragment as RingtoneFragment).mediaPlayer.prepareAsync()
                // Play counter kept by StaticsHelper under these two keys, sent as "number" to one
                // SDK and as type to the other.
                val playTimes = StaticsHelper.INSTANCE.getEventTimes("KEY_LAST_TIME_PLAY_RINGTONE_LIST_RINGTONE", "KEY_PLAY_RINGTONE_TIMES")
                UMSdkHelper.onEvent("ring_page_playon", hashMapOf(Pair("name_type", ringtoneAdapter.getData()[position].title + "_" + tabName), Pair("number", playTimes.toString())))
                ProtocolActionEntity("ring_page_playon").apply {
                    setValue(ringtoneAdapter.getData()[position].title + "_" + tabName)
                    setType(playTimes.toString())
                }.run {
                    StatisticSdkHelper.statisticActionRealTime(this)
                }
            } else {
                UMSdkHelper.onEvent("ring_page_pause", hashMapOf(Pair("reason", "点击暂停")))
                EventBus.getDefault().post(UnPlayingEvent())
                (parentFragment as RingtoneFragment).mediaPlayer.reset()
                ringtoneAdapter.setPlayingPosition(-1)
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_video)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = ringtoneAdapter
    }

    /**
     * Unregisters here, not in onDestroy, to match registration in onActivityCreated, which runs
     * once per view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs before onActivityCreated, so id and tabName are set before the first fetch reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = arguments?.getString("id") ?: ""
        tabName = arguments?.getString("tabName") ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves -1 when nothing is playing; onActivityCreated range-checks the value before using
        // it.
        outState.putInt("playPosition", ringtoneAdapter.getPlayingPosition())
    }

    /**
     * Every registered page clears its highlight whenever any page starts a new preview or pauses
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unSelectItem(event: UnPlayingEvent) {
        ringtoneAdapter.setPlayingPosition(-1)
    }

    /**
     * permissionGroupValue is the bitmask built by onRequestPermissionsResult or onActivityResult.
     * Opening retries checkPermission, which requests whichever permission is still missing;
     * closing ends the flow with a failure toast and an analytics event.
     */
    private fun showPermissionDialog(permissionGroupValue: Int) {
        val countMap = HashMap<String, String>().apply {
            put("type", "2")
            put("entrance", entrance)
        }
        UMSdkHelper.onEvent("set_authority_stayshow", countMap)
        ProtocolActionEntity("set_authority_stayshow").apply {
            setValue("2")
            setEntrance(entrance)
        }.run {
            StatisticSdkHelper.statisticActionRealTime(this)
        }
        PermissionDialog().apply {
            this.setHasNotGrantPermission(permissionGroupValue)
            setOnToOpenClick {
                val countMap = HashMap<String, String>()
                countMap["type"] = "2"
                countMap["entrance"] = this@RingToneChildFragment.entrance
                UMSdkHelper.onEvent("set_authority_stayopen", countMap)
                ProtocolActionEntity("set_authority_stayopen").apply {
                    setValue("2")
                    setEntrance(this@RingToneChildFragment.entrance)
                }.run {
                    StatisticSdkHelper.statisticActionRealTime(this)
                }
                checkPermission()
            }
            setOnCloseClick {
                toast("未开启权限，设置失败")
                val countMap = HashMap<String, String>()
                countMap["type"] = "2"
                countMap["entrance"] = this@RingToneChildFragment.entrance
                UMSdkHelper.onEvent("set_authority_stayclose", countMap)
                ProtocolActionEntity("set_authority_stayclose").apply {
                    setValue("2")
                    setEntrance(this@RingToneChildFragment.entrance)
                }.run {
                    StatisticSdkHelper.statisticActionRealTime(this)
                }
            }
        }.show(activity!!.supportFragmentManager, "PermissionDialog")
    }

    /**
     * Does nothing before the view exists, and reloads only when the list is empty, clearing
     * composite first; a page that already has rows keeps them.
     */
    fun refreshData() {
        if (rootView == null) {
            return
        }
        if (ringtoneAdapter.data.isEmpty()) {
            composite.clear()
            netError()
        }
    }
}
