/*
 * Keeps ArrayList<ScratchProbabilityBean> as a runtime type through a TypeToken subclass, so Gson
 * can build typed lists from JSON arrays.
 */
package org.ixrenix.coingame.holder;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.ScratchProbabilityBean;

public final class ScratchProbabilityBeanListHolder extends com.google.gson.reflect.TypeToken<ArrayList<ScratchProbabilityBean>> {
    ScratchProbabilityBeanListHolder() {
    }
}
