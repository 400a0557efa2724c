/*
 * Runs a vertically paged video feed in which each page can be applied as the incoming-call video,
 * either for everyone or for chosen contacts, or as a wallpaper. setData builds the page list,
 * optionally with ad placeholder pages. The pager's page-selected callback calls startPlay, which
 * moves the single shared VideoView into the selected page and wires that page's buttons. A set
 * tap goes through setCallShow to an ad request. checkPermission then walks the required
 * permissions one at a time, and the result of each system screen, delivered to
 * onRequestPermissionsResult or onActivityResult, re-enters that chain until downloadAndSet
 * fetches the files and saveToLocal records the choice. The fields position, selectedList and
 * canBack carry state between these callbacks, so they must stay valid across each hand-off.
 */
package a.color.call.master.detail

import a.color.call.master.CallerApplication
import a.color.call.master.R
import a.color.call.master.ads.AppAds
import a.color.call.master.base.BaseActivity
import a.color.call.master.base.BaseFragment
import a.color.call.master.bean.CallShowPresent
import a.color.call.master.bean.PlayPositionBean
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.contact.ContactsActivity
import a.color.call.master.contact.SortModel
import a.color.call.master.dao.DbController
import a.color.call.master.getDp
import a.color.call.master.event.CtrlMainTabEvent
import a.color.call.master.event.OnClickFirstEvent
import a.color.call.master.event.RefreshGrantBanner
import a.color.call.master.event.RefreshRecommendDataEvent
import a.color.call.master.event.ScrollPositionEvent
import a.color.call.master.event.SetCallShowEvent
import a.color.call.master.event.SetSpecifyCallShowEvent
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.test.Tiktok2Adapter
import a.color.call.master.toast
import a.color.call.master.ui.call.CallLoadingDialog
import a.color.call.master.ui.dialog.PermissionDialog
import a.color.call.master.ui.dialog.PermissionHintDialog
import a.color.call.master.ui.dialog.VivoPermissionDialog
import a.color.call.master.ui.dialog.initPermissionList
import a.color.call.master.ui.dialog.notGrantCount2
import a.color.call.master.ui.dialog.permissionList2
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LogUtils
import a.color.call.master.utils.Matchine
import a.color.call.master.utils.PermissionUtils
import a.color.call.master.utils.PermissionUtils2
import a.color.call.master.utils.RingtoneHelper
import a.color.call.master.utils.Utils
import a.color.call.master.utils.cache.PreloadManager
import a.color.call.master.widget.NotScrollingVerticalViewPager
import a.color.call.master.widget.SmartRefreshLayout
import a.color.call.master.widget.TikTokController
import a.color.call.master.widget.TikTokRenderViewFactory
import a.color.call.master.widget.guideview.Guide
import a.color.call.master.widget.guideview.GuideBuilder

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import lib.stat.statistic.entity.ProtocolActionEntity
import com.android.upgrade.MainThreadHandler

import com.airbnb.lottie.RenderMode
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import org.ixrenix.coingame.utils.TimeUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.HashMap

/**
 * Also receives the shared VideoView's state changes; only the playback-error state is acted on,
 * in onPlayStateChanged.
 */
class DetailFragment : BaseFragment(R.layout.fragment_tiktok), VideoView.OnStateChangeListener {
    val TAG: String = DetailFragment::class.java.simpleName
    private var shakeAnimator: ObjectAnimator? = null

    /**
     * Request codes passed to startActivityForResult and requestPermissions. onActivityResult and
     * onRequestPermissionsResult branch on them to resume the set flow at the matching step.
     */
    private val REQUEST_CODE_DEFAULT_CALL = 555
    private val REQUEST_CODE_OVERLAY_PERMISSION = 444
    private val REQUEST_CODE_PHONE_CONTACT = 666
    private val REQUEST_CODE_LOCK_SHOW = 777
    private val REQUEST_CODE_LOCK_SHOW_NOT_CONTINUE = 888

    /**
     * Codes for the screens used when Matchine.xiaomi() is true. The background code is started by
     * checkBackgroundShowSurface. The lock-screen code is internal, is not started anywhere in
     * this class, and its result is handled at the end of onActivityResult.
     */
    private val REQUEST_CODE_XIAOMI_BACKGROUND_SHOW = 999
    internal val REQUEST_CODE_XIAOMI_LOCK_SHOW = 1000

    /**
     * While false, onBackPressed ignores back. setCanBack and the inline copies keep
     * DetailActivity2.canBack equal to it. It is cleared by setCallShow and the slide guide, and
     * restored by guideEnd, the guide mask's touch handler and the download error handler.
     */
    internal var canBack = true

    //视频内容界面
    lateinit var mPreloadManager: PreloadManager

    //播放器
    internal lateinit var mVideoView: VideoView<IjkPlayer>
    lateinit var mController: TikTokController

    internal lateinit var mTiktok2Adapter: Tiktok2Adapter
    lateinit var mViewPager: NotScrollingVerticalViewPager

    /**
     * Pager index of the item being acted on, with ad pages counted. The set and wallpaper
     * listeners take it from the button's tag and setExclusive takes it from its argument. The
     * download, save and logging code read it afterwards, possibly on another thread.
     */
    internal var position = 0

    lateinit var mRefreshLayout: SmartRefreshLayout

    /**
     * Set in onActivityCreated to the inverse of Matchine.isFloatingViewDevice(). When false,
     * checkPermission goes to continueSetOnVivo and permissionList2 instead of the fixed sequence
     * of checks.
     */
    private var isNormalType = true //正常类型的权限设置

    /**
     * When true, onResume restarts checkPermission, provided no permission dialog is flagged as
     * showing. checkPermission, downloadAndSetWallpaper and startSetWallPaper clear it; this class
     * never sets it.
     */
    var toCheckPermissionOnResume = false
    var toSetWallpaperOnResume = false

    /**
     * Read from the HAS_BACK_BUTTON argument. When false, the back arrow is hidden, the refresh
     * layout may intercept on page 0, and events log a fixed type label in place of the page's
     * tabId.
     */
    private var hasBackButton = true

    /**
     * Id of the video set for all callers. It is loaded from KEY_CURRENT_CALL_SHOW and afterwards
     * changed only by the everyone branch of saveToLocal. setUsingVisibility compares page ids
     * against it.
     */
    private var currentCallShowId = ""
    var isLogVideoPageShow = false
    private val netPresenter: NetPresenter by lazy { NetPresenter() }
    /**
     * Lazy, and built with activity!!, so its first access must happen while the fragment is
     * attached. onActivityCreated makes that first access by calling create().
     */
    private val setVideoAdProxy: SetVideoAdProxy by lazy { SetVideoAdProxy(activity!!) } //视频广告代理
    var currentVisibleToUser = false //标记当前的VP 里的Fragment是否在界面上显示
    /**
     * Set once setUserVisibleHint has started playback; after that, visibility changes only
     * resume. startPlay also starts the video by itself while this is true.
     */
    private var hasShowToUser = false
    /**
     * Set from outside this class. While true, onPause and onResume leave the player untouched.
     */
    var parentFragmentHidden = false
    /**
     * Page selections so far. It is logged and handed to DetailActivity2 before being incremented,
     * so the first selection reports 0.
     */
    private var switchCount = 0

    private var isAnimatorPhone = true

    private val permissions = arrayOf(
        "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"
    )
    /**
     * Every runtime request in this class asks for all six permissions, even when only one check
     * failed. onRequestPermissionsResult therefore receives all six results together.
     */
    private val permissions2 = arrayOf(
        "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"
    )

    /**
     * Contacts chosen for an exclusive set; null or empty means everyone. The set buttons reset it
     * to null, and no method of this class assigns it a list. isExclusive, entrance and the effect
     * parameter in saveToLocal all derive from it.
     */
    internal var selectedList //本次设置的联系人
            : ArrayList<SortModel>? = null
    /**
     * Raised by showContactDefaultPhoneDialog while its dialog is up, so that onResume does not
     * start a second checkPermission run underneath the dialog.
     */
    var isShowingPermissionDialog = false
    /**
     * Set in onStop and cleared only in onActivityCreated; while true, showSlideGuideView returns
     * early.
     */
    private var isStopped = false
    /**
     * Becomes true on the first setData call that gets past its guard. pauseVideo, resumeVideo and
     * the player cleanup in onDestroy do nothing before that.
     */
    private var isSetData = false
    /**
     * Set when the user taps through the second guide's button. Set events report it as the guide
     * flag "1".
     */
    internal var isGuideSet = false
    /**
     * Read once from HAS_SHOWN_DETAIL_VIDEO. While false, showSlideGuideViewOrNot delays the slide
     * guide by 3 s.
     */
    private var hasShownDetailVideo = false
    private lateinit var animation: Animation
    var upSetWallpaperDisposable: Disposable? = null
    /**
     * Assigned only in startPlay, so it stays null until the first non-ad page plays and the ?.
     * calls on it do nothing before then.
     */
    var mViewHolder: Tiktok2Adapter.ViewHolder? =
        null //当前在屏幕中展示的ViewHolder
    /**
     * When true, saveToLocal also installs the downloaded video as the ringtone, and the events
     * record the music option.
     */
    var useVideoSound = true
    var isDefaultPhoneApp = false //是否是默认电话
    /**
     * Step label inside the second guide's layout. It stays null until showGuideView2 inflates
     * that layout, so the setText calls in the permission checks do nothing before then.
     */
    var tv_first_hint_3: TextView? = null

    //新手引导层
    var guide: Guide? = null
    /**
     * One listener is shared by the set and wallpaper buttons of every page. startPlay stores the
     * page index in each button's tag, and the Int cast here depends on that.
     */
    private val listener = View.OnClickListener { view ->
        when (view?.id) {
            R.id.btn_set_big, R.id.btn_set -> {
                // A plain set applies to everyone, so any earlier contact choice is dropped before
                // the flow starts.
                selectedList = null
                position = view.tag as Int
                startSetCallShow()
                // With this key stored, startPlay no longer posts the delayed tap-guide animation
                // on any page.
                CallerSPUtils.putBoolean("key_has_first_click", true)
                mViewHolder?.mLottieWave?.cancelAnimation()
                mViewHolder?.mLottieWave?.visibility = View.GONE
                // Once this is stored, showCallView shows the answer animation instead of hiding
                // it.
                CallerSPUtils.putBoolean("is_first_call_setting", true)
            }
            R.id.tv_set_paper, R.id.iv_set_paper -> {
                position = view.tag as Int
                startSetWallPaper()
            }
        }
    }

