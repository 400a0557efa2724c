/*
 * Full-screen dialog that shows the page at a given URL in a fixed-height WebView, ignores outside
 * touches and the back key, and tears the WebView down when dismissed. The constructor builds the
 * WebView and adds it to the layout; dismiss detaches and destroys it before closing the dialog.
 */
package org.ixrenix.coingame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.utils.DisplayUtils;
import org.ixrenix.coingame.utils.StatusBarUtils;

public final class WebRuleDialog extends Dialog {

    private final WebView webView;

    public WebRuleDialog(Context context, String str) {
        super(context, R.style.game_dialog);
        // The WebView is created from the application context, not the context passed in.
        this.webView = new WebView(context.getApplicationContext());
        setContentView(LayoutInflater.from(context).inflate(R.layout.game_dialog_rule, null));
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            window.setLayout(-1, -1);
        }
        setCanceledOnTouchOutside(false);
        setOnKeyListener(BackKeyListener4.instance);
        StatusBarUtils.instance.setStatusBarLightMode(getWindow(), -1);
        ((AppCompatTextView) findViewById(R.id.tv_confirm)).setOnClickListener(new WebDialogClickListener(this));
        // Width wraps content (-2), while height is fixed at 180 dp converted to pixels for the
        // device density.
        this.webView.setLayoutParams(new LinearLayoutCompat.LayoutParams(-2, DisplayUtils.dpToPx(context, 180.0f)));
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 2 is OVER_SCROLL_NEVER.
        this.webView.setOverScrollMode(2);
        this.webView.loadUrl(str);
        ((LinearLayoutCompat) findViewById(R.id.linear_content)).addView(this.webView);
        ((ConstraintLayout) findViewById(R.id.cl_top)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.game_anim_reward_top));
    }

    @Override
    // android.app.Dialog
    public void dismiss() {
        // The WebView is detached from the view tree first, because it should not be attached when
        // destroy runs.
        ViewParent parent = this.webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this.webView);
        }
        this.webView.stopLoading();
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(false);
        this.webView.clearHistory();
        this.webView.removeAllViews();
        this.webView.destroy();
        // super.dismiss runs last, after the WebView has been destroyed.
        super.dismiss();
    }
}
