// Stand-in for the ring-tone SDK's web page host (lib.ringtone.api.web.BaseWebViewActivity), which
// is not served. It builds the WebView, hands it to the subclass (which places it in its layout)
// and loads the page named by the extra "url".
package lib.ringtone.api.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class BaseWebViewActivity extends Activity {
    public static final String EXTRA_URL = "url";

    protected WebView webView;

    protected abstract void onCreate(WebView view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        onCreate(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
