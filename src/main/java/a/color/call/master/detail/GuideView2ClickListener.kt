/*
 * Handles a click on the second guide step. If any permission is still missing, it fades the
 * second hint out and the third hint in, each over one second. It then always forwards the click
 * to the real button and dismisses both guide animations.
 */
package a.color.call.master.detail

import a.color.call.master.ui.dialog.PermissionDialog
import android.view.View
import android.widget.TextView

class GuideView2ClickListener(
        val fragment: DetailFragment,
        val tv_first_hint_2: TextView,
        val button: View,
        val buttonClickComponent: ButtonClickComponent,
        val buttonFingerComponent: ButtonFingerComponent
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Needs the fragment to be attached, because activity!! throws when there is no activity
        // at click time.
        if (PermissionDialog.countHasNotGrantPermission(fragment.activity!!) > 0) {
            tv_first_hint_2.animate().alpha(0f).setDuration(1000L).setListener(GuideView2HintAnimatorListener(this)).start()
            fragment.tv_first_hint_3?.animate()?.alpha(1f)
                    ?.setDuration(1000L)?.start()
        }
        button.callOnClick()
        buttonClickComponent.dismissAnimate()
        buttonFingerComponent.dismissAnimate()
    }
}
