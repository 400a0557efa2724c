// Stand-in for the techteam commerce lib's reward-video wrapper (com.techteam.commerce.commercelib.result.TiktokRewardAdWrapper):
// show() plays nothing; it posts what a watched reward video posts (reward, then close).
package com.techteam.commerce.commercelib.result;

import android.app.Activity;

import com.techteam.commerce.adhelper.AppAdManager;

public class TiktokRewardAdWrapper {
    private final AdWrapper owner;

    public TiktokRewardAdWrapper(AdWrapper owner) {
        this.owner = owner;
    }

    public void show(Activity activity) {
        AppAdManager.getInstance().finishShow(owner, true);
    }
}
