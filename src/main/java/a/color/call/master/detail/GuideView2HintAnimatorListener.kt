/*
 * Listens to the second hint's fade-out. When the fade ends, the hint is set to GONE so it stops
 * taking layout space. A cancelled fade leaves the hint visible, and start and repeat are ignored.
 */
package a.color.call.master.detail

import android.animation.Animator
import android.view.View

class GuideView2HintAnimatorListener(val outer: GuideView2ClickListener) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        outer.tv_first_hint_2.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
