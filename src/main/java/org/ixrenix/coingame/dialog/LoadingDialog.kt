/*
 * Full-screen loading dialog that inflates its layout, sets a white light-mode status bar and
 * starts a frame animation on the loading image, all during construction, so the dialog is ready
 * as soon as it is shown.
 */
package org.ixrenix.coingame.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import java.lang.ref.WeakReference

import androidx.core.content.ContextCompat
import org.ixrenix.coingame.R
import org.ixrenix.coingame.utils.StatusBarUtils

class LoadingDialog(activity: Activity) : Dialog(activity, R.style.game_dialog) {
    private val activityRef = WeakReference(activity)

    init {
        setContentView(LayoutInflater.from(activityRef.get()).inflate(R.layout.game_dialog_loading, null))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setOnKeyListener(BackKeyCloseListener.instance)
        // Throws if the dialog has no window, because the status bar styling needs one.
        StatusBarUtils.setStatusBarLightMode(window ?: throw NullPointerException(), Color.WHITE)
        setCanceledOnTouchOutside(false)
        val drawable = ContextCompat.getDrawable(activity, R.drawable.game_animation_loading)
        // The cast throws unless the resource inflates to an AnimationDrawable.
        val frameAnim = drawable as AnimationDrawable
        val imageView = findViewById<AppCompatImageView>(R.id.iv_loading)
        imageView.background = frameAnim
        frameAnim.start()
    }
}