    /**
     * Returns true when it had to open the settings screen, which tells checkPermission to stop
     * and wait for REQUEST_CODE_XIAOMI_BACKGROUND_SHOW in onActivityResult. It returns false when
     * the permission is already held.
     */
    private fun checkBackgroundShowSurface(context: Context): Boolean {
        LogUtils.e(
            TAG,
            "checkBackgroundShowSurface:  PermissionUtils.hasXiaomiBackgroundShowSurfacePermission(context)" + PermissionUtils.hasXiaomiBackgroundShowSurfacePermission(
                context
            )
        )
        if (!PermissionUtils.hasXiaomiBackgroundShowSurfacePermission(context)) {
            PermissionUtils.jumpToXiaomiPermissionsEditorActivity(
                this,
                REQUEST_CODE_XIAOMI_BACKGROUND_SHOW
            )
            // Shows a hint over the settings screen, with composite passed along. onActivityResult
            // calls cancelFadeInToast first thing when the user comes back.
            PermissionUtils2.INSTANCE.toastOnSetting(
                PermissionUtils2.INSTANCE.getTOAST_TYPE_MI_BG_SHOW(),
                getActivity() ?: throw NullPointerException(),
                composite
            )
            return true
        }
        return false
    }

    //悬浮窗权限
    private fun checkChangeOverlayEnable(): Boolean { //跳转悬浮窗权限界面
        if (!PermissionUtils.hasOverlayPermission(getActivity() ?: throw NullPointerException())) {
            // The request is logged twice, once through UMSdkHelper and once as a real-time
            // ProtocolActionEntity. The permission checks below repeat this pair with their own
            // labels.
            run {
                val params = HashMap<String, String>()
                params["result"] = "悬浮窗"
                params["entrance"] = entrance
                params["fix"] = "0"
                UMSdkHelper.onEvent("set_authority_request", params)
            }
            run {
                //实时上报
                val entity = ProtocolActionEntity("set_authority_request")
                entity.setStatObject("悬浮窗")
                entity.setEntrance(entrance)
                entity.setPosition("0")
                StatisticSdkHelper.statisticActionRealTime(entity)
            }
            PermissionUtils.requestOverlay(this, REQUEST_CODE_OVERLAY_PERMISSION)
            tv_first_hint_3?.setText("第三步：\n打开悬浮窗权限")
            PermissionUtils2.INSTANCE.toastOnSetting(
                PermissionUtils2.INSTANCE.getTOAST_TYPE_OVERLAY(),
                getActivity() ?: throw NullPointerException(),
                composite
            )
            return true
        }
        return false
    }

    //修改系统权限
    fun checkChangeSettingEnable(): Boolean { //跳转修改系统权限界面
        if (!PermissionUtils.isSettingsEnabled(
                getActivity() ?: throw NullPointerException()
            )
        ) {
            run {
                val params = HashMap<String, String>()
                params["result"] = "修改系统设置"
                params["entrance"] = entrance
                params["fix"] = "0"
                UMSdkHelper.onEvent("set_authority_request", params)
            }
            run {
                //实时上报
                val entity = ProtocolActionEntity("set_authority_request")
                entity.setStatObject("修改系统设置")
                entity.setEntrance(entrance)
                entity.setPosition("0")
                StatisticSdkHelper.statisticActionRealTime(entity)
            }
            PermissionUtils.requestSettings(this)
            tv_first_hint_3?.setText("最后一步：\n打开“修改系统设置”权限")
            PermissionUtils2.INSTANCE.toastOnSetting(
                PermissionUtils2.INSTANCE.getTOAST_TYPE_CHANGE_SETTINT(),
                getActivity() ?: throw NullPointerException(),
                composite
            )
            return true
        }
        return false
    }

    //检测是否是默认电话
    fun checkIsDefaultPhoneCallApp(): Boolean {
        if (!PermissionUtils.isDefaultPhoneCallApp(
                getActivity() ?: throw NullPointerException()
            )
        ) {
            isDefaultPhoneApp = false
            LogUtils.e(TAG, "checkIsDefaultPhoneCallApp: ")
            run {
                val params = HashMap<String, String>()
                params["result"] = "修改默认电话"
                params["entrance"] = entrance
                params["fix"] = "0"
                UMSdkHelper.onEvent("set_authority_request", params)
            }
            run {
                //实时上报
                val entity = ProtocolActionEntity("set_authority_request")
                entity.setStatObject("修改默认电话")
                entity.setEntrance(entrance)
                entity.setPosition("0")
                StatisticSdkHelper.statisticActionRealTime(entity)
            }
            PermissionUtils.requestCallPermission(this, REQUEST_CODE_DEFAULT_CALL)
            tv_first_hint_3?.setText("第二步：\n点击“设为默认”")
            return true
        }
        isDefaultPhoneApp = true
        return false
    }

