// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_home
// (the compiler plugin is gone from Kotlin 2.x): one property per android:id the app uses.
package kotlinx.android.synthetic.main.fragment_home

import a.color.call.master.R
import a.fm.floatingactionbar.ExpandAnimationView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

inline val Fragment.cl_repair_grant: ConstraintLayout get() = requireView().findViewById(R.id.cl_repair_grant)
inline val Fragment.iv_repair_banner_close: ImageView get() = requireView().findViewById(R.id.iv_repair_banner_close)
inline val Fragment.tv_repair_text: TextView get() = requireView().findViewById(R.id.tv_repair_text)
inline val Fragment.head_bar_layout: LinearLayout get() = requireView().findViewById(R.id.head_bar_layout)
inline val Fragment.recycler_video: RecyclerView get() = requireView().findViewById(R.id.recycler_video)
inline val Fragment.linear_more: LinearLayout get() = requireView().findViewById(R.id.linear_more)
inline val Fragment.recycler_tab: RecyclerView get() = requireView().findViewById(R.id.recycler_tab)
inline val Fragment.recycler_tab_all: RecyclerView get() = requireView().findViewById(R.id.recycler_tab_all)
inline val Fragment.smartRefreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.smartRefreshLayout)
inline val Fragment.expandAnimate: ExpandAnimationView get() = requireView().findViewById(R.id.expandAnimate)
