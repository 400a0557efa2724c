/*
 * Receives AdDownloader's download-finished callback and only logs the package name and APK file.
 * Either may be null, which the log shows as the text null.
 */
package a.color.call.master.initializer

import a.color.call.master.utils.LogUtils
import sdk.common.core.util.AdDownloader
import java.io.File

/**
 * Told by AdDownloader when the app of an ad has been downloaded.
 */
class VersionUpdateListener : AdDownloader.DownloadListener {

    override fun onDownloaded(packageName: String?, apk: File?) {
        LogUtils.e(TAG, "downloaded $packageName to $apk")
    }

    companion object {
        private const val TAG = "VersionUpdateListener"
    }
}
