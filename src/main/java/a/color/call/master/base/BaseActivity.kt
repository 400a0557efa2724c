/*
 * Base screen: subclasses supply a layout id and an initView hook, and onCreate runs them in that
 * order. Between them it sets a light status bar and may wrap one view in a VaryViewHelper with
 * loading, empty and error views. showProgress and closeProgress share loginPd, progressDisposable
 * and showProgressTime, so the dialog appears only after a 50 ms delay and, once shown, stays
 * until a timer or cancel closes it.
 */
package a.color.call.master.base

import a.color.call.master.R
import a.color.call.master.widget.varyviewhepler.VaryViewHelper

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.ixrenix.coingame.dialog.LoadingDialog
import org.ixrenix.coingame.utils.StatusBarUtils
import org.ixrenix.coingame.view.swipeback.activity.SwipeBackActivity

abstract class BaseActivity : SwipeBackActivity() {

    /**
     * Simple name of the runtime subclass, so each subclass gets its own value.
     */
    val TAG: String = javaClass.simpleName

    var mVaryViewHelper: VaryViewHelper? = null
    lateinit var tvNoData: AppCompatTextView
    var loginPd: Dialog? = null

    /**
     * Subclasses add subscriptions here; onDestroy clears it and sets it to null, so callers after
     * that must use the safe call.
     */
    var composite: CompositeDisposable? = CompositeDisposable()

    private var progressDisposable: Disposable? = null
    private var showProgressTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before createMainView, which looks up the data view by id inside
        // it.
        setContentView(getContentViewId())
        StatusBarUtils.setStatusBarLightMode(window, Color.WHITE)
        createMainView()
        initView(savedInstanceState)
    }

    override fun onDestroy() {
        composite?.clear()
        composite = null
        progressDisposable?.dispose()
        closeProgress()
        // A second dispose is needed because closeProgress may have just scheduled a delayed
        // dismiss; that timer is cancelled and the dialog is dismissed directly below.
        progressDisposable?.dispose()
        loginPd?.dismiss()
        loginPd = null
        mVaryViewHelper?.releaseVaryView()
        mVaryViewHelper = null
        super.onDestroy()
    }


    open fun setMainView(): Int = 0

    open fun netError() {

    }

    protected abstract fun getContentViewId(): Int

    protected abstract fun initView(savedInstanceState: Bundle?)

    private fun createMainView() {
        // Zero means no state switching: no helper is built and tvNoData stays uninitialized, so
        // reading it then throws.
        if (setMainView() == 0) return
        val mainView = findViewById<View>(setMainView())
        if (mainView != null) {
            val noDataView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null)
            tvNoData = noDataView.findViewById(R.id.tv_no_data)
            val netErrorView = LayoutInflater.from(this).inflate(R.layout.layout_error, null)
            val loadingView = LayoutInflater.from(this).inflate(R.layout.game_layout_loading, null)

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
                        // A tap on the error view's refresh control is routed to the subclass
                        // hook.
                        netError()
                    }

                })
                .build()
        }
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

    fun showProgress() {
        if (loginPd != null && loginPd!!.isShowing) {
            return
        }
        if (loginPd == null) {
            loginPd = LoadingDialog(this)
        }
        // Cancels an earlier pending show, so only the latest 50 ms timer fires.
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
            // If the dialog was shown less than a second ago, it is dismissed a full second later.
            // For example, a close 300 ms after showing removes it at about 1300 ms.
            if (time < 1000) {
                progressDisposable =
                    Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        loginPd?.dismiss()
                    }
            } else {
                loginPd?.cancel()
            }

        } else {
            // The dialog is not showing yet, so cancelling the pending timer means a close within
            // 50 ms of showProgress never displays it.
            progressDisposable?.dispose()
        }
    }
}
