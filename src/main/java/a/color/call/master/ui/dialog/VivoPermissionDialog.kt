/*
 * Tracks which of the app's runtime and special permissions are granted, using two shared bean
 * lists and two top-level counters of missing grants. initPermissionList resets both counters,
 * then passes every bean to initPermissions, which picks a check by the bean's id, stores the
 * result in hasGrant and counts a miss in the counter for its list. The beans and counters are
 * mutable global state, so initPermissionList must run before the counters or hasGrant flags are
 * read. The second list has no id 5 entry, so its counter never reflects the getVivoLockStatus
 * check.
 */
package a.color.call.master.ui.dialog

import a.color.call.master.R
import a.color.call.master.bean.PermissionBean
import a.color.call.master.utils.PermissionUtils
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * Misses found in permissionList by the last initPermissionList call; ranges 0 to 6.
 */
var notGrantCount = 0
/**
 * Misses found in permissionList2; ranges 0 to 5 because that list lacks id 5.
 */
var notGrantCount2 = 0

/**
 * The first constructor argument is the id that initPermissions switches on; an id outside 0..5
 * matches no branch, so its hasGrant is left unchanged and never counted.
 */
val permissionList: List<PermissionBean> = listOf(
    PermissionBean(0, "通讯录", "显示来电人名称",
        false, R.drawable.ic_authorize_contact_s, R.drawable.ic_authorize_contact_n),
    PermissionBean(1, "电话", "判断是否展示来电视频",
        false, R.drawable.ic_authorize_phone_s, R.drawable.ic_authorize_phone_n),
    PermissionBean(2, "存储", "存储视频和铃声",
        false, R.drawable.ic_authorize_save_s, R.drawable.ic_authorize_save_n),
    PermissionBean(3, "悬浮窗", "展示来电视频",
        false, R.drawable.ic_authorize_window_s, R.drawable.ic_authorize_window_n),
    PermissionBean(4, "修改系统设置", "设置手机铃声",
        false, R.drawable.ic_authorize_setting_s, R.drawable.ic_authorize_setting_n),
    PermissionBean(5, "锁屏展示", "锁屏时展示来电视频",
        false, R.drawable.ic_authorize_lock_s, R.drawable.ic_authorize_lock_n)
)

/**
 * These are separate bean instances, so their hasGrant values are updated apart from those in
 * permissionList.
 */
val permissionList2: List<PermissionBean> = listOf(
    PermissionBean(0, "通讯录", "显示来电人名称",
        false, R.drawable.ic_authorize_contact_s, R.drawable.ic_authorize_contact_n),
    PermissionBean(1, "电话", "判断是否展示来电视频",
        false, R.drawable.ic_authorize_phone_s, R.drawable.ic_authorize_phone_n),
    PermissionBean(2, "存储", "存储视频和铃声",
        false, R.drawable.ic_authorize_save_s, R.drawable.ic_authorize_save_n),
    PermissionBean(3, "悬浮窗", "展示来电视频",
        false, R.drawable.ic_authorize_window_s, R.drawable.ic_authorize_window_n),
    PermissionBean(4, "修改系统设置", "设置手机铃声",
        false, R.drawable.ic_authorize_setting_s, R.drawable.ic_authorize_setting_n)
)

/**
 * Counters are zeroed first because initPermissions only increments them. Example: with contacts
 * and overlay denied and a lock status of 1, notGrantCount ends at 3 and notGrantCount2 at 2.
 */
fun initPermissionList(context: Context) {
    notGrantCount = 0
    notGrantCount2 = 0
    for (permissionBean in permissionList) {
        initPermissions(permissionBean, context)
    }
    for (permissionBean in permissionList2) {
        // Passing false sends this list's misses to notGrantCount2.
        initPermissions(permissionBean, context, false)
    }
}

/**
 * Updates [PermissionBean.hasGrant]; a missing grant is counted in [notGrantCount] when [default]
 * is true, otherwise in [notGrantCount2].
 */
private fun initPermissions(bean: PermissionBean, context: Context, default: Boolean = true) {
    // Each branch sets hasGrant from one check and then counts a false result in the counter
    // chosen by default.
    when (bean.id) {
        0 -> {
            bean.hasGrant = context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
            if (!bean.hasGrant) {
                if (default) {
                    notGrantCount++
                } else {
                    notGrantCount2++
                }
            }
        }
        1 -> {
            bean.hasGrant = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            if (!bean.hasGrant) {
                if (default) {
                    notGrantCount++
                } else {
                    notGrantCount2++
                }
            }
        }
        2 -> {
            // Storage counts as granted on read access alone.
            bean.hasGrant = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            if (!bean.hasGrant) {
                if (default) {
                    notGrantCount++
                } else {
                    notGrantCount2++
                }
            }
        }
        3 -> {
            // Overlay and system-settings access are special grants that checkSelfPermission does
            // not report, so PermissionUtils checks them.
            bean.hasGrant = PermissionUtils.hasOverlayPermission(context)
            if (!bean.hasGrant) {
                if (default) {
                    notGrantCount++
                } else {
                    notGrantCount2++
                }
            }
        }
        4 -> {
            bean.hasGrant = PermissionUtils.isSettingsEnabled(context)
            if (!bean.hasGrant) {
                if (default) {
                    notGrantCount++
                } else {
                    notGrantCount2++
                }
            }
        }
        5 -> {
            // Only a status of 0 counts as granted; any other value is treated as missing.
            bean.hasGrant = PermissionUtils.getVivoLockStatus(context) == 0
            if (!bean.hasGrant) {
                if (default) {
                    notGrantCount++
                } else {
                    notGrantCount2++
                }
            }
        }
    }
}
