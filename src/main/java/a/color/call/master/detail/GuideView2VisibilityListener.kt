/*
 * A guide visibility listener whose shown and dismiss callbacks both do nothing.
 */
package a.color.call.master.detail

import a.color.call.master.widget.guideview.GuideBuilder

class GuideView2VisibilityListener: GuideBuilder.OnVisibilityChangedListener {
    override fun onShown() {
    }

    override fun onDismiss() {

    }
}
