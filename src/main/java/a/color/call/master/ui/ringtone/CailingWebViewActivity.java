/*
 * Puts the WebView passed in by the base class into the fl_container frame of its layout after
 * setting the status bar to light mode, and makes the back key step back through the page history
 * while any is left.
 */
package a.color.call.master.ui.ringtone;

import lib.ringtone.api.web.BaseWebViewActivity;

import a.color.call.master.R;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.ixrenix.coingame.utils.StatusBarUtils;

public class CailingWebViewActivity extends BaseWebViewActivity {


    @Override
    protected void onCreate(WebView view) {
        StatusBarUtils.setStatusBarLightMode(getWindow(), -1);
        setContentView(R.layout.activity_cailing_web_view);
        FrameLayout layout = findViewById(R.id.fl_container);
        layout.addView(view);
        // Only a back key-down with history is consumed; every other key or action returns false
        // and gets normal handling, so back on the first page reaches the activity.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (view.canGoBack()) {
                        view.goBack();
                        return true;
                    }
                }
            }
            return false;
        });
    }
}
