/*
 * Takes true for the dialog's own back button and false for any other back press. It maps these to
 * the two labels under the "back" key of a single analytics event.
 */
package a.color.call.master.detail

import a.color.call.master.sdk.UMSdkHelper
import kotlin.jvm.internal.Lambda

/**
 * 设置壁纸成功弹窗的返回点击统计
 */
object WallpaperSucBackClickLogger : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(backButton: Boolean) {
        val map = HashMap<String, String>()
        map.put("back", if (backButton) "返回按钮" else "系统返回")
        UMSdkHelper.onEvent("wallpapershet_successdialog_backclick", map)
    }
}
