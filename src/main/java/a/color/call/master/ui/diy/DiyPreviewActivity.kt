/*
 * Previews the chosen picture and saves it as the call show for everyone or for chosen contacts
 * once the permission chain is complete. initView fills imagePath and contact, and the set button
 * starts checkPermission. From there, control goes either through runtime permissions and
 * CheckPermissionConsumer, or through continueSetOnVivo and the VivoPermissionDialog checklist on
 * floating-view devices. Settings screens report back through onActivityResult, which resumes the
 * chain until setDiyCallShow stores the show, posts an EventBus event and shows SettingSucDialog.
 * canBack, showingPermissionDialog and imagePath are the state shared between these steps and the
 * dialog actions that receive this activity.
 */
package a.color.call.master.ui.diy

import lib.stat.statistic.entity.ProtocolActionEntity

import a.color.call.master.R
import a.color.call.master.base.BaseActivity
import a.color.call.master.bean.CallShowPresent
import a.color.call.master.contact.Contact
import a.color.call.master.dao.DbController
import a.color.call.master.event.SetCallShowEvent
import a.color.call.master.event.SetSpecifyCallShowEvent
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.dialog.PermissionDialog
import a.color.call.master.ui.dialog.VivoPermissionDialog
import a.color.call.master.ui.dialog.initPermissionList
import a.color.call.master.ui.dialog.notGrantCount2
import a.color.call.master.ui.dialog.permissionList2
import a.color.call.master.ui.dialog.SettingSucDialog
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.Matchine
import a.color.call.master.utils.PermissionUtils
import a.color.call.master.utils.PermissionUtils2

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.widget.ImageView
import android.widget.TextView

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus

import java.util.HashMap

/**
 * DIY call show: shows the picture picked in AlbumActivity (extras "is_model" with
 * "model_picture_res_id", or "select_result" with a file path) full screen as the call show will
 * look, and sets it for everyone or, when the "contact" extra names contacts, for those numbers.
 * Setting walks the same permission chain as the video call show (runtime permissions, default
 * phone app, modify system settings; on vivo-like devices the VivoPermissionDialog checklist), then
 * shows the set-success dialog.
 */
class DiyPreviewActivity : BaseActivity() {

    /**
     * Each code routes a result: 666 to onRequestPermissionsResult, 555 and 4 to the when in
     * onActivityResult, and 444 and 4 to the checklist on floating-view devices. 888 has no branch
     * in onActivityResult, so returning from the lock-screen screen does not resume the chain.
     */
    private val REQUEST_CODE_DEFAULT_CALL = 555
    private val REQUEST_CODE_PHONE_CONTACT = 666
    private val REQUEST_CODE_SETTINGS = 4
    private val REQUEST_CODE_OVERLAY_PERMISSION = 444
    private val REQUEST_CODE_LOCK_SHOW_NOT_CONTINUE = 888
    internal val REQUEST_CODE_XIAOMI_LOCK_SHOW = 1000

    /**
     * All four are requested together whenever any one is missing, and the same array is requested
     * again for checklist entries 0 to 2.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * showSetSuccess clears this, after which onBackPressed ignores back.
     */
    internal var canBack = true
    /**
     * Set right after showContactDefaultPhoneDialog shows its dialog, and cleared when that
     * dialog's open button is pressed.
     */
    internal var showingPermissionDialog = false
    /**
     * Null, or a contact with an empty list, makes setDiyCallShow save for everyone.
     */
    private var contact: Contact? = null

    /** A file path, or a drawable id as text for a model picture (CallingActivity reads both). */
    internal var imagePath: String = ""

    /**
     * Labels statistics events. A null contact gives "DIY", and so does a contact marked for
     * everyone.
     */
    val entrance: String
        get() = if (contact != null && !contact!!.isForEveryone) "DIY专属" else "DIY"

    override fun getContentViewId(): Int = R.layout.activity_diy_preview

