/*
 * Setup run when the application is created: it logs, gives AbDefaults the local A/B provider, and
 * then starts the statistics SDK with the application. The next initializer given to the
 * constructor is passed straight to DelegateInitializer.
 */
package a.color.call.master.initializer

import a.color.call.master.abtest.AbLocalProvider
import a.color.call.master.base.DelegateInitializer
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.utils.LogUtils
import android.app.Application
import lib.abtest.config.AbDefaults

/**
 * Runs in every process before the process-specific initializer: starts the statistics SDK and
 * gives the A/B SDK the app's local test definition.
 */
class CommonProcessInitializer(next: DelegateInitializer) : DelegateInitializer(next) {

    override fun onAppCreate(appContext: Application) {
        LogUtils.e(TAG, "onAppCreate")
        AbDefaults.setProvider(AbLocalProvider())
        StatisticSdkHelper.init(appContext, null)
    }

    companion object {
        private const val TAG = "CommonProcessInitializer"
    }
}
