/*
 * Linear layout manager that builds its own scroller for each smooth scroll request. The scroller
 * caps the time spent on long scrolls. It takes the scroll direction from the LinearLayoutManager
 * held in the shared Ref.
 */
package a.color.call.master.ui.home

import android.content.Context
import android.graphics.PointF

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

class SmoothScrollLayoutManager(private val home: HomeFragment, val layoutManager: Ref.ObjectRef<LinearLayoutManager?>,context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // A new scroller is created for every scroll request
        val smoothScroller : LinearSmoothScroller = object : LinearSmoothScroller(home.context) {

            override fun calculateTimeForScrolling(dx: Int): Int {
                // Distances above 3000 px are timed as 2500 px, so a 10000 px jump takes as long
                // as a 2500 px one.
                return super.calculateTimeForScrolling(if(dx > 3000) {2500} else {dx})
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // The cast throws if the Ref still holds null when a scroll starts.
                return (layoutManager.element as LinearLayoutManager).computeScrollVectorForPosition(
                    targetPosition
                )
            }
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

}
