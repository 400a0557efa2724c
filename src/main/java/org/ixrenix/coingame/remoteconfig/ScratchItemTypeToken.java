/*
 * Captures ArrayList<ScratchItemBean> as a runtime Type so Gson can read the stored SCRATCH_CARD
 * records.
 */
package org.ixrenix.coingame.remoteconfig;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.ScratchItemBean;

public final class ScratchItemTypeToken extends TypeToken<ArrayList<ScratchItemBean>> {

    ScratchItemTypeToken() {
    }
}
