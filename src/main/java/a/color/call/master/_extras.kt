/*
 * Top-level helpers shared across the app: pixel conversions, process and foreground checks, toast
 * shortcuts, field-by-field conversion between the two video bean types, and two shared Glide
 * option sets.
 */
package a.color.call.master

import a.color.call.master.bean.LikeVideoItemBean
import a.color.call.master.bean.VideoItemBean
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Uses mContext's density, not the receiver's, and adds 0.5f to round positive values. For
 * example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
 */
fun Context.dp2px(mContext: Context, dpVal: Float): Int {
    return (dpVal * mContext.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * scaledDensity includes the user's font scale. For example, 14sp at scaledDensity 3.0 gives 42.5,
 * which becomes 42.
 */
fun Context.sp2px(mContext: Context, spVal: Float): Int {
    return (spVal * mContext.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

/**
 * Despite the name, this returns unrounded pixels computed from the system display metrics rather
 * than an app context. For example, 8 at density 2.0 returns 16.0.
 */
fun getDp(value: Int): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        Resources.getSystem().displayMetrics
    )

}

fun getDp(value: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        Resources.getSystem().displayMetrics
    )

}

/**
 * Scans the running processes and returns the first one whose name equals packageName exactly, or
 * null if none matches.
 */
fun Activity.getRunningAppProcessInfo(packageName: String): ActivityManager.RunningAppProcessInfo? {
    val mActivityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val pids = mActivityManager.runningAppProcesses
    var runningAppProcessInfo: ActivityManager.RunningAppProcessInfo? = null
    for (appProcess in pids) {
        if (appProcess.processName == packageName) {
            runningAppProcessInfo = appProcess
            break
        }
    }
    return runningAppProcessInfo
}

fun Activity.isForeground(packageName: String): Boolean {
    val appProcess = getRunningAppProcessInfo(packageName)
    // Returns true only when importance equals IMPORTANCE_FOREGROUND exactly. A missing process
    // counts as not foreground.
    return appProcess != null && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}

/**
 * Asks to bring this activity's task to the front, then returns the foreground check made straight
 * after that request.
 */
fun Activity.moveTaskToFront(): Boolean {
    val mActivityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    mActivityManager.moveTaskToFront(this.taskId, 0)
    return this.isForeground(this.packageName)
}

fun FragmentActivity.toast(msg: Any, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, msg.toString(), duration).show()

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.toast(msg: Any, duration: Int = Toast.LENGTH_SHORT) =
    requireContext().toast(msg, duration)

fun Context.toast(msg: Any, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, msg.toString(), duration).show()

/**
 * Arguments are positional, so their order must match LikeVideoItemBean's constructor. The last
 * argument stamps the current time in milliseconds.
 */
fun VideoItemBean.toLikeVideoItem(): LikeVideoItemBean {
    return LikeVideoItemBean(
        id_,
        tabId,
        video_url_xhdpi,
        weight,
        music_author,
        video_author,
        video_url_hdpi,
        music_url,
        video_preview_url,
        name,
        music_name,
        video_url_mdpi,
        id,
        flow_preview_url,
        likes,
        System.currentTimeMillis()
    )
}

/**
 * The reverse mapping drops the timestamp, because the VideoItemBean constructor takes one field
 * fewer.
 */
fun LikeVideoItemBean.toLikeVideoItem(): VideoItemBean {
    return VideoItemBean(
        id_,
        tabId,
        video_url_xhdpi,
        weight,
        music_author,
        video_author,
        video_url_hdpi,
        music_url,
        video_preview_url,
        name,
        music_name,
        video_url_mdpi,
        id,
        flow_preview_url,
        likes
    )
}

/**
 * centerCrop with the loading drawable as placeholder and error image and no animation.
 * DiskCacheStrategy.ALL caches both the source and the transformed images.
 */
val GLIDE_OPTION: RequestOptions = RequestOptions().centerCrop()
    .priority(Priority.HIGH)
    .placeholder(R.drawable.game_img_loading)
    .error(R.drawable.game_img_loading)
    .dontAnimate()
    .diskCacheStrategy(
        DiskCacheStrategy.ALL
    )
/**
 * Same as GLIDE_OPTION without the placeholder(R.drawable.game_img_loading) call; both cache with
 * DiskCacheStrategy.ALL at high priority.
 */
val GLIDE_OPTION_NOT_PLACEHOLDER: RequestOptions = RequestOptions().centerCrop()
    .priority(Priority.HIGH)
    .error(R.drawable.game_img_loading)
    .dontAnimate()
    .diskCacheStrategy(
        DiskCacheStrategy.ALL
    )
