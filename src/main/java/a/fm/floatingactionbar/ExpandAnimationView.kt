/*
 * Shows a rounded bar that switches between a single collapsed icon and an expanded row holding a
 * bold label and an arrow, each time startAnimation is called. Expanding plays the stored start
 * set: it rotates the icon holder, widens the row through setExpandWidth and fades the row in.
 * When that set ends, a new set cross-fades the two stacked icons. Collapsing runs the same steps
 * in reverse order: the icons cross-fade back first, then a new set rotates, shrinks and fades
 * out. While either stored set is running, calls are ignored, and destroy cancels both stored
 * sets.
 */
package a.fm.floatingactionbar

import a.color.call.master.R
import a.color.call.master.utils.LogUtils
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

class ExpandAnimationView : RelativeLayout {


    /**
     * Target width of the expanded row in pixels. It is set once in initExpandView to vWidth + 42;
     * at density 2.0 that is 450 + 42 = 492.
     */
    private var mExpandWidth = 0
    /**
     * Flipped before any animation starts, so it holds the requested state rather than what is
     * currently drawn.
     */
    private var mIsExpanding = false
    /**
     * Square holder of both icons, vHeight on each side, rotated as one unit.
     */
    private var rlImage = RelativeLayout(context)
    private val mAnimatorStartSet = AnimatorSet()
    private val mAnimatorEndSet = AnimatorSet()
    private val mExpandContainer = LinearLayout(context)
    /**
     * 40dp in pixels; onMeasure also uses it as the fixed height of the whole view.
     */
    private val vHeight by lazy { dip2px(40F) }
    private val vWidth by lazy { dip2px(225F) }
    private lateinit var ivStart: ImageView
    private lateinit var ivEnd: ImageView
    private var mClickListener: OnExpandViewClickListener? = null

    private val durationA = 750L                      //旋转及展开收起动画时长
    private val durationVisibility = 500L             //透明度动画时长
    private val durationAnimationEnd = 1000L          //展开后图标渐变时长


    /**
     * Toggles between the two states; expand and collapse each check the flag again and drop the
     * call while a stored set is running.
     */
    fun startAnimation() {
        if (mIsExpanding) {
            collapse()
        } else {
            expand()
        }
    }

    constructor(context: Context) : this(context, null)


