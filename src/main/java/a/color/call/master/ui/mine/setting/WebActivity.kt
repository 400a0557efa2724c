/*
 * Shows a web page in a WebView that is built in code and added to a frame layout below a title
 * bar with a back button. Callers open it through start, which puts the title and URL into Intent
 * extras that initView reads back. Load progress drives a progress bar, and the WebView's pause,
 * resume and teardown follow the activity lifecycle.
 */
package a.color.call.master.ui.mine.setting

import a.color.call.master.R
import a.color.call.master.base.BaseActivity
import a.color.call.master.toast
import org.ixrenix.coingame.utils.StatusBarUtils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class WebActivity : BaseActivity() {
  /**
   * Created in initView, so onPause, onResume and onDestroy rely on initView having run first.
   */
  lateinit var webView: WebView

  companion object {
    private const val TITLE = "title"
    /**
     * The URL travels under the key "content", so anything that reads or writes this extra must
     * use that key.
     */
    private const val URL = "content"

    /**
     * With a null context the Intent is still built, but nothing is started.
     */
    fun start(context: Context?, title: String, url: String) {
      val intent = Intent(context, WebActivity::class.java)
      intent.putExtra(TITLE, title)
      intent.putExtra(URL, url)
      context?.startActivity(intent)
    }
  }

  override fun getContentViewId(): Int {
    return R.layout.activity_web
  }

  override fun initView(savedInstanceState: Bundle?) {
    findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
      finish()
    }
    val titleView = findViewById<AppCompatTextView>(R.id.tv_title)
    titleView.text = intent.getStringExtra(TITLE)

    StatusBarUtils.setStatusBarLightMode(window, ContextCompat.getColor(this, R.color.game_main_color))

    webView = WebView(this)
    webView.webViewClient = WebViewClient()
    webView.webChromeClient = object : WebChromeClient() {
      override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // At 100 the bar is hidden. Any lower value shows it again if it was hidden and sets its
        // progress, so a second page load brings the bar back.
        if (newProgress == 100) {
          findViewById<ProgressBar>(R.id.myProgressBar).visibility = View.GONE
        } else {
          findViewById<ProgressBar>(R.id.myProgressBar).apply {
            if (View.GONE == visibility) {
              visibility = View.VISIBLE
            }
            progress = newProgress
          }
        }
      }
    }

    webView.run {
      settings.apply {
        useWideViewPort = true
        loadWithOverviewMode = true
        loadsImagesAutomatically = true
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        setSupportZoom(true)
        builtInZoomControls = true
      }

      // Back key navigates inside the page history first
      setOnKeyListener { v, keyCode, event ->
        if (event.action == KeyEvent.ACTION_DOWN) {
          // Only ACTION_DOWN is checked, so one press gives one goBack. When there is no history,
          // the listener returns false and the key goes on to default handling, which lets the
          // activity close.
          if (keyCode == KeyEvent.KEYCODE_BACK && this.canGoBack()) {
            this.goBack()
            return@setOnKeyListener true
          }
        }

        return@setOnKeyListener false
      }
    }

    val url = intent.getStringExtra(URL)
    if (TextUtils.isEmpty(url)) {
      val errorTips = getString(R.string.data_error)
      toast(errorTips)
      finish()
    }

    webView.loadUrl(url)
    val frameLayout = findViewById<FrameLayout>(R.id.frame_layout)
    frameLayout.addView(webView)
  }

  override fun onDestroy() {
    webView.clearHistory()
    // The view is removed from its parent before destroy so that it is detached when released. The
    // cast assumes initView already added it to the frame layout.
    val viewGroup = webView.parent as ViewGroup
    viewGroup.removeView(webView)
    webView.removeAllViews()
    webView.destroy()
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    webView.onPause()
  }

  override fun onResume() {
    super.onResume()
    webView.onResume()
  }

}
