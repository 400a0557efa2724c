/*
 * Base fragment with the same delayed loading dialog and VaryViewHelper state switching as the
 * activity base, built from a layout id passed to the constructor. onCreateView inflates that
 * layout once into rootView, so later calls return the same view and initView runs only once.
 * setUserVisibleHint turns visibility changes into onVisible and onHidden calls.
 * startActivityForResultB pairs one pending request with a callback that onActivityResult runs and
 * then clears. The dialog, timer and subscriptions are dropped in onDestroyView, and the helper in
 * onDestroy.
 */
package a.color.call.master.base

import a.color.call.master.R
import a.color.call.master.widget.varyviewhepler.VaryViewHelper

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Random
import java.util.concurrent.TimeUnit

import org.ixrenix.coingame.dialog.LoadingDialog

abstract class BaseFragment(private val contentLayout: Int) : Fragment() {

    var rootView: View? = null
    var mVaryViewHelper: VaryViewHelper? = null

    protected var loginPd: Dialog? = null

    var composite: CompositeDisposable = CompositeDisposable()

    private var progressDisposable: Disposable? = null
    private var showProgressTime: Long = 0

    /**
     * Holds the last reported visibility. Only false, not null, lets the visible branch fire
     * onVisible.
     */
    protected var mIsVisible: Boolean? = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A repeated call returns the stored view without inflating again or calling initView
        // again.
        if (rootView == null) {
            setView(inflater, container)
            initView()
        }
        return rootView
    }

    private fun setView(inflater: LayoutInflater, container: ViewGroup?) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container.
        rootView = inflater.inflate(contentLayout, container, false)
        createMainView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists; in that case no event fires.
        if (rootView == null) {
            return
        }
        if (userVisibleHint) {
            if (mIsVisible == false) {
                // 当不可见时变为可见，则触发可见事件
                mIsVisible = true
                onVisible()
            }
        } else {
            // This checks Fragment.isVisible rather than mIsVisible, so onHidden fires only while
            // the fragment is added, not hidden, and its view is attached and shown.
            if (isVisible) {
                //可见的情况下，切不可见了
                mIsVisible = false
                onHidden()
            }
        }
    }

    open fun setMainView(): Int = 0

    open fun netError() {

    }

    open fun onVisible() {

    }

    open fun onHidden() {

    }

    open fun initView() {

    }

    private fun createMainView() {
        // Zero means no helper is built, and mVaryViewHelper stays null.
        if (setMainView() == 0) return
        activity?.javaClass
        val mainView = rootView?.findViewById<View>(setMainView())
        if (mainView != null) {
            val noDataView = LayoutInflater.from(context).inflate(R.layout.layout_no_data, null)
            val netErrorView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
            val loadingView = LayoutInflater.from(context).inflate(R.layout.game_layout_loading, null)

            mVaryViewHelper = VaryViewHelper.Builder()
                .setLoadingView(loadingView)
                .setDataView(mainView)
                .setEmptyView(noDataView)
                .setErrorView(
                    netErrorView,
                    R.id.tv_error_refresh
                )
                .setRefreshListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        netError()
                    }
                })
                .build()
        }
    }

    protected fun <T : View> findViewById(id: Int): T {
        val v = rootView?.findViewById<View>(id)
        // Unchecked cast to the type the caller expects, so a wrong T fails only where the result
        // is used.
        return v as T
    }

    private var mActivityCallback: ActivityCallback? = null
    private var mActivityRequestCode: Int = 0

    fun startActivityForResultB(
        intent: Intent, bundle: Bundle? = null,
        callback: () -> ActivityCallback
    ) {
        // Only one request can be pending. While a callback waits, later calls are ignored and
        // their callback factory is never invoked.
        if (null == mActivityCallback) {
            mActivityCallback = callback.invoke()
            // The request code falls in 0..254 and is matched against the incoming code in
            // onActivityResult.
            mActivityRequestCode = Random().nextInt(255)
            // bundle is passed as the options argument, not as intent extras.
            startActivityForResult(intent, mActivityRequestCode, bundle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (null != mActivityCallback && mActivityRequestCode == requestCode) {
            mActivityCallback?.onActivityResult(resultCode, data)
            // Clearing the callback lets the next startActivityForResultB call go through.
            mActivityCallback = null
        } else {
            // Results with another code, or with no pending callback, go to the default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        mVaryViewHelper?.releaseVaryView()
        mVaryViewHelper = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The dialog and timer end with the view. composite is cleared rather than replaced, so it
        // can take new subscriptions if the view is created again.
        progressDisposable?.dispose()
        loginPd?.dismiss()
        composite.clear()
        super.onDestroyView()
    }

    fun openActivity(clz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent()
        // Throws when the fragment is detached, since there is no context to build the intent.
        intent.setClass(context ?: throw NullPointerException(), clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }


    fun showProgress() {
        if (loginPd != null && loginPd!!.isShowing) {
            return
        }
        if (loginPd == null) {
            // The first call throws if the fragment has no activity to host the dialog.
            loginPd = LoadingDialog(activity ?: throw NullPointerException())
        }
        progressDisposable?.dispose()
        progressDisposable =
            Observable.timer(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                showProgressTime = System.currentTimeMillis()
                loginPd?.show()
            }
    }

    fun closeProgress() {
        if (loginPd == null) {
            return
        }
        if (loginPd!!.isShowing) {
            progressDisposable?.dispose()
            val time = System.currentTimeMillis() - showProgressTime
            // Shown less than a second ago: it is dismissed one full second after this call.
            if (time < 1000) {
                progressDisposable =
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            loginPd?.dismiss()
                        }
            } else {
                loginPd?.cancel()
            }

        } else {
            // Cancels a show that is still waiting on its 50 ms timer.
            progressDisposable?.dispose()
        }
    }
}
