/*
 * Lets the back key step back through the article WebView's history before anything else handles
 * it.
 */
package org.ixrenix.coingame.ui.web;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.ixrenix.coingame.R;

final class ArticleBackKeyListener implements View.OnKeyListener {

    /**
     * The activity whose webview view is looked up on each key event.
     */
    final ArticleActivity quickAnswerWebActivity;

    ArticleBackKeyListener(ArticleActivity quickAnswerWebActivity) {
        this.quickAnswerWebActivity = quickAnswerWebActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        Intrinsics.checkExpressionValueIsNotNull(keyEvent, "event");
        // Acts only on the key-down of the back key, so the matching key-up is
        // not consumed.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // With no page history left, returning false leaves the back key unconsumed for other
        // handlers.
        if (!((WebView) this.quickAnswerWebActivity.findViewById(R.id.webview)).canGoBack()) {
            return false;
        }
        ((WebView) this.quickAnswerWebActivity.findViewById(R.id.webview)).goBack();
        // True marks the key-down as consumed.
        return true;
    }
}
