/*
 * An initializer built with no next one. Its onAppCreate only writes a log line; it starts no SDK
 * and sets no provider.
 */
package a.color.call.master.initializer

import a.color.call.master.base.DelegateInitializer
import a.color.call.master.utils.LogUtils
import android.app.Application

/**
 * Initializer of the processes other than the main one (the daemon's): they show no screen, so
 * only the common part runs there.
 */
class StubProcessInitializer : DelegateInitializer() {

    override fun onAppCreate(appContext: Application) {
        LogUtils.e(TAG, "onAppCreate")
    }

    companion object {
        private const val TAG = "StubProcessInitializer"
    }
}