    override fun initView(savedInstanceState: Bundle?) {
        // Runs before the click listener is set, so imagePath and contact are in place before the
        // set button can be pressed.
        readExtras(intent)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_set).setOnClickListener {
            UMSdkHelper.onEvent("diy_preview_setclick")
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("diy_preview_setclick"))
            checkPermission()
        }
    }

    /** PermissionUtils2 brings this screen back with newIntent after a grant: keep the picture. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The companion's newIntent carries no extras, so this check fails and the picture and
        // contact stay as they were.
        if (intent.hasExtra("is_model")) readExtras(intent)
    }

    /**
     * A missing model id falls back to R.drawable.model_one. A missing select_result leaves
     * imagePath empty, so setDiyCallShow later returns without saving.
     */
    private fun readExtras(intent: Intent) {
        contact = intent.getParcelableExtra("contact")
        val preview = findViewById<ImageView>(R.id.iv_preview)
        if (intent.getBooleanExtra("is_model", false)) {
            val resId = intent.getIntExtra("model_picture_res_id", R.drawable.model_one)
            preview.setImageResource(resId)
            // The drawable id is kept as decimal text, so the one imagePath field can carry either
            // kind of picture.
            imagePath = resId.toString()
        } else {
            imagePath = intent.getStringExtra("select_result") ?: ""
            // decodeFile returns null for an empty or unreadable path, which leaves the preview
            // without a bitmap.
            preview.setImageBitmap(BitmapFactory.decodeFile(imagePath))
        }
        // Names are joined with "、". No contact, or an empty list, shows "所有人" instead.
        val names = contact?.contacts?.joinToString("、") { it.name } ?: ""
        findViewById<TextView>(R.id.tv_name).text = if (names.isEmpty()) "所有人" else names
    }

    fun checkPermission() {
        // vivo and other floating-view devices walk the checklist of VivoPermissionDialog instead.
        if (Matchine.isFloatingViewDevice()) {
            continueSetOnVivo()
            return
        }
        // The first missing permission stops the loop, and the answer arrives later in
        // onRequestPermissionsResult. When all are granted, CheckPermissionConsumer gets true at
        // once.
        for (permission in permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, REQUEST_CODE_PHONE_CONTACT)
                return
            }
        }
        CheckPermissionConsumer(this).accept(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as from an interrupted request, is ignored by both branches. On
        // floating-view devices a full grant continues the checklist and any denial reopens
        // VivoPermissionDialog.
        if (requestCode == REQUEST_CODE_PHONE_CONTACT && grantResults.isNotEmpty() && Matchine.isFloatingViewDevice()) {
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) continueSetOnVivo() else showVivoPermissionDialog()
        } else if (requestCode == REQUEST_CODE_PHONE_CONTACT && grantResults.isNotEmpty()) {
            // A single denied permission makes the consumer receive false.
            CheckPermissionConsumer(this).accept(grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    /** Sets the show once nothing of permissionList2 is missing, else opens the first missing one. */
    private fun continueSetOnVivo() {
        // initPermissionList runs before notGrantCount2 is read, and every return from a grant
        // screen comes back through here. The checklist is therefore judged afresh at each step.
        initPermissionList(this)
        if (notGrantCount2 == 0) setDiyCallShow() else showVivoPermissionDialog()
    }

    private fun showVivoPermissionDialog() {
        val dialog = VivoPermissionDialog()
        dialog.setFromDetail(true)
        dialog.setOnToOpenClick { toOpenPermission() }
        dialog.setOnCloseClick(ShowVivoPermissionDialogAction(dialog))
        dialog.show(supportFragmentManager, "VivoPermissionDialog")
    }

    /** Opens the first permission of the checklist that is not granted yet; its result comes back here. */
    private fun toOpenPermission() {
        // Only the first missing entry is acted on per click. Its result returns through
        // onRequestPermissionsResult (666) or onActivityResult (444 or 4), both of which call
        // continueSetOnVivo again. If every entry is granted, nothing happens.
        for (permissionBean in permissionList2) {
            if (permissionBean.hasGrant) continue
            when (permissionBean.id) {
                // Entries 0 to 2 share one request of the whole runtime array.
                0, 1, 2 -> requestPermissions(permissions, REQUEST_CODE_PHONE_CONTACT)
                3 -> startForResult(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                    REQUEST_CODE_OVERLAY_PERMISSION
                )
                else -> checkChangeSettingEnable()
            }
            return
        }
    }

    /** True when this app is not the default phone app yet and the request to become it was opened. */
    fun checkIsDefaultPhoneCallApp(): Boolean {
        // False means nothing was opened and the caller can go on. From API 29 (Q) the dialer role
        // is requested through RoleManager. Before that, the change-default-dialer intent names
        // this package.
        if (PermissionUtils.isDefaultPhoneCallApp(this)) return false
        val params = hashMapOf("result" to "修改默认电话", "entrance" to entrance, "fix" to "0")
        UMSdkHelper.onEvent("set_authority_request", params)
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getSystemService(RoleManager::class.java).createRequestRoleIntent(RoleManager.ROLE_DIALER)
        } else {
            Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
        }
        startForResult(intent, REQUEST_CODE_DEFAULT_CALL)
        return true
    }

    /** True when "modify system settings" is missing and its settings screen was opened. */
    fun checkChangeSettingEnable(): Boolean {
        // Returning false without opening anything lets the default-call branch of
        // onActivityResult go straight to setDiyCallShow.
        if (PermissionUtils.isSettingsEnabled(this)) return false
        val params = hashMapOf("result" to "修改系统设置", "entrance" to entrance, "fix" to "0")
        UMSdkHelper.onEvent("set_authority_request", params)
        startForResult(
            Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName")),
            REQUEST_CODE_SETTINGS
        )
        // When composite is null, no toast is shown, but true is still returned because the
        // settings screen has already been opened.
        PermissionUtils2.INSTANCE.toastOnSetting(
            PermissionUtils2.INSTANCE.getTOAST_TYPE_CHANGE_SETTINT(), this, composite ?: return true
        )
        return true
    }

    private fun startForResult(intent: Intent, requestCode: Int) {
        // If no activity handles the intent, this app's details page opens under the same request
        // code, so onActivityResult still resumes the chain on return.
        try {
            startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            startActivityForResult(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")), requestCode
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is never read here. Each branch asks the system for the current state
        // instead.
        if (Matchine.isFloatingViewDevice() && (requestCode == REQUEST_CODE_OVERLAY_PERMISSION || requestCode == REQUEST_CODE_SETTINGS)) {
            continueSetOnVivo()
            return
        }
        when (requestCode) {
            // When the default role was granted, modify-settings is checked next. If it is already
            // enabled, the show is set at once. Otherwise its screen opens and code 4 comes back
            // later. If the role was refused, the missing-permission dialog is shown.
            REQUEST_CODE_DEFAULT_CALL -> if (PermissionUtils.isDefaultPhoneCallApp(this)) {
                if (!checkChangeSettingEnable()) setDiyCallShow()
            } else {
                showContactDefaultPhoneDialog()
            }
            REQUEST_CODE_SETTINGS -> if (PermissionUtils.isSettingsEnabled(this)) {
                setDiyCallShow()
            } else {
                // Modify-settings is still off. The dialog's open button tries the screen again,
                // and its close action receives type "2" with the entrance.
                val dialog = PermissionDialog()
                dialog.setHasNotGrantPermission(PermissionDialog.SETTINGS)
                dialog.setOnToOpenClick { checkChangeSettingEnable() }
                val param = hashMapOf("type" to "2", "entrance" to entrance)
                dialog.setOnCloseClick(OnActivityResultNotGrantedAction(dialog, this, PermissionDialog.SETTINGS, param))
                dialog.show(supportFragmentManager, "PermissionDialog")
            }
        }
    }

    /** The contacts or default-phone grant is missing: say which, and offer to open them again. */
    fun showContactDefaultPhoneDialog() {
        // Both flags go only to the close action: 0 means granted, and a non-zero value marks the
        // one missing.
        val hasNotGrantContact =
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) 0 else 1
        // The close action labels a missing default phone app by the value 16.
        val hasNotGrantDefaultPhoneCallApp = if (PermissionUtils.isDefaultPhoneCallApp(this)) 0 else 16
        // The count is boxed in Ref.IntRef so the close action holds the same holder that this
        // method filled.
        val hasNotGrantPermission = Ref.IntRef()
        hasNotGrantPermission.element = PermissionDialog.countHasNotGrantPermission(this)
        // When nothing is missing, the whole chain restarts from checkPermission instead of
        // showing the dialog.
        if (hasNotGrantPermission.element == 0) {
            checkPermission()
            return
        }
        UMSdkHelper.onEvent("set_authority_stayshow", hashMapOf("type" to "1", "entrance" to entrance))
        val dialog = PermissionDialog()
        dialog.setHasNotGrantPermission(hasNotGrantPermission.element)
        dialog.setOnToOpenClick {
            showingPermissionDialog = false
            UMSdkHelper.onEvent("set_authority_stayopen", hashMapOf("type" to "1", "entrance" to entrance))
            checkPermission()
        }
        dialog.setOnCloseClick(
            ShowContactDefaultPhoneDialogAction(
                dialog, this, hasNotGrantPermission, hasNotGrantContact, hasNotGrantDefaultPhoneCallApp
            )
        )
        dialog.show(supportFragmentManager, "PermissionDialog")
        showingPermissionDialog = true
    }

    /**
     * Failure statistics. type is always "DIY", and entrance is read when the map is built.
     */
    internal fun getSetFailMap(reason: String): HashMap<String, String> {
        return hashMapOf("reason" to reason, "entrance" to entrance, "type" to "DIY")
    }

    /**
     * Saves the picture as the call show: one CALL_SHOW_PRESENT row per chosen number (video path
     * empty, so the call screen shows the picture), or for everyone the current call-show prefs.
     */
    fun setDiyCallShow() {
        // An empty path saves nothing and shows no success dialog.
        if (imagePath.isEmpty()) return
        CallerSPUtils.putLong("KEY_CURRENT_RINGTONE_ID", -1L)
        CallerSPUtils.putBoolean("HAS_SET_CALLSHOW", true)
        val chosen = contact?.contacts
        // Per-contact saving needs a non-empty list. A contact object with no numbers falls to the
        // everyone branch.
        if (chosen != null && chosen.isNotEmpty()) {
            val rows = ArrayList<CallShowPresent>()
            for (sortModel in chosen) {
                val row = CallShowPresent()
                // Spaces and dashes are stripped, so "12 34-56" is stored as "123456".
                row.num = sortModel.number.replace(" ", "").replace("-", "")
                row.videoPath = ""
                row.imagePath = imagePath
                row.audioPath = ""
                row.callShowId = "diy"
                row.name = sortModel.name
                rows.add(row)
            }
            DbController.getInstance(this).insertOrReplaceCallShowPresents(rows)
            // The event is posted only after the rows have been written.
            EventBus.getDefault().post(SetSpecifyCallShowEvent())
        } else {
            // These preferences are written before SetCallShowEvent is posted.
            CallerSPUtils.putString("KEY_CURRENT_CALL_SHOW", "diy")
            CallerSPUtils.putString("KEY_CURRENT_CALL_SHOW_VIDEO_PATH", "")
            CallerSPUtils.putString("KEY_CURRENT_CALL_SHOW_PIC_PATH", imagePath)
            EventBus.getDefault().post(SetCallShowEvent("diy"))
        }
        val entity = ProtocolActionEntity("diy_setsuccess")
        // The same entrance rule as the statistics in the permission steps applies here.
        entity.setEntrance(entrance)
        StatisticSdkHelper.statisticActionRealTime(entity)
        showSetSuccess()
    }

    private fun showSetSuccess() {
        // notGrantCount (read by ShowSetSuccessAction) tells whether only the lock-screen display is missing.
        initPermissionList(this)
        // With canBack off and the dialog not cancelable, the success step can only be left
        // through the dialog's own callbacks.
        canBack = false
        val dialog = SettingSucDialog()
        dialog.setDismissCall(ShowSetSuccessAction(dialog, this, {}, DiyCallShowEmptyHandler, -1))
        dialog.setClickBack { DiyCallShowBackClickAction.invoke() }
        dialog.setCancelable1(false)
        dialog.show(supportFragmentManager, "SettingSucDialog")
    }

    /** Opens vivo's lock-screen display switch for this app; false when that screen is absent. */
    fun toOpenLockShow(isToCheck: Boolean = true): Boolean {
        // Opens the device permission manager screen by its fixed component. Any exception, such
        // as that component being absent, returns false. The result comes back under 888.
        return try {
            val intent = Intent()
            intent.component = ComponentName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
            )
            intent.putExtra("packagename", packageName)
            intent.putExtra("tabId", "1")
            startActivityForResult(intent, REQUEST_CODE_LOCK_SHOW_NOT_CONTINUE)
            // As in checkChangeSettingEnable, a null composite skips the toast but still returns
            // true.
            PermissionUtils2.INSTANCE.toastOnSetting(
                PermissionUtils2.INSTANCE.getTOAST_TYPE_LOCK_SHOW(), this, composite ?: return true
            )
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun onBackPressed() {
        // While canBack is false, back does nothing at all.
        if (canBack) super.onBackPressed()
    }

    companion object {
        /** Brings the running preview back to the front after a permission was granted in Settings. */
        fun newIntent(context: Activity): Intent {
            val intent = Intent(context, DiyPreviewActivity::class.java)
            // REORDER_TO_FRONT with SINGLE_TOP brings the running instance forward and delivers
            // this intent to onNewIntent rather than creating a fresh screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            return intent
        }
    }
}