    /**
     * Entry point of the permission chain for setting a call show. Each step either ends the chain
     * by calling downloadAndSet, or launches one request and returns. The matching result callback
     * calls checkPermission again, so the checks rerun from the top each time and steps already
     * granted fall through.
     */
    fun checkPermission() {
        // The explanation dialog shows until the user taps its open button. Closing it leaves the
        // flag unset and ends the chain, so the next attempt shows the dialog again.
        if (!CallerSPUtils.getBoolean("KEY_HAS_SHOW_PERMISSION_HINT", false)) {
            val hintDialog = PermissionHintDialog()
            hintDialog.setOnToOpenClick {
                CallerSPUtils.putBoolean("KEY_HAS_SHOW_PERMISSION_HINT", true)
                // The flag is stored before the recursive call, so the second pass skips this
                // block and reaches the real checks.
                checkPermission()
            }
            hintDialog.setOnCloseClick {
            }
            hintDialog.show(requireActivity().supportFragmentManager, "PermissionHintDialog")
            return
        }
        // Cleared before any check so that a resume in the middle of the flow does not start a
        // second run.
        toSetWallpaperOnResume = false
        toCheckPermissionOnResume = false
        LogUtils.e(TAG, "checkPermission: ")
        // Order on this path: contacts, phone state, storage, call phone, default dialer, system
        // settings, and the background pop-up only when Matchine.xiaomi() is true. The first
        // missing item launches its request and ends this call.
        if (isNormalType) {
            if ((getActivity() ?: throw NullPointerException()).checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissions2, REQUEST_CODE_PHONE_CONTACT)
                return
            }
            if ((getActivity() ?: throw NullPointerException()).checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissions2, REQUEST_CODE_PHONE_CONTACT)
                return
            }
            if ((getActivity() ?: throw NullPointerException()).checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissions2, REQUEST_CODE_PHONE_CONTACT)
                return
            }
            if ((getActivity() ?: throw NullPointerException()).checkSelfPermission(Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissions2, REQUEST_CODE_PHONE_CONTACT)
                return
            }

            if (checkIsDefaultPhoneCallApp()) { //修改默认电话
                return
            }
            if (checkChangeSettingEnable()) {
                return
            }

            if (Matchine.xiaomi()) {
                //小米设备需要后台弹出界面权限
                if (checkBackgroundShowSurface(
                        getContext() ?: throw NullPointerException()
                    )
                ) {
                    return
                }
            }
            // Everything passed. selectedList decides whether the set applies to everyone or to
            // the chosen contacts.
            downloadAndSet(selectedList)
        } else { //vivo手机权限特殊化
            continueSetOnVivo()
        }
    }

    /**
     * Calls initPermissionList and then reads notGrantCount2. Zero goes straight to
     * downloadAndSet; any other value lets toOpenPermission open the first item of permissionList2
     * that is not granted.
     */
    private fun continueSetOnVivo() {
        initPermissionList(getContext() ?: throw NullPointerException())
        if (notGrantCount2 == 0) {
            downloadAndSet(selectedList)
        } else {
            toOpenPermission()
        }
    }

    /**
     * Downloads the preview image and the video in parallel, stores the result through
     * saveToLocal, and lets DownloadAndSetSubscriber report the outcome on the main thread. The
     * subscription is added to composite. The event at the start is logged before any check, so it
     * is recorded even when the URL turns out empty.
     */
    internal fun downloadAndSet(speciallyContact: ArrayList<SortModel>?) {
        run {
            val params = HashMap<String, String>()
            params["guide"] = if (isGuideSet) "1" else "0"
            params["entrance"] = entrance
            UMSdkHelper.onEvent("set_settingdialog_show", params)
        }
        // An empty URL, including a null one turned empty by the elvis, stops here before the
        // progress dialog appears.
        val videoUrl = Tiktok2Adapter.getVideoUrl(mTiktok2Adapter.mVideoBeans[position])
            ?: ""
        if (videoUrl.isEmpty()) {
            toast(getString(R.string.data_error))
            return
        }
        showProgress()
        (loginPd as CallLoadingDialog?)?.setText("正在设置，马上就好")
        // 同时下载预览图和视频，结果为 [图片路径, 视频路径]
        composite.add(
            Observable.zip(
                netPresenter.getDownloadFileObservable(
                    CallerApplication.context,
                    mTiktok2Adapter.mVideoBeans[position].video_preview_url
                ),
                netPresenter.getDownloadFileObservable(
                    CallerApplication.context,
                    videoUrl
                ),
                BiFunction<String, String, Array<String>> { imagePath, videoPath -> arrayOf(imagePath, videoPath) },
                true
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    // Runs on the io scheduler, so saveToLocal does its database, preference,
                    // ringtone and EventBus work off the main thread. If either path is empty the
                    // map emits false instead of an error, and the subscriber handles that case.
                    LogUtils.e(
                        TAG,
                        "downloadAndSet: map  " + Thread.currentThread().name
                    )
                    // Index 0 holds the image path and index 1 the video path, which is why
                    // saveToLocal receives them in reverse order.
                    if (it[0].isEmpty() || it[1].isEmpty()) {
                        return@map false
                    }
                    saveToLocal(it[1], it[0], speciallyContact)
                    return@map true
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DownloadAndSetSubscriber(this, speciallyContact), {
                    // Only thrown errors reach this handler. canBack, which setCallShow turned
                    // off, is restored here so that the user can leave the page.
                    it.printStackTrace()
                    closeProgress()
                    toast(getString(R.string.set_video_fail))
                    setCanBack(true)
                })
        )
    }

    /**
     * Wallpaper path: only the video is downloaded, with no preview image and no permission chain.
     * DownloadAndSetWallpaperDisposable receives the local path on the main thread.
     */
    internal fun downloadAndSetWallpaper() {
        toSetWallpaperOnResume = false
        toCheckPermissionOnResume = false
        val videoUrl = Tiktok2Adapter.getVideoUrl(mTiktok2Adapter.mVideoBeans[position])
            ?: ""
        if (videoUrl.isEmpty()) {
            toast(getString(R.string.data_error))
            return
        }
        showProgress()

        composite.add(
            netPresenter.getDownloadFileObservable(
                CallerApplication.context,
                videoUrl
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DownloadAndSetWallpaperDisposable(this), {
                    // On failure the event records the video id, and the real-time entity carries
                    // the reason text in its entrance field.
                    closeProgress()
                    toast("视频下载失败，请稍后再试...")
                    val params = HashMap<String, String>()
                    params["videoid"] = mTiktok2Adapter.mVideoBeans[position].id
                    params["reason"] = "视频下载失败"
                    UMSdkHelper.onEvent("wallpapershet_fail", params)

                    //实时上报
                    val entity = ProtocolActionEntity("wallpapershet_fail")
                    entity.setStatObject(params["videoid"])
                    entity.setEntrance(params["reason"])
                    StatisticSdkHelper.statisticActionRealTime(entity)
                }))
    }

    /**
     * Recomputed on every read from selectedList, so the label changes as soon as the list is
     * filled or cleared.
     */
    val entrance: String
        get() = if (isExclusive()) { //是否为指定联系人设置
            "专属"
        } else {
            "设为来电秀"
        }

    /**
     * Builds the parameters for a failure event. The video id comes from position, while the type
     * comes from the page now on screen, mViewPager.currentItem; the two differ if the user has
     * scrolled since.
     */
    internal fun getSetFailMap(reason: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["guide"] = if (isGuideSet) "1" else "0"
        params["video_id"] = mTiktok2Adapter.mVideoBeans[position].id
        params["reason"] = reason
        params["entrance"] = entrance
        if (hasBackButton) {
            params["type"] = mTiktok2Adapter.mVideoBeans[mViewPager.currentItem].tabId.toLong()
                .toString()
        } else {
            params["type"] = "推荐"
        }
        return params
    }

    /**
     * Restores back navigation and pager scrolling, then dismisses the guide if one exists.
     * setCallShow calls it before taking back navigation away again.
     */
    fun guideEnd() {
        canBack = true
        if (getActivity() is DetailActivity2) {
            val acivity =
                getActivity() as DetailActivity2?
            acivity!!.canBack = canBack
        }
        mViewPager.setCanScroll(true)
        guide?.dismiss()
    }

    /**
     * A single VideoView is created here and reused for every page; startPlay detaches it and
     * inserts it into the selected page's container. Looping is on, and this fragment receives its
     * state changes.
     */
    private fun initVideoView() {
        mVideoView = VideoView(getActivity() ?: throw NullPointerException())
        mVideoView.setLooping(true)
        mVideoView.addOnStateChangeListener(this)
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create())
        mController = TikTokController(getActivity() ?: throw NullPointerException())
        mVideoView.setVideoController(mController)
    }

    /**
     * Example: both a null list and an empty list give false, so entrance uses the everyone label
     * and saveToLocal sets the global call show.
     */
    private fun isExclusive(): Boolean { //是否为指定联系人设置
        return selectedList != null && selectedList!!.size != 0
    }

    /**
     * Persists a finished download. With contacts, it writes one CallShowPresent row per contact.
     * Otherwise it stores the video as the global call show in preferences. In both cases it posts
     * the matching EventBus event and logs video_setsuccess. It runs on the io thread inside
     * downloadAndSet's map.
     */
    private fun saveToLocal(videoPath: String, imagePath: String, speciallyContact: ArrayList<SortModel>?) {
        //========组装打点数据
        val params = HashMap<String, String>()
        params["guide"] = if (isGuideSet) "1" else "0"
        params["video_id"] = mTiktok2Adapter.mVideoBeans[position].id
        if (hasBackButton) {
            params["type"] = mTiktok2Adapter.mVideoBeans[mViewPager.currentItem].tabId.toLong()
                .toString()
        } else {
            params["type"] = "推荐"
        }
        // Resetting the ringtone id to -1 clears any separately chosen ringtone, because the call
        // show's own audio replaces it.
        CallerSPUtils.putLong(
            "KEY_CURRENT_RINGTONE_ID",
            -1L
        ) // 视频来电秀设置的时候，取消铃声的设置
        CallerSPUtils.putBoolean(
            "HAS_SET_CALLSHOW",
            true
        )
        // Exclusive branch: it is chosen from the speciallyContact argument, while the effect
        // parameter further down is chosen from selectedList. Every call in this class passes
        // selectedList, so the two agree for these calls.
        if (speciallyContact != null && speciallyContact.size != 0) {
            params["contact"] = "指定联系人"
            val temp = ArrayList<CallShowPresent>()
            for (i in speciallyContact.indices) {
                val callShowPresent = CallShowPresent()
                // Example: a stored number "12 34-56" becomes "123456".
                callShowPresent.num = speciallyContact[i].number.replace(" ", "")
                    .replace("-", "") //去空格和横杆
                callShowPresent.videoPath = videoPath
                callShowPresent.imagePath = imagePath
                // No separate audio file exists; the downloaded video itself serves as the audio
                // source.
                callShowPresent.audioPath = videoPath
                callShowPresent.callShowId = mTiktok2Adapter.mVideoBeans[position].id
                callShowPresent.name = speciallyContact[i].name
                //保存视频铃声
                if (useVideoSound) RingtoneHelper.setRing(
                    getActivity(),
                    videoPath,
                    callShowPresent.num
                )
                temp.add(callShowPresent)
            }
            // All rows are written in one call after the loop, and the event is posted after the
            // write.
            DbController.getInstance(getActivity() ?: throw NullPointerException()).insertOrReplaceCallShowPresents(temp)
            EventBus.getDefault().post(SetSpecifyCallShowEvent())
        } else {
            params["contact"] = "所有人"
            // Everyone branch: the id is written both to preferences and to currentCallShowId,
            // which setUsingVisibility and the adapter compare against.
            CallerSPUtils.putString(
                "KEY_CURRENT_CALL_SHOW",
                mTiktok2Adapter.mVideoBeans[position].id
            )
            currentCallShowId = mTiktok2Adapter.mVideoBeans[position].id
            EventBus.getDefault().post(
                SetCallShowEvent(
                    mTiktok2Adapter.mVideoBeans[position].id
                )
            )
            CallerSPUtils.putString("KEY_CURRENT_CALL_SHOW_VIDEO_PATH", videoPath)
            CallerSPUtils.putString("KEY_CURRENT_CALL_SHOW_PIC_PATH", imagePath)
            if (useVideoSound) RingtoneHelper.setRing(
                getActivity(),
                videoPath
            )
        }
        // Example: an empty selectedList with useVideoSound true gives the everyone label joined
        // by "_" to the video-music label.
        if (selectedList == null || selectedList!!.size == 0) {
            if (useVideoSound) {
                params["effect"] = "所有人" + "_" + "使用视频音乐"
            } else {
                params["effect"] = "所有人" + "_" + "不含音乐"
            }
        } else {
            if (useVideoSound) {
                params["effect"] = "联系人" + "_" + "使用视频音乐"
            } else {
                params["effect"] = "联系人" + "_" + "不含音乐"
            }
        }
        if (!useVideoSound) {
            params["music"] = "不含音乐"
        } else {
            params["music"] = "使用视频音乐"
        }
        params["entrance"] = entrance
        // The home-up flag is read and then cleared, so only the first success after a home-up
        // reports pull "1".
        if (getActivity() is DetailActivity2) {
            val acivity =
                getActivity() as DetailActivity2?
            params["pull"] = if (acivity!!.isHomeUp) "1" else "0"
            acivity.isHomeUp = false
        } else params["pull"] = "0"
        params["firstsuccess"] = setVideoAdProxy.firstsuccess
        UMSdkHelper.onEvent("video_setsuccess", params)

        //实时上报
        val entity = ProtocolActionEntity("video_setsuccess")
        entity.setTab(params["guide"])
        entity.setEntrance(entrance)
        entity.setPosition(params["pull"])
        entity.setStatObject(params["firstsuccess"])
        StatisticSdkHelper.statisticActionRealTime(entity)
    }

    /**
     * Ends any guide and locks back navigation, then asks the ad proxy for a video ad, tagged "2"
     * for an exclusive set and "1" otherwise. SetCallShowAdFactory receives the outcome. canBack
     * stays false until something calls setCanBack(true), for example the download error handler.
     */
    private fun setCallShow() {
        guideEnd()
        canBack = false
        if (getActivity() is DetailActivity2) {
            val acivity =
                getActivity() as DetailActivity2?
            acivity!!.canBack = canBack
        }

        setVideoAdProxy.getVideoAd((getActivity() ?: throw NullPointerException()), if (isExclusive()) "2" else "1" //是否属于专属
        , SetCallShowAdFactory(this))
    }

    /**
     * Keeps this fragment's flag and DetailActivity2's flag equal. When the host is another
     * activity, only the local flag changes.
     */
    fun setCanBack(canBack: Boolean) {
        this.canBack = canBack
        if (getActivity() is DetailActivity2) {
            val acivity =
                getActivity() as DetailActivity2?
            acivity!!.canBack = canBack
        }
    }

    /**
     * Stores the page index and opens ContactsActivity; SetExclusiveLambda receives that
     * activity's result.
     */
    fun setExclusive(position: Int) {
        this.position = position
        startActivityForResultB(Intent(
            getContext(),
            ContactsActivity::class.java
        ), null, SetExclusiveLambda(this))
    }

    /**
     * A page whose id equals currentCallShowId shows the in-use variants of both buttons and hides
     * the tap-guide animation. Any other page, including a null id, shows the set buttons and the
     * animation view.
     */
    private fun setUsingVisibility(id: String?) {
        if (currentCallShowId == id) {
            mViewHolder?.mSetButton?.visibility = View.GONE
            mViewHolder?.mSetButtonUsing?.visibility = View.VISIBLE
            mViewHolder?.mSetButtonBig?.visibility = View.GONE
            mViewHolder?.mSetButtonBigUsing?.visibility = View.VISIBLE
            mViewHolder?.mLottieWave?.visibility = View.GONE
        } else {
            mViewHolder?.mSetButton?.visibility = View.VISIBLE
            mViewHolder?.mSetButtonUsing?.visibility = View.GONE
            mViewHolder?.mSetButtonBig?.visibility = View.VISIBLE
            mViewHolder?.mSetButtonBigUsing?.visibility = View.GONE
            mViewHolder?.mLottieWave?.visibility = View.VISIBLE
        }
    }

    /**
     * Logs that the success dialog was shown and calls showSetSuccess with the wallpaper ad id and
     * empty start and end callbacks.
     */
    internal fun setWallpaperSuc() {
        UMSdkHelper.onEvent("wallpapershet_successdialog_show")
        ProtocolActionEntity("wallpapershet_successdialog_show")
            .let { StatisticSdkHelper.statisticActionRealTime(it) }
        showSetSuccess(AppAds.INSTANCE.getSET_WALLPAPER_SUC_AD(), { }, { })
    }

    /**
     * The answer animation depends only on the is_first_call_setting preference, which the
     * set-button listener stores.
     */
    private fun showCallView(holder: Tiktok2Adapter.ViewHolder) { //已经设置过来电秀时显示接听动画
        if (CallerSPUtils.getBoolean("is_first_call_setting", false)) {
            holder.mAnswerView.visibility = View.VISIBLE
            holder.mAnswerView.start()
        } else {
            holder.mAnswerView.visibility = View.GONE
        }
    }

    /**
     * Decides whether the flow needs the permission dialog before checkPermission, then either
     * shows the dialog or calls checkPermission directly. Both dialog buttons lead back into
     * checkPermission.
     */
    fun showContactDefaultPhoneDialog() {
        // 每项未授予的权限各占一个标记值，相加后交给权限弹窗
        val hasNotGrantContact =
            if ((getActivity() ?: throw NullPointerException()).checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) 0 else 1
        val hasNotGrantDefaultPhoneCallApp =
            if (PermissionUtils.isDefaultPhoneCallApp(getActivity() ?: throw NullPointerException())) 0 else 4096
        // Already being the default dialer is logged as a success each time this runs.
        if (hasNotGrantDefaultPhoneCallApp == 0) {
            run {
                val params = HashMap<String, String>()
                params["result"] = "修改默认电话"
                params["entrance"] = entrance
                params["fix"] = "0"
                UMSdkHelper.onEvent("set_authority_success", params)
            }
            run {
                //实时上报
                val entity = ProtocolActionEntity("set_authority_success")
                entity.setStatObject("修改默认电话")
                entity.setEntrance(entrance)
                entity.setPosition("0")
                StatisticSdkHelper.statisticActionRealTime(entity)
            }
        }
        val hasNotGrantSettings =
            if (PermissionUtils.isSettingsEnabled(getActivity() ?: throw NullPointerException())) 0 else 1048576
        val hasNotGrantStorage =
            if ((getActivity() ?: throw NullPointerException()).checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || (getActivity() ?: throw NullPointerException()).checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) 256 else 0

        // Only a missing contacts permission or a missing default dialer opens the dialog; the
        // settings and storage flags are added only in that case. Example: contacts and storage
        // missing, settings fine, gives 1 + 0 + 256 = 257. If only settings are missing, the sum
        // stays 0 and checkPermission runs directly, then requests settings itself.
        var hasNotGrantPermission = hasNotGrantContact + hasNotGrantDefaultPhoneCallApp
        if (hasNotGrantPermission > 0) {
            hasNotGrantPermission += hasNotGrantSettings + hasNotGrantStorage
            val params = HashMap<String, String>()
            params["type"] = "1"
            params["entrance"] = entrance
            UMSdkHelper.onEvent("set_authority_stayshow", params)

            //实时上报
            val entity = ProtocolActionEntity("set_authority_stayshow")
            entity.setStatObject("1")
            entity.setEntrance(entrance)
            StatisticSdkHelper.statisticActionRealTime(entity)
            val dialog =
                PermissionDialog()
            dialog.setHasNotGrantPermission(hasNotGrantPermission)
            // Both buttons clear the showing flag and re-enter checkPermission, so closing the
            // dialog still continues to the system prompts.
            dialog.setOnToOpenClick {
                isShowingPermissionDialog = false

                val params1 = HashMap<String, String>()
                params1["type"] = "1"
                params1["entrance"] = entrance
                UMSdkHelper.onEvent(
                    "set_authority_stayopen",
                    params1
                )

                //实时上报
                val entity1 =
                    ProtocolActionEntity("set_authority_stayopen")
                entity1.setStatObject("1")
                entity1.setEntrance(entrance)
                StatisticSdkHelper.statisticActionRealTime(entity1)
                checkPermission()
            }
            dialog.setOnCloseClick {
                isShowingPermissionDialog = false
                checkPermission()
            }
            dialog.show(
                (getActivity() ?: throw NullPointerException()).supportFragmentManager,
                "PermissionDialog"
            )
            // Raised after show so that a resume while the dialog is up does not start
            // checkPermission.
            isShowingPermissionDialog = true
        } else {
            checkPermission()
        }
    }

    /**
     * Same summing scheme as showContactDefaultPhoneDialog, but it also covers the overlay and,
     * when Matchine.xiaomi() is true, background pop-up. Example: storage and overlay missing, all
     * else granted, gives 256 + 65536 = 65792. type is used only in the open-click event.
     */
    private fun showFullPermissionDialog(type: String) {
        // 每项未授予的权限各占一个标记值，相加后交给权限弹窗
        val hasNotGrantContact =
            if ((getActivity() ?: throw NullPointerException()).checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) 0 else 1
        val hasNotGrantStorage =
            if ((getActivity() ?: throw NullPointerException()).checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || (getActivity() ?: throw NullPointerException()).checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) 256 else 0
        val hasNotGrantDefaultPhoneCallApp =
            if (PermissionUtils.isDefaultPhoneCallApp(getContext())) 0 else 4096
        val hasNotGrantOverlay =
            if (PermissionUtils.hasOverlayPermission(getActivity() ?: throw NullPointerException())) 0 else 65536
        val hasNotGrantSettings =
            if (PermissionUtils.isSettingsEnabled(getActivity() ?: throw NullPointerException())) 0 else 1048576
        var hasNotGrantBackgroundShow = 0
        if (Matchine.xiaomi()) { //小米单独的后台弹出界面权限
            if (!PermissionUtils.hasXiaomiBackgroundShowSurfacePermission(
                    getActivity() ?: throw NullPointerException()
                )
            ) {
                hasNotGrantBackgroundShow = 16777216
            }
        }
        // Fixed at 0, so phone permissions never add to the sum.
        val hasNotGrantPhone = 0
        val hasNotGrantPermission = hasNotGrantContact + hasNotGrantPhone + hasNotGrantStorage +
                hasNotGrantOverlay + hasNotGrantDefaultPhoneCallApp + hasNotGrantSettings + hasNotGrantBackgroundShow
        if (hasNotGrantPermission > 0) {
            val dialog =
                PermissionDialog()
            dialog.setHasNotGrantPermission(hasNotGrantPermission)
            dialog.setOnToOpenClick {
                val params1 = HashMap<String, String>()
                params1["type"] = type
                params1["entrance"] = entrance
                UMSdkHelper.onEvent(
                    "set_authority_stayopen",
                    params1
                )

                //实时上报
                val entity1 = ProtocolActionEntity("set_authority_stayopen")
                entity1.setStatObject(type)
                entity1.setEntrance(entrance)
                StatisticSdkHelper.statisticActionRealTime(entity1)
                checkPermission()
            }
            // Closing also re-enters checkPermission, which requests the next missing item again.
            dialog.setOnCloseClick { checkPermission() }
            dialog.show(
                (getActivity() ?: throw NullPointerException()).supportFragmentManager,
                "PermissionDialog"
            )
        } else {
            checkPermission()
        }
    }

    /**
     * First part of the new-user guide. A blocking mask is added to container, a hint text fades
     * out, and the animation's end removes the mask and shows the highlighting guide on view.
     */
    private fun showGuideView1(
        container: FrameLayout,
        view: View
    ) {
        LogUtils.e(TAG, "showGuideView1: 66666666")
        val firstMask =
            layoutInflater.inflate(R.layout.layout_set_hint_text, null)
        // An empty click listener still makes the mask consume taps, so the page beneath cannot be
        // used during the hint.
        firstMask.setOnClickListener { }
        container.addView(firstMask)
        val tv_first_hint = ((getView() ?: throw NullPointerException()).findViewById<TextView>(R.id.tv_first_hint))
        // The fade starts after 1 s and lasts 1 s. An Android animator calls onAnimationEnd after
        // a cancel as well, so showGuideView2 also runs if the fade is cancelled.
        tv_first_hint.animate().alpha(0f).setDuration(1000).setStartDelay(1000).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                container.removeView(firstMask)
                LogUtils.e(
                    TAG,
                    "onAnimationEnd: 66666666666666666666"
                )
                showGuideView2(view)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }).start()
    }

    /**
     * Highlights view with a guide that neither dismisses itself nor lets outside touches through.
     * It also assigns tv_first_hint_3, which the permission checks later relabel step by step.
     */
    private fun showGuideView2(view: View) { //新手引导
        val builder = GuideBuilder()
        builder.setTargetView(view)
            .setAlpha(153)
            .setHighTargetCorner(getDp(10).toInt())
            .setOutsideTouchable(false)
            .setAutoDismiss(false)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
            }
        })
        val hintView =
            layoutInflater.inflate(R.layout.layout_set_hint_text_2, null)
        val tv_first_hint_2 =
            hintView.findViewById(R.id.tv_first_hint_2) as TextView
        tv_first_hint_3 =
            hintView.findViewById(R.id.tv_first_hint_3) as TextView
        builder.setBelowMaskView(hintView)
        val buttonClickComponent =
            ButtonClickComponent()
        val buttonFingerComponent = ButtonFingerComponent()
        // The guide's button performs a click on the real target, so the action goes through the
        // shared listener exactly like a normal tap. isGuideSet marks the set events as coming
        // from the guide.
        buttonClickComponent.setOnClickListener {
            isGuideSet = true
            view.performClick()
        }
        builder.addComponent(buttonClickComponent)
        builder.addComponent(buttonFingerComponent)
        guide = builder.createGuide()
        guide?.show((getActivity() ?: throw NullPointerException()))
        // The first hint fades in over 1 s. The step label starts invisible, and nothing in this
        // class makes it visible again.
        tv_first_hint_2.alpha = 0f
        tv_first_hint_2.animate().alpha(1f).setDuration(1000).start()
        tv_first_hint_3?.alpha = 0f
    }

    /**
     * The back button slides left by its own width over 300 ms, the success dialog shows, and the
     * page marks the current bean as in use.
     */
    fun showSetSuccess(
        id: Int,
        onStart: () -> Unit,
        onEnd: (Boolean) -> Unit
    ) { //设置成功后返回按钮移出屏幕
        // The isDetached test comes first. If the fragment is attached but has no view, getView()
        // still throws NullPointerException.
        if (!isDetached && (getView() ?: throw NullPointerException()).findViewById<ImageView>(R.id.iv_back) != null) (getView() ?: throw NullPointerException()).findViewById<ImageView>(R.id.iv_back)
            .animate().translationXBy(-(getView() ?: throw NullPointerException()).findViewById<ImageView>(R.id.iv_back).width.toFloat())
            .setDuration(300).start()
        // The callbacks and the ad id are handed to the adapter's move animation through
        // SetSuccessAction.
        mTiktok2Adapter.moveAnimate(SetSuccessAction(this, onStart, onEnd, id))

        // Only the everyone branch of saveToLocal updates currentCallShowId, so after an exclusive
        // set or a wallpaper the page keeps showing its set buttons.
        setUsingVisibility(mTiktok2Adapter.mVideoBeans[position].id)
    }

    /**
     * Shows the swipe-up hint at most once per install. Until the mask is touched, back navigation
     * is locked and the hand animation loops.
     */
    private fun showSlideGuideView(container: FrameLayout) {
        // The embedded feed skips the hint while hidden; a page with a back button always
        // proceeds.
        if (!hasBackButton && !currentVisibleToUser) {
            return
        }
        LogUtils.e(TAG, "isStopped $isStopped ")
        if (isStopped) {
            return
        }
        // The flag is written before the mask is added, so a second call can never show the hint
        // again, even if this one is interrupted.
        if (CallerSPUtils.getBoolean("HAS_FIRST_SLIDE", false)) {
            return
        }
        canBack = false
        if (getActivity() is DetailActivity2) {
            (getActivity() as DetailActivity2?)!!.canBack = false
        }
        val mask =
            layoutInflater.inflate(R.layout.layout_slide_hint, null)
        // Any touch consumes the event, removes the mask and restores back navigation and
        // scrolling.
        mask.setOnTouchListener { v, event ->
            setCanBack(true)
            container.removeView(mask)
            mViewPager.setCanScroll(true)
            true
        }
        CallerSPUtils.putBoolean("HAS_FIRST_SLIDE", true)
        container.addView(mask)
        val hand = (getView() ?: throw NullPointerException()).findViewById(R.id.iv_finger) as ImageView

        val alphaAnimator =
            ObjectAnimator.ofFloat(
                hand,
                "alpha", 0f, 1f
            )
        val translateAnimator =
            ObjectAnimator.ofFloat(
                (getView() ?: throw NullPointerException()).findViewById<ImageView>(R.id.iv_finger),
                "translationY", getDp(0), getDp(-100)
            )
        val hide_alphaAnimator = ObjectAnimator.ofFloat(
            (getView() ?: throw NullPointerException()).findViewById<ImageView>(R.id.iv_finger), "alpha", 1f, 0f
        )
        // Each cycle fades the hand in for 500 ms, moves it up 100 dp over 1000 ms and fades it
        // out for 500 ms, 2 s in total.
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        alphaAnimator.duration = 500
        translateAnimator.duration = 1000
        hide_alphaAnimator.duration = 500
        animatorSet.playSequentially(
            alphaAnimator,
            translateAnimator,
            hide_alphaAnimator
        )
        // Restarting from onAnimationEnd makes the cycle loop. The loop stops only when the
        // fragment is detached, not when the mask is removed.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (isDetached) {
                    return
                }
                animatorSet.start()
            }
        })
        animatorSet.start()
    }

    /**
     * Moves the shared player onto the page at position, sets its URL and button wiring, logs the
     * view and handles the tap-guide animation. Ad pages and positions with no attached child are
     * left without playback.
     */
    private fun startPlay(position: Int) {
        // Only page 0 of the embedded feed lets the refresh layout intercept. OnClickFirstEvent is
        // posted whenever page 0 is played, with or without a back button.
        if (position == 0) {
            mRefreshLayout.setCanIntercept(!hasBackButton)
            EventBus.getDefault().post(OnClickFirstEvent())
        } else {
            mRefreshLayout.setCanIntercept(false)
        }
        // Searches the pager's attached children for the holder whose mPosition equals the
        // argument. If none matches, the method does nothing and the player stays where it was.
        for (i in 0 until mViewPager.childCount) {
            val view = mViewPager.getChildAt(i)
            if (view.tag is Tiktok2Adapter.ViewHolder) {
                val viewHolder = view.tag as Tiktok2Adapter.ViewHolder
                if (viewHolder.mPosition == position) {
                    // The player is released and detached before the type test, so landing on an
                    // ad page also stops the previous video.
                    mVideoView.release()
                    Utils.removeViewFormParent(mVideoView)
                    if (mTiktok2Adapter.mVideoBeans[position].TYPE != VideoItemBean.TYPE_AD) {
                        val tiktokBean = mTiktok2Adapter.mVideoBeans[position]
                        val videoUrl =
                            Tiktok2Adapter.getVideoUrl(tiktokBean) //网络视频地址
                        // The preload manager maps the network URL to the address used for
                        // playback, so a page already preloaded can be played from there.
                        val playUrl =
                            mPreloadManager.getPlayUrl(
                                videoUrl
                            ) //获取缓存地址播放
                        Log.i("CCC", "startPlay: position: $position  url: $playUrl")
                        mVideoView.setUrl(playUrl)
                        mController.addControlComponent(viewHolder.mTikTokView, true)
                        viewHolder.mPlayerContainer.addView(mVideoView, 0)
                        if (context != null) {
                            animation = AnimationUtils.loadAnimation(
                                context,
                                R.anim.anim_lottery_bt
                            )
                            animation.interpolator = LinearInterpolator()
                        }

                        if (mTiktok2Adapter.isPreviewing()) {
                            viewHolder.mNormalLayout.visibility = View.GONE
                            viewHolder.mPreviewLayout.visibility = View.VISIBLE
                            viewHolder.mAnswerView.start()
                        } else {
                            viewHolder.mNormalLayout.visibility = View.VISIBLE
                            viewHolder.mPreviewLayout.visibility = View.GONE
                        }
                        // The tags are read back by the shared listener to set position when a
                        // button is tapped.
                        viewHolder.mSetButtonBig.tag = position
                        viewHolder.mSetButton.tag = position
                        viewHolder.mSetButtonBig.setOnClickListener(listener)
                        viewHolder.mSetButton.setOnClickListener(listener)
                        viewHolder.tvSetPaper.tag = position
                        viewHolder.ivSetPaper.tag = position
                        viewHolder.tvSetPaper.setOnClickListener(listener)
                        viewHolder.ivSetPaper.setOnClickListener(listener)
                        // The lambda captures the page index, not the field, so setExclusive
                        // receives this page even after the user scrolls on.
                        viewHolder.mExclusiveButton.setOnClickListener { setExclusive(position) }
                        // The like button's selected state shows whether
                        // LikeVideoClickListener.find returns anything for this id.
                        viewHolder.mLikeButton.isSelected = LikeVideoClickListener.find(tiktokBean.id).isNotEmpty()
                        viewHolder.mLikeButton.setOnClickListener(LikeVideoClickListener(tiktokBean))
                        mViewHolder = viewHolder
                        setUsingVisibility(tiktokBean.id)
                        val params = HashMap<String, String>()
                        // from is "0" when the pager position equals the KEY_INDEX argument as
                        // stored, which is the index before setData's ad shift.
                        params["from"] =
                            if ((getArguments()?.getInt(KEY_INDEX, 0) ?: 0) == position) "0" else "1"
                        showSlideGuideViewOrNot(viewHolder)
                        //========打点，视频播放界面显示
                        params["video_id"] = mTiktok2Adapter.mVideoBeans[position].id
                        if (hasBackButton) {
                            params["type"] =
                                mTiktok2Adapter.mVideoBeans[position].tabId.toLong().toString()
                        } else {
                            params["type"] = "推荐"
                        }
                        // Example: a previous view earlier the same day with a stored count of 4
                        // gives amount 5. On a new day, or with no stored time (0), the count
                        // restarts at 1.
                        val lastTime = CallerSPUtils.getLong(
                            "KEY_LAST_WATCH_VIDEO_TIME", 0L
                        )
                        val currentTime = System.currentTimeMillis()
                        CallerSPUtils.putLong(
                            "KEY_LAST_WATCH_VIDEO_TIME",
                            currentTime
                        )
                        var count = 1
                        if (TimeUtils2.INSTANCE.isSameDay(
                                currentTime,
                                lastTime
                            )
                        ) {
                            count = 1 + CallerSPUtils.getInt("WATCH_VIDEO_COUNT")
                        }
                        params["amount"] = count.toString()
                        // Only the event is gated; the time and the count are stored on every
                        // play.
                        if (isLogVideoPageShow) {
                            UMSdkHelper.onEvent("video_page_show", params)

                            //实时上报
                            val entity = ProtocolActionEntity("video_page_show")
                            entity.setStatObject(params["video_id"])
                            entity.setTab(params["from"])
                            entity.setEntrance(params["amount"])
                            StatisticSdkHelper.statisticActionRealTime(entity)
                        }
                        CallerSPUtils.putInt("WATCH_VIDEO_COUNT", count)
                        // The embedded feed starts playback only once setUserVisibleHint has shown
                        // it; otherwise that callback starts the video later.
                        if (hasBackButton || hasShowToUser) {
                            mVideoView.start()
                        }
                        if (!isDetached && isAnimatorPhone) {
                        }
                        // The animation is hidden first, then shown again 3 s later only while the
                        // set button has never been tapped and the fragment is still attached.
                        viewHolder.mLottieWave.cancelAnimation()
                        viewHolder.mLottieWave.visibility = View.GONE
                        if (!CallerSPUtils.getBoolean(
                                "key_has_first_click",
                                false
                            )
                        ) MainThreadHandler.getHandler().postDelayed({
                            //未点击过设置按钮时，展示引导动画
                            if (!isDetached) {
                                val wave =
                                    viewHolder.mLottieWave
                                viewHolder.mLottieWave.visibility = View.VISIBLE
                                wave.setImageAssetsFolder("main_guide_lottie") // 多图片时，这里设置assets文件路径
                                wave.setAnimation("main_guide.json")
                                wave.loop(true)
                                wave.setRenderMode(RenderMode.HARDWARE)
                                wave.setRepeatMode(ValueAnimator.RESTART)
                                wave.setRepeatCount(Int.MAX_VALUE)
                                wave.playAnimation()
                            }
                        }, 3000)
                        // Returns after the first matching holder; later children are not
                        // examined.
                        return
                    }
                }
            }
        }
    }

    /**
     * Logs the set click with the video id and the type, then starts the set flow through
     * setCallShow.
     */
    fun startSetCallShow() {
        //====点击来电秀
        run {
            val params = HashMap<String, String>()
            params["video_id"] = mTiktok2Adapter.mVideoBeans[position].id
            if (hasBackButton) {
                params["type"] = mTiktok2Adapter.mVideoBeans[mViewPager.currentItem].tabId.toLong()
                    .toString()
            } else {
                params["type"] = "推荐"
            }
            UMSdkHelper.onEvent("video_setclick", params)

            //实时上报
            val entity = ProtocolActionEntity("video_setclick")
            entity.setTab(params["guide"])
            entity.setStatObject(mTiktok2Adapter.mVideoBeans[position].id)
            StatisticSdkHelper.statisticActionRealTime(entity)
        }
        setCallShow()
    }

    /**
     * Clears the resume check, tags the ad proxy with the video id, and requests the "3" ad type;
     * SetWallpaperAdAction handles the outcome.
     */
    private fun startSetWallPaper() {
        toCheckPermissionOnResume = false
        setVideoAdProxy.videoid = mTiktok2Adapter.mVideoBeans[position].id
        setVideoAdProxy.getVideoAd((getActivity() ?: throw NullPointerException()), "3"
        , SetWallpaperAdAction(this))
    }

    /**
     * Opens the lock-screen display screen named in the intent. isToCheck chooses the request
     * code: the default continues the set flow in onActivityResult, while the other code only
     * reports the result. Any exception, such as the activity not existing, is caught and gives
     * false.
     */
    fun toOpenLockShow(isToCheck: Boolean = true): Boolean {
        return try {
            val intent = Intent()
            intent.setClassName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
            )
            intent.putExtra("packagename", getContext()!!.packageName)
            intent.putExtra("tabId", "1")
            if (isToCheck) {
                startActivityForResult(intent, REQUEST_CODE_LOCK_SHOW)
            } else {
                startActivityForResult(intent, REQUEST_CODE_LOCK_SHOW_NOT_CONTINUE)
            }
            PermissionUtils2.INSTANCE.toastOnSetting(
                PermissionUtils2.INSTANCE.getTOAST_TYPE_LOCK_SHOW(),
                getActivity() ?: throw NullPointerException(),
                composite
            )
            true
        } catch (e: Exception) {
            LogUtils.e(
                TAG,
                "checkPermission: " + e.printStackTrace()
            )
            false
        }
    }

    //  按顺序依次跳转到未授予的权限界面进行设置
    private fun toOpenPermission() {
        for (permissionBean in permissionList2) {
            if (permissionBean.hasGrant) { // 该项权限已经允许
                continue
            }
            val id = permissionBean.id
            // Ids 0 to 2 share a single request, which asks for all of permissions2.
            if (id == 0 || id == 1 || id == 2) {
                requestPermissions(permissions2, REQUEST_CODE_PHONE_CONTACT)
                break
            } else if (id == 3) {
                checkChangeOverlayEnable()
                break
            } else if (id == 4) {
                checkChangeSettingEnable()
                break
            } else if (id == 5) {
                // Id 5 stops the loop only when the screen actually opened; on failure the loop
                // goes on to the next missing item. Unknown ids are skipped.
                if (toOpenLockShow()) break
            }
        }
    }

    /**
     * Resume only when the current page is not an ad page. resumeVideo uses this so that returning
     * to an ad page does not restart the hidden player.
     */
    fun comeBackIsResume(): Boolean { //当前是广告时，返回不自动播放
        return mTiktok2Adapter.mVideoBeans[mViewPager.currentItem].TYPE != VideoItemBean.TYPE_AD
    }

    /**
     * Sets up the view and arguments before any data arrives. The order matters: mRefreshLayout,
     * mVideoView and the pager must exist before setData, whose guard on mRefreshLayout makes any
     * earlier call a no-op.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LogUtils.e(TAG, "onActivityCreated: ")
        isStopped = false
        hasBackButton = (getArguments() ?: throw NullPointerException()).getBoolean(HAS_BACK_BUTTON)
        mRefreshLayout = findViewById(R.id.refreshLayout) as SmartRefreshLayout
        // The refresh only posts a reload request and logs it; the spinner is closed at once
        // rather than waiting for new data.
        mRefreshLayout.setOnRefreshListener {
            EventBus.getDefault().post(RefreshRecommendDataEvent())
            //推荐页面：点击刷新
            UMSdkHelper.onEvent(
                "main_recommendpage_refresh",
                mapOf("way" to "1")
            )
            UMSdkHelper.onEvent(
                "personal_settingpage_like_pageshow",
                mapOf("way" to "1")
            )
            mRefreshLayout.finishRefresh()
        }
        // A recreated view runs this again, and EventBus rejects a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (hasBackButton) {
            (getView() ?: throw NullPointerException()).findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
            (getView() ?: throw NullPointerException()).findViewById<ImageView>(R.id.iv_back).setOnClickListener { v: View ->
                onBackClick(v)
                // The event carries the grid index and the switch flag that onPageSelected stored
                // in DetailFragmentKt.
                EventBus.getDefault().post(ScrollPositionEvent(DetailFragmentKt.getCurrentPosition(), DetailFragmentKt.isSwitchVideo()))
            }
        } else {
            (getView() ?: throw NullPointerException()).findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        }
        setVideoAdProxy.create()
        this.isNormalType = !Matchine.isFloatingViewDevice()
        this.hasShownDetailVideo = CallerSPUtils.getBoolean("HAS_SHOWN_DETAIL_VIDEO", false)
        // Seeds currentCallShowId from preferences so that the first pages show the right using
        // state.
        this.currentCallShowId = CallerSPUtils.getString("KEY_CURRENT_CALL_SHOW")
        initVideoView()
        mPreloadManager = PreloadManager.getInstance(getActivity())
        mRefreshLayout.setCanIntercept(!hasBackButton)
        // loginPd is the dialog that showProgress and closeProgress work with; downloadAndSet sets
        // its text.
        loginPd = CallLoadingDialog(getActivity() ?: throw NullPointerException())
        mViewPager = findViewById(R.id.vvp) as NotScrollingVerticalViewPager
        // Keeping two pages on each side attached gives startPlay a good chance of finding the
        // selected page's holder among the pager's children.
        mViewPager.offscreenPageLimit = 2
        mViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        mViewPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The page current when dragging began; onPageScrolled compares against it to tell the
            // scroll direction.
            private var mCurItem = 0
            private var mIsReverseScroll = false
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                //滑动时回调
                if (position == mCurItem) {
                    return
                }
                // A scroll toward a lower index counts as reverse; the flag is passed to the
                // preload manager so that preloading can follow the direction.
                mIsReverseScroll = position < mCurItem
                LogUtils.e(TAG, "it is is scrolled")
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if ((getActivity() is DetailActivity2)) {
                    (getActivity() as DetailActivity2?)!!.isShowInteractionAd =
                        true
                }
                UMSdkHelper.onEvent(
                    "video_switch",
                    mapOf("amount" to switchCount.toString())
                )
                LogUtils.d(TAG, "position: $position")
                // The grid index of this page: the ad pages before it are not in the grid.
                DetailFragmentKt.setCurrentPosition(position - mTiktok2Adapter.mVideoBeans.subList(0, position).count { it.TYPE == VideoItemBean.TYPE_AD })
                if (getActivity() is DetailActivity2) {
                    (getActivity() as DetailActivity2?)!!.switchCount = switchCount
                    (getActivity() as DetailActivity2?)!!.showInteractionAd(switchCount)
                } else {
                    if (switchCount == 2 || (switchCount - 2) % 5 == 0) {
                    }
                }
                switchCount++
                LogUtils.e(TAG, "the switch count is:$switchCount")
                // switchCount has already been incremented here, so the flag becomes true from the
                // second selection onward.
                DetailFragmentKt.setSwitchVideo(switchCount > 1)
                if (mTiktok2Adapter.mVideoBeans[position].TYPE == VideoItemBean.TYPE_AD) {
                }
                LogUtils.d(
                    TAG,
                    "start play position: $position"
                )
                startPlay(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                //滑动状态发生改变时回调
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.currentItem
                }
                // The type test reads the fragment's position field, which is set by the buttons,
                // while the preload calls use the pager's current item.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mTiktok2Adapter.mVideoBeans[this@DetailFragment.position].TYPE == VideoItemBean.TYPE_CONTENT) {
                        mPreloadManager.resumePreload(
                            mViewPager.currentItem,
                            mIsReverseScroll
                        )
                    }
                } else {
                    if (mTiktok2Adapter.mVideoBeans[this@DetailFragment.position].TYPE == VideoItemBean.TYPE_CONTENT) {
                        mPreloadManager.pausePreload(
                            mViewPager.currentItem,
                            mIsReverseScroll
                        )
                    }
                }
            }
        })
        // The initial data comes from the arguments. An empty or missing list leaves the pager
        // empty and isSetData false.
        if (arguments != null) {
            val data =
                arguments!!.getParcelableArrayList<VideoItemBean>(VALUE_DATA)
            if (data != null) {
                val index =
                    getArguments()?.getInt(KEY_INDEX, 0) ?: 0
                if (!data.isEmpty()) {
                    setData(data, index)
                }
            }
        }
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The cast assumes a BaseActivity host; the back press goes to that activity only while
     * canBack is true.
     */
    fun onBackPressed() {
        if (canBack) {
            (getActivity() as BaseActivity).onBackPressed()
        }
    }

    /**
     * Player, preload and ad cleanup run only if setData ran, because mVideoView and the pager
     * contents exist only from then on. netPresenter is lazy, so unBind here creates it if it was
     * never used.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isSetData) {
            mVideoView.release()
            mPreloadManager.removeAllPreloadTask()
            setVideoAdProxy.destroy()
        }
        EventBus.getDefault().unregister(this)
        netPresenter.unBind()
    }

    /**
     * The video is paused only while the parent fragment is not hidden.
     */
    override fun onPause() {
        super.onPause()
        LogUtils.e(TAG, "onPause")
        if (!parentFragmentHidden) pauseVideo()
    }

    override fun onPlayerStateChanged(playerState: Int) {
    }

    /**
     * Only the error state is logged, tagged with the current page's type or the embedded feed's
     * fixed label.
     */
    override fun onPlayStateChanged(playState: Int) {
        if (playState == VideoView.STATE_ERROR) {
            val params =
                HashMap<String, String>()
            params["reason"] = "视频播放错误"
            if (hasBackButton) {
                params["type"] = mTiktok2Adapter.mVideoBeans[mViewPager.currentItem].tabId.toLong()
                    .toString()
            } else {
                params["type"] = "推荐"
            }
            UMSdkHelper.onEvent("video_showfail", params)
        }
    }

    /**
     * Handles the shared request for all of permissions2. It logs each granted item, then
     * continues the chain or shows the fitting dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //动态权限申请的结果回调
        if (requestCode == REQUEST_CODE_PHONE_CONTACT) {
            var hasPermission = true
            // An empty result array, as when the request is interrupted, skips everything, so the
            // flow stops silently.
            if (grantResults.isNotEmpty()) {
                for (i in grantResults) {
                    if (i == PackageManager.PERMISSION_DENIED) {
                        hasPermission = false
                    }
                }

                // Success is logged only for phone state, contacts and read storage; the other
                // results count only toward hasPermission.
                for (j in permissions.indices) {
                    val permission = permissions[j]
                    when (permission) {
                        Manifest.permission.READ_PHONE_STATE -> {
                            if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                                run {
                                    val params =
                                        HashMap<String, String>()
                                    params["result"] = "电话"
                                    params["entrance"] = entrance
                                    params["fix"] = "0"
                                    UMSdkHelper.onEvent(
                                        "set_authority_success",
                                        params
                                    )
                                }
                                run {
                                    //实时上报
                                    val entity =
                                        ProtocolActionEntity("set_authority_success")
                                    entity.setStatObject("电话")
                                    entity.setEntrance(entrance)
                                    entity.setPosition("0")
                                    StatisticSdkHelper.statisticActionRealTime(entity)
                                }
                            }
                        }
                        Manifest.permission.READ_CONTACTS -> {
                            if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                                run {
                                    val params =
                                        HashMap<String, String>()
                                    params["result"] = "通讯录"
                                    params["entrance"] = entrance
                                    params["fix"] = "0"
                                    UMSdkHelper.onEvent(
                                        "set_authority_success",
                                        params
                                    )
                                }
                                run {
                                    //实时上报
                                    val entity =
                                        ProtocolActionEntity("set_authority_success")
                                    entity.setStatObject("通讯录")
                                    entity.setEntrance(entrance)
                                    entity.setPosition("0")
                                    StatisticSdkHelper.statisticActionRealTime(entity)
                                }
                            }
                        }
                        Manifest.permission.READ_EXTERNAL_STORAGE -> if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                            run {
                                val params =
                                    HashMap<String, String>()
                                params["result"] = "存储"
                                params["entrance"] = entrance
                                params["fix"] = "0"
                                UMSdkHelper.onEvent(
                                    "set_authority_success",
                                    params
                                )
                            }
                            run {
                                //实时上报
                                val entity =
                                    ProtocolActionEntity("set_authority_success")
                                entity.setStatObject("存储")
                                entity.setEntrance(entrance)
                                entity.setPosition("0")
                                StatisticSdkHelper.statisticActionRealTime(entity)
                            }
                        }
                    }
                }
                // With everything granted, this path checks the default dialer and the settings,
                // then downloads. It does not repeat the background pop-up check that
                // checkPermission makes.
                if (isNormalType) {
                    if (hasPermission) {
                        if (checkIsDefaultPhoneCallApp()) { //修改默认电话
                            return
                        }
                        if (checkChangeSettingEnable()) {
                            return
                        }
                        downloadAndSet(selectedList)
                    } else { //权限不足，显示权限弹窗
                        val params =
                            HashMap<String, String>()
                        params["type"] = "1"
                        params["entrance"] = entrance
                        UMSdkHelper.onEvent("set_authority_stayshow", params)

                        //实时上报
                        val entity = ProtocolActionEntity("set_authority_stayshow")
                        entity.setStatObject("1")
                        entity.setEntrance(entrance)
                        StatisticSdkHelper.statisticActionRealTime(entity)
                        // Any denial shows the full permission dialog, whose buttons re-enter
                        // checkPermission.
                        showFullPermissionDialog("1")
                    }
                } else {
                    if (hasPermission) {
                        continueSetOnVivo()
                    } else {
                        showVivoPermissionDialogOrNot()
                    }
                }
            }
        }
    }

    /**
     * Restarts the permission chain when toCheckPermissionOnResume is set and no permission dialog
     * is flagged as showing. Playback resumes only while the parent is not hidden.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.e(TAG, "onResume")
        LogUtils.e(
            TAG,
            "onResume: toCheckPermissionOnResume $toCheckPermissionOnResume !isShowingPermissionDialog ${!isShowingPermissionDialog}"
        )
        if (toCheckPermissionOnResume && !isShowingPermissionDialog) {
            checkPermission()
        }
        if (!parentFragmentHidden) resumeVideo()
    }

    /**
     * isStopped is raised before super so that a slide guide posted with a delay sees it. The ad
     * proxy is stopped whether or not data was set.
     */
    override fun onStop() {
        isStopped = true
        super.onStop()
        LogUtils.e(TAG, "onStop")
        if (isSetData) {
            LogUtils.e(TAG, "setVideoAd stop")
        }
        setVideoAdProxy.stop()
    }

    /**
     * Both guards are needed: the player exists from onActivityCreated on, but pausing makes sense
     * only after setData has filled the adapter.
     */
    fun pauseVideo() {
        if (!isSetData) {
            return
        }
        if (::mTiktok2Adapter.isInitialized) {
            mVideoView.pause()
        }
    }

    /**
     * EventBus handler delivered on the main thread, so startPlay can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playToPosition(event: PlayPositionBean) {
        startPlay(event.position)
    }

    /**
     * Resumes the player only on a non-ad page and, in the embedded feed, only while it is
     * visible. In that hidden case the method returns before resuming the ad proxy as well.
     */
    fun resumeVideo() {
        if (!isSetData) {
            return
        }
        if (::mTiktok2Adapter.isInitialized && comeBackIsResume()) {
            if (!hasBackButton && !currentVisibleToUser) {
                return
            }
            mVideoView.resume()
        }
        setVideoAdProxy.resume()
    }

    /**
     * Replaces the feed with data, inserting ad pages when the HAS_AD argument is set, and starts
     * playing at position after adjusting it for those pages.
     */
    fun setData(data: ArrayList<VideoItemBean>, position: Int) {
        var position = position
        // Without a view (mRefreshLayout not yet assigned) or with an empty list, the call is
        // ignored and isSetData stays as it was.
        if (data.isEmpty() || !::mRefreshLayout.isInitialized) {
            return
        }
        isSetData = true
        // The player is stopped and detached before the pages change, so it is never left inside a
        // container that is being replaced.
        mVideoView.pause()
        Utils.removeViewFormParent(mVideoView)
        mVideoView.release()

        // When ads are on, an ad page is inserted before data items 3, 7, 11 and so on (3, then
        // every 4th after it). The incoming index points into the raw data, so it is shifted by
        // one for each ad slot at or before it. For example, index 8 passes slots 3 and 7 and
        // becomes pager position 10, which matches the list 0,1,2,AD,3,4,5,6,AD,7,8. A slot that
        // is the last data item shifts it too, as its ad page comes before it.
        if (arguments!!.getBoolean(HAS_AD)) {
            // 广告插在第3项前及其后每隔4项，起始位置需要跳过它之前插入的广告
            val index = position
            if (index >= 0) {
                var i = 0
                while (i <= index) {
                    if (i == 3 || (i > 3 && (i - 3) % 4 == 0)) {
                        position++
                    }
                    i++
                }
            }
        }
        LogUtils.e("CCC", "size : " + data.size)

        val videoBeans =
            ArrayList<VideoItemBean>()
        if (arguments!!.getBoolean(HAS_AD)) {
            // A list of three items or fewer gets no ad page. An ad bean carries only TYPE_AD,
            // which startPlay and comeBackIsResume treat as an ad page.
            for ((i, e) in data.withIndex()) {
                if (i == 3 || (i > 3 && (i - 3) % 4 == 0)) {
                    val videoBean = VideoItemBean()
                    videoBean.TYPE = VideoItemBean.TYPE_AD
                    videoBeans.add(videoBean)
                }
                videoBeans.add(e)
            }
        } else {
            videoBeans.addAll(data)
        }

        val videoAdTemplates =
            if (hasBackButton) AppAds.INSTANCE.getLIST_VIDEO_AD() else AppAds.INSTANCE.getLIST_VIDEO_RECOMMEND_AD()
        // The adapter is created once; later calls reuse it, swap its list and clear its pool.
        if (!::mTiktok2Adapter.isInitialized) {
            mTiktok2Adapter =
                Tiktok2Adapter(videoBeans, getArguments()!!.getBoolean(IS_MAIN_PAGE))
            mViewPager.adapter = mTiktok2Adapter
        }
        mTiktok2Adapter.clearPool()
        mTiktok2Adapter.mVideoBeans = videoBeans
        mTiktok2Adapter.setCurrentCallShowId(currentCallShowId)
        mViewPager.setCurrentItem(position)
        mTiktok2Adapter.notifyDataSetChanged()
        // Posted so that startPlay runs after the pager has laid out the new pages and can find
        // the holder among its children.
        mViewPager.post {
            startPlay(
                position
            )
        }
    }

    /**
     * The first visible call starts the player and sets hasShowToUser; later ones resume. Becoming
     * hidden pauses and posts CtrlMainTabEvent(true). The isInitialized checks cover calls made
     * before onActivityCreated.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        LogUtils.e(TAG, "setUserVisibleHint: $visible")
        currentVisibleToUser = visible
        if (visible) {
            if (::mVideoView.isInitialized) {
                if (hasShowToUser) {
                    mVideoView.resume()
                } else {
                    mVideoView.start()
                    hasShowToUser = true
                }
            }
            showSlideGuideViewOrNot(mViewHolder)
        } else {
            if (::mVideoView.isInitialized) {
                mVideoView.pause()
            }
            EventBus.getDefault().post(CtrlMainTabEvent(true))
        }
    }

    /**
     * A null holder, as before the first page has played, shows nothing.
     */
    private fun showSlideGuideViewOrNot(viewHolder: Tiktok2Adapter.ViewHolder?) {
        if (viewHolder == null) {
            return
        }
        if (!hasShownDetailVideo) { //第一次，需要加一个延时
            // This clears every pending callback and message on that handler, not only an earlier
            // slide-guide post.
            MainThreadHandler.getHandler().removeCallbacksAndMessages(
                null
            )
            MainThreadHandler.getHandler().postDelayed({
                showSlideGuideView(
                    viewHolder.mPlayerContainer
                )
            }, 3000)
        } else {
            showSlideGuideView(viewHolder.mPlayerContainer)
        }
    }

    /**
     * Reloads the permission list. When nothing is missing it clears the grant-failed flag and
     * downloads. Otherwise it sets the flag, refreshes the banner and offers the dialog whose open
     * button calls toOpenPermission. Closing only dismisses it, which ends the flow.
     */
    private fun showVivoPermissionDialogOrNot() {
        initPermissionList(getContext() ?: throw NullPointerException())
        if (notGrantCount2 == 0) {
            CallerSPUtils.putBoolean("IS_GRANT_FAILED", false)
            EventBus.getDefault().post(RefreshGrantBanner())
            downloadAndSet(selectedList)
        } else {
            CallerSPUtils.putBoolean("IS_GRANT_FAILED", true)
            EventBus.getDefault().post(RefreshGrantBanner())

            run {
                val params: MutableMap<String, String> =
                    HashMap()
                params["type"] = "4"
                params["entrance"] = entrance
                UMSdkHelper.onEvent("set_authority_stayshow", params)
            }
            run {
                //实时上报
                val entity = ProtocolActionEntity("set_authority_stayshow")
                entity.setStatObject("4")
                entity.setEntrance(entrance)
                StatisticSdkHelper.statisticActionRealTime(entity)
            }
            val dialog = VivoPermissionDialog()
            dialog.setOnToOpenClick { toOpenPermission() }
            dialog.setOnCloseClick { dialog.dismiss() }
            dialog.setFromDetail(true)
            dialog.show(
                (getActivity() ?: throw NullPointerException()).supportFragmentManager,
                "VivoPermissionDialog"
            )
        }
    }

    /**
     * Routes the return from each settings screen back into the flow by request code. The fade-in
     * hint shown by toastOnSetting is cancelled first for every code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionUtils2.INSTANCE.cancelFadeInToast()
        LogUtils.e(
            TAG,
            "onActivityResult: requestCode:$requestCode  resultCode:$resultCode data $data"
        )
        // A granted default dialer restarts checkPermission; a refusal opens the full permission
        // dialog.
        if (REQUEST_CODE_DEFAULT_CALL == requestCode) {
            if (PermissionUtils.isDefaultPhoneCallApp(
                    getActivity() ?: throw NullPointerException()
                )
            ) {
                checkPermission()
            } else {
                showFullPermissionDialog("1")
            }
        } else if (REQUEST_CODE_LOCK_SHOW == requestCode) {
            // The success event is logged on every return, before the status is checked. A status
            // of 0 continues the set flow; anything else reopens the permission dialog.
            UMSdkHelper.onEvent(
                "authoritylock_success", mapOf(
                    "entrance" to "0"
                )
            )
            val entity = ProtocolActionEntity("authoritylock_success")
            entity.setTab("0")
            StatisticSdkHelper.statisticActionRealTime(entity)
            if (PermissionUtils.getVivoLockStatus(getContext()) == 0) {
                continueSetOnVivo()
            } else {
                showVivoPermissionDialogOrNot()
            }
        } else if (REQUEST_CODE_LOCK_SHOW_NOT_CONTINUE == requestCode) {
            // This code comes from toOpenLockShow(false). It only reports the result to the user
            // and updates the banner flag; it never continues a set flow.
            UMSdkHelper.onEvent(
                "authoritylock_success", mapOf(
                    "entrance" to "0"
                )
            )
            val entity = ProtocolActionEntity("authoritylock_success")
            entity.setTab("0")
            StatisticSdkHelper.statisticActionRealTime(entity)
            if (PermissionUtils.getVivoLockStatus(getContext()) == 0) {
                toast("权限修复成功，可正常显示来电秀")
                CallerSPUtils.putBoolean("IS_GRANT_FAILED", false)
                EventBus.getDefault().post(RefreshGrantBanner())
            } else { //锁屏权限判断
                toast("锁屏显示权限未开启，请在首页首页再次点击修复")
            }
        } else if (REQUEST_CODE_OVERLAY_PERMISSION == requestCode) {
            // A granted overlay continues with continueSetOnVivo whatever isNormalType is. A
            // refusal logs the stay event and shows the permission dialog.
            if (PermissionUtils.hasOverlayPermission(
                    getActivity() ?: throw NullPointerException()
                )
            ) {
                run {
                    val params =
                        HashMap<String, String>()
                    params["result"] = "悬浮窗"
                    params["entrance"] = entrance
                    params["fix"] = "0"
                    UMSdkHelper.onEvent("set_authority_success", params)
                }
                run {
                    //实时上报
                    val entity = ProtocolActionEntity("set_authority_success")
                    entity.setStatObject("悬浮窗")
                    entity.setEntrance(entrance)
                    entity.setPosition("0")
                    StatisticSdkHelper.statisticActionRealTime(entity)
                }
                continueSetOnVivo()
            } else {
                run {
                    val params =
                        HashMap<String, String>()
                    params["type"] = "3"
                    params["entrance"] = entrance
                    UMSdkHelper.onEvent("set_authority_stayshow", params)
                }
                run {
                    //实时上报
                    val entity = ProtocolActionEntity("set_authority_stayshow")
                    entity.setStatObject("3")
                    entity.setEntrance(entrance)
                    StatisticSdkHelper.statisticActionRealTime(entity)
                }
                showVivoPermissionDialogOrNot()
            }
        } else if (4 == requestCode) { //修改系统设置返回
            // The return under the literal code 4. The normal path counts missing items with
            // PermissionDialog.countHasNotGrantPermission and, if any remain, shows the dialog
            // with that count; otherwise it confirms and reruns checkPermission. The other path
            // continues or reopens its dialog depending on whether settings are now writable.
            if (isNormalType) {
                val failCount =
                    PermissionDialog.countHasNotGrantPermission(getActivity() ?: throw NullPointerException())
                if (failCount > 0) {
                    val params =
                        HashMap<String, String>()
                    params["type"] = "2"
                    params["entrance"] = entrance
                    UMSdkHelper.onEvent("set_authority_stayshow", params)
                    run {
                        //实时上报
                        val entity = ProtocolActionEntity("set_authority_stayshow")
                        entity.setStatObject("2")
                        entity.setEntrance(entrance)
                        StatisticSdkHelper.statisticActionRealTime(entity)
                    }
                    val dialog =
                        PermissionDialog()
                    dialog.setHasNotGrantPermission(failCount)
                    dialog.setOnToOpenClick {
                        run {
                            val openParams =
                                HashMap<String, String>()
                            openParams["type"] = "2"
                            openParams["entrance"] = entrance
                            UMSdkHelper.onEvent("set_authority_stayopen", openParams)
                        }
                        run {
                            //实时上报
                            val entity = ProtocolActionEntity("set_authority_stayopen")
                            entity.setStatObject("2")
                            entity.setEntrance(entrance)
                            StatisticSdkHelper.statisticActionRealTime(entity)
                        }
                        checkPermission()
                    }
                    dialog.setOnCloseClick { checkPermission() }
                    dialog.show(
                        (getActivity() ?: throw NullPointerException()).supportFragmentManager,
                        "PermissionDialog"
                    )
                } else {
                    val toast =
                        Toast.makeText(
                            requireContext(), "授权成功，请继续设置",
                            Toast.LENGTH_SHORT
                        )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    run {
                        val params =
                            HashMap<String, String>()
                        params["result"] = "修改系统设置"
                        params["entrance"] = entrance
                        params["fix"] = "0"
                        UMSdkHelper.onEvent("set_authority_success", params)
                    }
                    run {
                        //实时上报
                        val entity = ProtocolActionEntity("set_authority_success")
                        entity.setStatObject("修改系统设置")
                        entity.setEntrance(entrance)
                        entity.setPosition("0")
                        StatisticSdkHelper.statisticActionRealTime(entity)
                    }
                    checkPermission()
                }
            } else {
                if (PermissionUtils.isSettingsEnabled(getContext())) {
                    continueSetOnVivo()
                } else {
                    showVivoPermissionDialogOrNot()
                }
            }
        } else if (REQUEST_CODE_XIAOMI_BACKGROUND_SHOW == requestCode) {
            // Granted returns to checkPermission; otherwise the full permission dialog is shown.
            if (PermissionUtils.hasXiaomiBackgroundShowSurfacePermission(
                    getActivity() ?: throw NullPointerException()
                )
            ) {
                checkPermission()
            } else {
                showFullPermissionDialog("1")
            }
        } else if (REQUEST_CODE_XIAOMI_LOCK_SHOW == requestCode) { //小米锁屏显示权限修复
            // Like the other lock-screen return, this only reports the result and updates the
            // banner flag.
            if (PermissionUtils.hasXiaomiShowOnLockScreenPermission(
                    getActivity() ?: throw NullPointerException()
                )
            ) {
                toast("权限修复成功，可正常显示来电秀")
                CallerSPUtils.putBoolean("IS_GRANT_FAILED", false)
                EventBus.getDefault().post(RefreshGrantBanner())
            } else { //锁屏权限判断
                toast("锁屏显示权限未开启，请在首页首页再次点击修复")
            }
        }
    }

    /**
     * Accessors for hasShowToUser, so that callers outside this class can read and preset whether
     * the embedded feed has already started playback.
     */
    fun getHasShowToUser(): Boolean {
        return hasShowToUser
    }

    fun setHasShowToUser(hasShowToUser: Boolean) {
        this.hasShowToUser = hasShowToUser
    }

    private fun showAd() {}

    private fun showDialog() {}

    /**
     * Argument keys shared by newInstance and the readers in onActivityCreated, setData and
     * startPlay.
     */
    companion object {
        private var KEY_INDEX = "index"
        private var VALUE_DATA = "value_data"
        private var HAS_BACK_BUTTON = "has_back_button"
        private var HAS_AD = "has_ad"
        private var IS_MAIN_PAGE = "isMainPage"

        /**
         * Packs the feed list, the starting index in that raw list, and the flags into the
         * arguments. The defaults give a page with a back button and ads that is not the main
         * page.
         */
        @JvmStatic
        fun newInstance(
            data: ArrayList<VideoItemBean>,
            position: Int,
            hasBackButton: Boolean = true,
            has_ad: Boolean = true,
            isMainPage: Boolean = false
        ): DetailFragment {
            val fragment =
                DetailFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(VALUE_DATA, data)
            bundle.putInt(KEY_INDEX, position)
            bundle.putBoolean(HAS_BACK_BUTTON, hasBackButton)
            bundle.putBoolean(HAS_AD, has_ad)
            bundle.putBoolean(IS_MAIN_PAGE, isMainPage)
            fragment.arguments = bundle
            return fragment
        }
    }
}