    /**
     * Adds rlImage first, then initExpandView inserts the row at index 0, so the row is laid out
     * behind the icons.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_expand_view, null)

        ivStart = ImageView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { addRule(CENTER_IN_PARENT) }

            setImageResource(R.drawable.ic_home_diy_hide)
        }
        ivEnd = ImageView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { addRule(CENTER_IN_PARENT) }

            setImageResource(R.drawable.ic_home_diy_show)

            alpha = 0F
        }
        rlImage.apply {
            layoutParams = LayoutParams(vHeight, vHeight)

            // ivEnd is added first, so ivStart is drawn above it; ivEnd starts fully transparent,
            // so only ivStart shows at rest.
            addView(ivEnd)
            addView(ivStart)

            this@ExpandAnimationView.addView(this)
        }

        initExpandView()

        // A tap anywhere on the view is passed on; with no listener set, the tap does nothing.
        setOnClickListener { mClickListener?.onClick() }
    }

    private fun collapse() {
        if (!mIsExpanding) {
            return
        }
        if (mAnimatorStartSet.isRunning || mAnimatorEndSet.isRunning) {
            return
        }
        LogUtils.e("ExpandAnimationView", "collapse")
        mIsExpanding = false

        // The set is reused, so the listener from the previous collapse must be removed. Otherwise
        // each old listener would also start a shrink set when this one ends.
        mAnimatorEndSet.removeAllListeners()

        val animatorEnd4 = ObjectAnimator.ofFloat(ivStart, "alpha", 0F, 1F)
        val animatorEnd5 = ObjectAnimator.ofFloat(ivEnd, "alpha", 1F, 0F)


        mAnimatorEndSet.playTogether(animatorEnd4, animatorEnd5)

        mAnimatorEndSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                LogUtils.e("ExpandAnimationView", "onAnimationEnd----------------collapse")
                // The rotate and shrink steps start only after the icons have swapped back, so the
                // row closes with the collapsed icon already showing.
                AnimatorSet().apply {

                    val animatorEnd6 = ObjectAnimator.ofFloat(rlImage, "rotation", -360F, 0F)
                    // ObjectAnimator resolves "expandWidth" to setExpandWidth and calls it on each
                    // frame, here from mExpandWidth down to 0.
                    val animatorEnd9 = ObjectAnimator.ofFloat(this@ExpandAnimationView, "expandWidth", mExpandWidth.toFloat(), 0f)
                    val animatorEnd10 = ObjectAnimator.ofFloat(mExpandContainer, "alpha", 1F, 0F)

                    playTogether(animatorEnd6, animatorEnd9, animatorEnd10)

                    duration = durationA

                    start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        mAnimatorEndSet.duration = durationVisibility
        mAnimatorEndSet.start()
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 225dp at density
     * 1.5 gives 337.5 + 0.5 = 338.
     */
    private fun dip2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    private fun expand() {

        if (mIsExpanding) {
            return
        }

        if (mAnimatorStartSet.isRunning || mAnimatorEndSet.isRunning) {
            return
        }

        mIsExpanding = true
        mAnimatorStartSet.removeAllListeners()

        LogUtils.e("ExpandAnimationView", "expand")

        // A full turn from 0 to -360 ends at the same angle it started from; collapse plays the
        // reverse, from -360 to 0.
        val animatorStart1 = ObjectAnimator.ofFloat(rlImage, "rotation", 0F, -360F)
        val animatorStart2 = ObjectAnimator.ofFloat(this@ExpandAnimationView, "expandWidth", 0F, mExpandWidth.toFloat())
        val animatorStart3 = ObjectAnimator.ofFloat(mExpandContainer, "alpha", 0F, 1F)
        mAnimatorStartSet.playTogether(animatorStart1, animatorStart2, animatorStart3)
        mAnimatorStartSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                LogUtils.e("ExpandAnimationView", "onAnimationEnd")
                // The icon cross-fade runs only after the row is fully open and lasts
                // durationAnimationEnd.
                AnimatorSet().apply {

                    val translation1 = ObjectAnimator.ofFloat(ivStart, "alpha", 1F, 0F)
                    val translation2 = ObjectAnimator.ofFloat(ivEnd, "alpha", 0F, 1F)

                    removeAllListeners()

                    playTogether(translation1, translation2)

                    duration = durationAnimationEnd
                    start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        mAnimatorStartSet.duration = durationA
        mAnimatorStartSet.start()
    }

    private fun initExpandView() {

        mExpandContainer.apply {
            this@ExpandAnimationView.addView(this, 0)

            // The width starts at 0, so the row takes no space until setExpandWidth widens it.
            layoutParams = RelativeLayout.LayoutParams(0, vHeight)
            gravity = Gravity.CENTER
            val params = layoutParams as RelativeLayout.LayoutParams
            params.setMarginEnd(dip2px(10F))
            layoutParams = params
        }

        AppCompatTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(vWidth, vHeight)
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            setTextColor(Color.WHITE)
            text = "将亲友照片设置为来电秀 "
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            maxLines = 1
            mExpandContainer.addView(this)
        }

        AppCompatImageView(context).apply {
            // The width 30 is in raw pixels, not converted from dp like the other sizes.
            layoutParams = LinearLayout.LayoutParams(30, vHeight)
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setImageResource(R.drawable.ic_home_diy_arrow)
            mExpandContainer.addView(this)
        }

        // The 42 added here is in raw pixels and is not scaled by density.
        mExpandWidth += vWidth + 42

        // The row stays invisible until expand fades it in.
        mExpandContainer.alpha = 0f
    }

    /**
     * Listeners are removed before cancel, because cancel also reports the animation as ended.
     * Otherwise the end callbacks would start the follow-up sets.
     */
    fun destroy() {
        mAnimatorEndSet.removeAllListeners()
        mAnimatorEndSet.cancel()

        mAnimatorStartSet.removeAllListeners()
        mAnimatorStartSet.cancel()
    }

    /**
     * The height is forced to vHeight whatever the parent asks for, while the width comes from the
     * RelativeLayout measurement and so follows the row's current width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, vHeight)
    }

    /**
     * Called by the "expandWidth" animators. The float is truncated, and assigning layoutParams
     * again requests a new layout.
     */
    fun setExpandWidth(width: Float) {
        val layoutParams = mExpandContainer.layoutParams
        layoutParams.width = width.toInt()
        mExpandContainer.layoutParams = layoutParams
    }

    /**
     * Replaces any listener set before.
     */
    fun setOnExpandViewClickListener(lis: OnExpandViewClickListener) {
        mClickListener = lis
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface OnExpandViewClickListener {
        fun onClick()
    }
}
