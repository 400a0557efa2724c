// Stand-in for the techteam commerce lib's express (template) ad wrapper
// (com.techteam.commerce.commercelib.result.TikTokExpressAdWrapper). The stand-in never loads one.
package com.techteam.commerce.commercelib.result;

import android.view.ViewGroup;

public class TikTokExpressAdWrapper {
    private ViewGroup expressView;

    public ViewGroup getExpressView() {
        return expressView;
    }
}
