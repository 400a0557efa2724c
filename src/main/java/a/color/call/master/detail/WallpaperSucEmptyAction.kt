/*
 * A single shared instance, so every caller passes the same empty callback object.
 */
package a.color.call.master.detail

import kotlin.jvm.internal.Lambda

// 什么都不用做
object WallpaperSucEmptyAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
