/*
 * Gives the splash screen two yes-or-no answers by calling onOpen or onClose directly, with
 * exactly one of them run per call.
 */
package a.color.call.master.ui.splash

import a.color.call.master.mvp.BasePresenter
import a.color.call.master.utils.CFGAdSwitchUtils
import a.color.call.master.utils.CallerSPUtils

class SplashPresenter : BasePresenter() {
    /**
     * Answers from the stored ad switch (1 = on) and asks the config server for a fresh one, which
     * CFGAdSwitchUtils stores for the next launch.
     */
    fun getAdSwitch(onOpen: () -> Unit, onClose: () -> Unit) {
        // Any stored value other than 1, such as 0, leads to onClose.
        val open = CFGAdSwitchUtils.getAdSwitch().switch == 1
        CFGAdSwitchUtils.putAdSwitch()
        if (open) onOpen() else onClose()
    }

    /**
     * The live-wallpaper step is offered only while it has not been shown (IS_SHOW_WALLPAPER,
     * stored by SplashActivity after the wallpaper chooser returns).
     */
    fun getWallpaperConfig(onOpen: () -> Unit, onClose: () -> Unit) {
        if (!CallerSPUtils.getBoolean("IS_SHOW_WALLPAPER", false)) onOpen() else onClose()
    }
}
