/*
 * Base fragment that inflates the subclass layout once, keeps it in rootView until onDestroyView,
 * and can attach loading, empty and error placeholders around a chosen view. It turns
 * setUserVisibleHint changes into paired onVisible and onHidden callbacks. Its loading dialog uses
 * the same timer scheme as the activity base: the show comes after a 50 ms timer, and a close
 * within 1000 ms of showProgressTime is delayed by a 1000 ms timer.
 */
package org.ixrenix.coingame.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.ixrenix.coingame.AppDrawables
import org.ixrenix.coingame.IdRes
import org.ixrenix.coingame.LayoutRes
import org.ixrenix.coingame.dialog.LoadingDialog
import org.ixrenix.coingame.utils.LogUtils2
import org.ixrenix.coingame.view.helper.VaryViewHelper2

abstract class BaseFragment2: Fragment() {

    abstract fun getContentViewId(): Int

    private val TAG: String = this::class.java.simpleName

    /**
     * Non-null only between onCreateView and onDestroyView; a new onCreateView after onDestroyView
     * inflates the layout again and rebuilds the helper.
     */
    private var rootView: View? = null

    /**
     * Stops onVisible from firing twice for repeated true hints until a hide resets it.
     */
    private var visibleNotified: Boolean = false

    var loadingDialog: LoadingDialog? = null
    var showProgressTime: Long = 0L
    private var progressDisposable: Disposable? = null

    private var varyViewHelper: VaryViewHelper2? = null
    open fun netError() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存Fragment状态
    }

    /**
     * Only valid while rootView is set; the cast to T is unchecked, so a wrong type fails at the
     * caller.
     */
    protected fun <T: View> findViewById(id: Int): T {
        return rootView?.findViewById<View>(id) as T
    }

    open fun setMainView(): Int = 0

    /**
     * The null check skips inflation when the view still exists; the elapsed inflation time in
     * milliseconds is logged.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, saveInstanceState: Bundle?): View? {
        val start = System.currentTimeMillis()
        if (rootView == null)
            setView(inflater, group)
        val end = System.currentTimeMillis()
        LogUtils2.d(TAG, "createView time : ${end - start}")
        return rootView
    }

    private fun setView(inflater: LayoutInflater, group: ViewGroup?) {
        rootView = inflater.inflate(getContentViewId(), group, false)
        createMainView()
    }

    private fun createMainView() {
        if (setMainView() == 0)
            return
        val mainView = rootView?.findViewById<View>(setMainView())
        if (mainView != null) {
            val emptyView = LayoutInflater.from(context).inflate(LayoutRes.game_layout_no_data, null)
            val emptyImg: ImageView = emptyView.findViewById(IdRes.iv_base_image)
            Glide.with(this).load(AppDrawables.game_img_bg).into(emptyImg)
            val errorView = LayoutInflater.from(context).inflate(LayoutRes.game_layout_error, null)
            val errorImg: ImageView = errorView.findViewById(IdRes.iv_base_image)
            Glide.with(this).load(AppDrawables.game_img_bg).into(errorImg)
            val builder = VaryViewHelper2.Builder()
            builder.setLoadingView(LayoutInflater.from(context).inflate(LayoutRes.game_layout_loading, null))
            builder.setAttachView(mainView)
            builder.setEmptyView(emptyView)
            builder.setErrorView(errorView)
            builder.setOnReloadListener(FragmentNetErrorClickListener(this))
            varyViewHelper = builder.build()
        }
    }

    fun getViewHelper(): VaryViewHelper2? = varyViewHelper

    fun getTAG(): String {
        return TAG
    }

    fun openActivity(clz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent()
        intent.setClass(context!!, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun onDestroyView() {
        varyViewHelper?.release()
        varyViewHelper = null
        rootView = null
        // A pending show or dismiss timer is dropped along with the view, so the dialog is closed
        // here rather than left on screen.
        progressDisposable?.dispose()
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * Hints that come before the view exists are ignored. Example: true, true, then false while
     * shown calls onVisible once and onHidden once. A false hint while not visible only updates
     * the hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (rootView == null) {
            return
        }
        if (userVisibleHint) {
            if (!visibleNotified) {
                visibleNotified = true
                onVisible()
            }
        } else if (isVisible) {
            visibleNotified = false
            onHidden()
        }
    }

    open fun onVisible() {

    }

    open fun onHidden() {

    }

    /**
     * activity!! throws if the fragment is detached when the dialog is first created.
     */
    fun showProgress() {
        val isShow = loadingDialog?.isShowing
        if (isShow != null && isShow)
            return
        if (loadingDialog == null)
            loadingDialog = LoadingDialog(activity!!)
        progressDisposable?.dispose()
        progressDisposable = Observable.timer(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FragmentShowProgressConsumer(this))
    }

    /**
     * Works like showProgress in reverse: a dialog that is not yet showing only loses its pending
     * show timer. A showing dialog is closed after a 1000 ms timer if shown under a second ago, or
     * cancelled at once otherwise.
     */
    fun closeProgress() {
        if (loadingDialog == null)
            return
        val isShow = loadingDialog?.isShowing
        if (isShow != null && !isShow) {
            progressDisposable?.dispose()
            return
        }
        progressDisposable?.dispose()
        if (System.currentTimeMillis() - showProgressTime < 1000) {
            progressDisposable = Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FragmentDismissProgressConsumer(this))
        } else
            loadingDialog?.cancel()
    }
}
