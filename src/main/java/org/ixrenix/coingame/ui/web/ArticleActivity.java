/*
 * Reads the title and content extras from the starting intent, fills the title bar and sets up the
 * WebView with its clients and key listener. A null content ends initView only after that setup,
 * which leaves an empty page.
 */
package org.ixrenix.coingame.ui.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.base.BaseActivity2;

/**
 * Shows one article: extra "title" in the title bar and extra "content" in a WebView, loaded as a
 * page when it is a web address and shown as HTML text otherwise. Back goes back in the page
 * history first.
 */
public final class ArticleActivity extends BaseActivity2 {

    @Override
    protected int getContentViewId() {
        return R.layout.game_activity_article;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webview);
        // Without a WebViewClient, link taps would be handed to an outside browser app; this
        // default one keeps them inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ArticleChromeClient(this));
        webView.setOnKeyListener(new ArticleBackKeyListener(this));
        if (content == null) {
            return;
        }
        if (content.startsWith("http://") || content.startsWith("https://")) {
            webView.loadUrl(content);
        } else {
            // Anything else, even a web address without its scheme, is shown as HTML text rather
            // than loaded.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
