package org.ixrenix.coingame.ui.web;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.ixrenix.coingame.R;

final class ArticleBackKeyListener implements View.OnKeyListener {

    final ArticleActivity quickAnswerWebActivity;

    ArticleBackKeyListener(ArticleActivity quickAnswerWebActivity) {
        this.quickAnswerWebActivity = quickAnswerWebActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        Intrinsics.checkExpressionValueIsNotNull(keyEvent, "event");
        // Acts only on the key-down (action 0) of the back key (code 4), so the matching key-up is
        // not consumed.
        if (keyEvent.getAction() != 0 || i != 4) {
            return false;
        }
        // With no page history, returning false leaves the back key to default handling.
        if (!((WebView) this.quickAnswerWebActivity.findViewById(R.id.webview)).canGoBack()) {
            return false;
        }
        ((WebView) this.quickAnswerWebActivity.findViewById(R.id.webview)).goBack();
        return true;
    }
}
