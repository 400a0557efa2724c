package a.color.call.master.utils.albumutils

import android.app.Activity
import android.view.View

/** Kotlin form of ExtendFunKt.find for Activity, as AlbumActivity calls it. */
fun <T : View> Activity.find(resId: Int): T = findViewById<T>(resId)
