/*
 * Hands the activity to UpgradeManager's tracking first, then starts the upgrade check on that
 * activity with false as its second argument.
 */
package a.color.call.master.widget

import android.app.Activity
import com.android.upgrade.UpgradeManager

/**
 * Runs the self-upgrade check of the upgrade module for the given screen.
 */
class UpgradeHelper {
    /** The upgrade dialog is shown at most once per offered version (no toast when up to date). */
    fun initUpgrade(activity: Activity) {
        UpgradeManager.trackActivity(activity)
        UpgradeManager.checkUpgrade(activity, false)
    }
}
