// Stand-in for the kotlin-android-extensions synthetic properties of layout game_fragment_me (the plugin
// does not exist for Kotlin 2.x): one property per view id MeFragment uses, looked up in the fragment's view.
package kotlinx.android.synthetic.main.game_fragment_me

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.ixrenix.coingame.R

/**
 * Each property looks its view up again through requireView. Reading one before the fragment has a
 * view, or after the view is gone, throws IllegalStateException. Nothing is cached, so every read
 * repeats the search.
 */
inline val Fragment.tv_new_withdraw: TextView get() = requireView().findViewById(R.id.tv_new_withdraw)
inline val Fragment.frame_ad: FrameLayout get() = requireView().findViewById(R.id.frame_ad)
inline val Fragment.cv_ad_native: ViewGroup get() = requireView().findViewById(R.id.cv_ad_native)
inline val Fragment.tv_point: TextView get() = requireView().findViewById(R.id.tv_point)
inline val Fragment.tv_money: TextView get() = requireView().findViewById(R.id.tv_money)
inline val Fragment.tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
inline val Fragment.iv_gold: ImageView get() = requireView().findViewById(R.id.iv_gold)
inline val Fragment.recycler_withdraw: RecyclerView get() = requireView().findViewById(R.id.recycler_withdraw)
/**
 * linear_withdraw_desc, linear_record and iv_setting are typed as plain View, which gives callers
 * only View members such as click listeners and visibility.
 */
inline val Fragment.linear_withdraw_desc: View get() = requireView().findViewById(R.id.linear_withdraw_desc)
inline val Fragment.linear_record: View get() = requireView().findViewById(R.id.linear_record)
inline val Fragment.iv_setting: View get() = requireView().findViewById(R.id.iv_setting)
