/*
 * Drives the article page's progress bar from WebView load progress: the bar is hidden when a load
 * reaches 100, and for any lower value it is shown again and set to that value.
 */
package org.ixrenix.coingame.ui.web;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.ixrenix.coingame.R;

public final class ArticleChromeClient extends WebChromeClient {

    final ArticleActivity articleActivity;

    ArticleChromeClient(ArticleActivity quickAnswerWebActivity) {
        this.articleActivity = quickAnswerWebActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden and the method returns, so setProgress is never called with
        // 100.
        if (newProgress == 100) {
            ProgressBar progressBar = (ProgressBar) this.articleActivity.findViewById(R.id.myProgressBar);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "myProgressBar");
            progressBar.setVisibility(View.GONE);
            return;
        }
        ProgressBar progressBar2 = (ProgressBar) this.articleActivity.findViewById(R.id.myProgressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar2, "myProgressBar");
        // 8 is View.GONE, so a new load after a finished one makes the bar visible again.
        if (8 == progressBar2.getVisibility()) {
            ProgressBar progressBar3 = (ProgressBar) this.articleActivity.findViewById(R.id.myProgressBar);
            Intrinsics.checkExpressionValueIsNotNull(progressBar3, "myProgressBar");
            progressBar3.setVisibility(View.VISIBLE);
        }
        ProgressBar progressBar4 = (ProgressBar) this.articleActivity.findViewById(R.id.myProgressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar4, "myProgressBar");
        // For example, progress 40 leaves the bar visible showing 40.
        progressBar4.setProgress(newProgress);
    }
}
