// Stand-in for the techteam commerce lib's full-screen-video wrapper (com.techteam.commerce.commercelib.result.TiktokFullScreenAdWrapper):
// show() plays nothing; it posts what a watched full-screen video posts (close; no reward).
package com.techteam.commerce.commercelib.result;

import android.app.Activity;

import com.techteam.commerce.adhelper.AppAdManager;

public class TiktokFullScreenAdWrapper {
    private final AdWrapper owner;

    public TiktokFullScreenAdWrapper(AdWrapper owner) {
        this.owner = owner;
    }

    public void show(Activity activity) {
        AppAdManager.getInstance().finishShow(owner, false);
    }
}
