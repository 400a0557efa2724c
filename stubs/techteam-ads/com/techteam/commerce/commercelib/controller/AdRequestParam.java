// Stand-in for the techteam commerce lib's request parameters (com.techteam.commerce.commercelib.controller.AdRequestParam):
// the module id that was loaded and the extras the caller passed with loadAd.
package com.techteam.commerce.commercelib.controller;

import android.os.Bundle;

public class AdRequestParam {
    private final int moduleId;
    private final Bundle extra;

    public AdRequestParam(int moduleId, Bundle extra) {
        this.moduleId = moduleId;
        this.extra = extra;
    }

    public int getModuleId() {
        return moduleId;
    }

    public Bundle getExtra() {
        return extra;
    }
}
