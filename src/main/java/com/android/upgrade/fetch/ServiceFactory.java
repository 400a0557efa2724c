/*
 * Builds store implementations from annotated interfaces through one SpProxy made from the
 * application when this class loads, so the application must exist first.
 */
package com.android.upgrade.fetch;

import com.android.upgrade.UpgradeManager;

import prefs.proxy.core.SpProxy;

public class ServiceFactory {
    private static SpProxy proxy = new SpProxy.Builder(UpgradeManager.getApplication())
            .build();

    public static <T> T create(Class<T> clz) {
        return proxy.create(clz);
    }
}
