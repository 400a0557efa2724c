package a.color.call.master.widget

import a.color.call.master.utils.CFGAdSwitchUtils

/**
 * Decides at splash time whether the splash ad is loaded.
 */
object SplashAdTimer {
    /** True while the stored ad switch (CFGAdSwitchUtils) is on. */
    fun isLoadSplashAd(): Boolean = CFGAdSwitchUtils.getAdSwitch().switch == 1
}
