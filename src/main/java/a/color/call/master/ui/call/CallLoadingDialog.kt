/*
 * Shows a full-screen loading dialog with a frame animation and a message that can be changed. It
 * blocks both back-key and outside-touch dismissal. The constructor builds the whole dialog and
 * starts the animation, and setText can update the message at any time afterwards.
 */
package a.color.call.master.ui.call

import androidx.core.content.ContextCompat

import a.color.call.master.R

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import java.lang.ref.WeakReference

import org.ixrenix.coingame.utils.StatusBarUtils

/**
 * The activity is held only through a WeakReference, so the dialog itself keeps no strong link to
 * it.
 */
class CallLoadingDialog constructor(activity: Activity) : Dialog(activity, R.style.game_dialog) {

    private val act: WeakReference<Activity> = WeakReference(activity)

    init {
        this.setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_loading_call, null))
        // -1 is MATCH_PARENT for both width and height, so the dialog window covers the whole
        // screen.
        window?.setLayout(-1, -1)
        // Consume the back key so the dialog cannot be dismissed with it
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        StatusBarUtils.setStatusBarLightMode(window
                ?: throw NullPointerException(), Color.WHITE)
        setCanceledOnTouchOutside(false)

        val animation =
                ContextCompat.getDrawable(activity, R.drawable.animation_call_loading) as AnimationDrawable

        // The AnimationDrawable starts once it has been set as the image view's background.
        findViewById<AppCompatImageView>(R.id.iv_loading).also {
            it.background = animation
        }?.background?.let { animation.start() }
    }

    fun setText(text: String) {
        findViewById<AppCompatTextView>(R.id.tv_text).also {
            it?.text = text
        }
    }
}
