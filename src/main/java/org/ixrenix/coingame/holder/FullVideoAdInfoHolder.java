/*
 * Captures the FullVideoAdInfo type for Gson by subclassing TypeToken; only same-package code can
 * construct it.
 */
package org.ixrenix.coingame.holder;

import org.ixrenix.coingame.bean.FullVideoAdInfo;

public final class FullVideoAdInfoHolder extends com.google.gson.reflect.TypeToken<FullVideoAdInfo> {
    FullVideoAdInfoHolder() {
    }
}
