/*
 * Base activity for the app's screens. On creation it sets the subclass layout, gives the status
 * bar a white background in light mode, and can wrap a subclass-chosen view with loading, empty
 * and error placeholders before initView runs. A loading dialog is shown after a 50 ms timer and
 * may be dismissed after a 1000 ms timer. progressDisposable holds the pending timer, so each
 * newer show or close request replaces the older one. onDestroy clears subscriptions, timers, the
 * dialog and the helper before calling super.
 */
package org.ixrenix.coingame.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.ixrenix.coingame.AppDrawables
import org.ixrenix.coingame.IdRes
import org.ixrenix.coingame.LayoutRes
import org.ixrenix.coingame.dialog.LoadingDialog
import org.ixrenix.coingame.utils.StatusBarUtils
import org.ixrenix.coingame.view.swipeback.activity.SwipeBackActivity
import org.ixrenix.coingame.view.helper.VaryViewHelper2

abstract class BaseActivity2: SwipeBackActivity() {
    // 打印日志的TAG
    private val TAG: String = this::class.java.simpleName

    // 加载框
    @JvmField var loginPd: LoadingDialog? = null
    @JvmField var showProgressTime: Long = 0L
    /**
     * Holds the one pending timer, either a delayed show or a delayed dismiss; each show or close
     * disposes it before starting another.
     */
    private var progressDisposable: Disposable? = null

    // 管理RxJava，主要针对RxJava异步操作造成的内存泄漏
    @JvmField var composite: CompositeDisposable? = CompositeDisposable()

    private var mVaryViewHelper: VaryViewHelper2? = null

    /**
     *  初始化主布局id
     */
    protected abstract fun getContentViewId(): Int

    protected abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Return the id of a view in the content layout to get placeholders attached to it; 0 skips
     * that setup and leaves the helper null.
     */
    open fun setMainView(): Int = 0

    open fun netError() {
    }

    /**
     * The layout must be set before createMainView searches it, and the helper is built before
     * initView so subclasses can use it there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        //设置状态栏背景色，状态栏文字颜色
        val window: Window = window
        StatusBarUtils.setStatusBarLightMode(window, Color.WHITE)
        createMainView()
        initView(savedInstanceState)
    }

    private fun createMainView() {
        if (setMainView() == 0)
            return
        val mainView: View? = findViewById(setMainView())
        if (mainView != null) {
            val emptyView = LayoutInflater.from(this).inflate(LayoutRes.game_layout_no_data, null)
            val emptyImg: ImageView = emptyView.findViewById(IdRes.iv_base_image)
            Glide.with(this).load(AppDrawables.game_img_bg).into(emptyImg)
            val errorView = LayoutInflater.from(this).inflate(LayoutRes.game_layout_error, null)
            val errorImg: ImageView = errorView.findViewById(IdRes.iv_base_image)
            Glide.with(this).load(AppDrawables.game_img_bg).into(errorImg)
            val builder = VaryViewHelper2.Builder()
            builder.setLoadingView(LayoutInflater.from(this).inflate(LayoutRes.game_layout_loading, null))
            builder.setAttachView(mainView)
            builder.setEmptyView(emptyView)
            builder.setErrorView(errorView)
            builder.setOnReloadListener(ActivityNetErrorClickListener(this))
            mVaryViewHelper = builder.build()
        }
    }

    fun getTAG(): String {
        return TAG
    }

    fun getComposite(): CompositeDisposable? {
        return composite
    }

    fun setComposite(composite: CompositeDisposable?) {
        this.composite = composite
    }

    fun getMVaryViewHelper(): VaryViewHelper2? {
        return mVaryViewHelper
    }

    fun setMVaryViewHelper(mVaryViewHelper: VaryViewHelper2?) {
        this.mVaryViewHelper = mVaryViewHelper
    }

    fun openActivity(clz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent()
        intent.setClass(this, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun startActivityForResult(cls: Class<*>, requestCode: Int, bundle: Bundle? = null) {
        val intent = Intent()
        intent.setClass(this, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * The first dispose stops a queued show. closeProgress may then start a new 1000 ms dismiss
     * timer, which the second dispose cancels before the dialog is dismissed directly.
     */
    override fun onDestroy() {
        composite?.clear()
        composite = null
        progressDisposable?.dispose()
        closeProgress()
        progressDisposable?.dispose()
        loginPd?.dismiss()
        loginPd = null
        mVaryViewHelper?.release()
        mVaryViewHelper = null
        super.onDestroy()
    }

    /**
     * Returns if the dialog is already on screen; disposing the old timer also drops a pending
     * delayed dismissal.
     */
    fun showProgress() {
        val isShow = loginPd?.isShowing
        if (isShow != null && isShow)
            return
        if (loginPd == null)
            loginPd = LoadingDialog(this)
        progressDisposable?.dispose()
        progressDisposable = Observable.timer(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActivityShowProgressConsumer(this))
    }

    /**
     * If the dialog exists but is not showing, only the pending show timer is cancelled. Example:
     * showProgressTime 300 ms ago gives 300 < 1000, so a full 1000 ms timer is started rather than
     * the remaining 700 ms; at 1500 ms the dialog is cancelled at once.
     */
    fun closeProgress() {
        if (loginPd == null)
            return
        val isShow = loginPd?.isShowing
        if (isShow != null && !isShow) {
            progressDisposable?.dispose()
            return
        }
        progressDisposable?.dispose()
        if (System.currentTimeMillis() - showProgressTime < 1000) {
            progressDisposable = Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActivityDismissProgressConsumer(this))
        } else
            loginPd?.cancel()
    }

    /**
     * Each lookup resets the configuration to defaults, such as a font scale of 1, so user
     * settings like font size are overridden for this activity.
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()//设置默认
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }
}
