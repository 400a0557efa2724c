/*
 * A single shared click listener whose onClick ignores every click.
 */
package a.color.call.master.detail

import android.view.View

object GuideView1ClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
