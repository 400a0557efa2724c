// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_home
// (the compiler plugin is gone from Kotlin 2.x): one property per android:id the app uses. Like the
// plugin, each fragment keeps the views it found in a cache until its view is replaced, so a view
// stays reachable while a loading/error view stands in its place.
package kotlinx.android.synthetic.main.fragment_home

import a.color.call.master.R
import a.fm.floatingactionbar.ExpandAnimationView
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.WeakHashMap

/**
 * Keyed weakly by fragment, so an entry is dropped once its fragment is collected. Each value
 * pairs the root view with the views found in it by id.
 */
@PublishedApi
internal val viewCache = WeakHashMap<Fragment, Pair<View, SparseArray<View>>>()

/**
 * requireView throws while the fragment has no view. A root different from the cached one means
 * the view was recreated, so the old views are dropped and a fresh cache starts. A missing id is
 * stored as null, which reads back the same as absent, so it is searched again on every call.
 */
@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun <T : View> Fragment.cachedView(id: Int): T {
    val root = requireView()
    var entry = viewCache[this]
    if (entry == null || entry.first !== root) {
        entry = Pair(root, SparseArray())
        viewCache[this] = entry
    }
    var view = entry.second.get(id)
    if (view == null) {
        view = root.findViewById(id)
        entry.second.put(id, view)
    }
    return view as T
}

/**
 * Each property is inline and calls cachedView with its own R.id. The declared type is the type
 * the caller gets back.
 */
inline val Fragment.cl_repair_grant: ConstraintLayout get() = cachedView(R.id.cl_repair_grant)
inline val Fragment.iv_repair_banner_close: ImageView get() = cachedView(R.id.iv_repair_banner_close)
inline val Fragment.tv_repair_text: TextView get() = cachedView(R.id.tv_repair_text)
inline val Fragment.head_bar_layout: LinearLayout get() = cachedView(R.id.head_bar_layout)
inline val Fragment.recycler_video: RecyclerView get() = cachedView(R.id.recycler_video)
inline val Fragment.linear_more: LinearLayout get() = cachedView(R.id.linear_more)
inline val Fragment.recycler_tab: RecyclerView get() = cachedView(R.id.recycler_tab)
inline val Fragment.recycler_tab_all: RecyclerView get() = cachedView(R.id.recycler_tab_all)
inline val Fragment.smartRefreshLayout: SmartRefreshLayout get() = cachedView(R.id.smartRefreshLayout)
inline val Fragment.expandAnimate: ExpandAnimationView get() = cachedView(R.id.expandAnimate)
