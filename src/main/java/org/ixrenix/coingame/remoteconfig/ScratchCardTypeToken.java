/*
 * Captures ArrayList<ScratchCardBean> as a runtime Type so Gson can read the card list under "i".
 */
package org.ixrenix.coingame.remoteconfig;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.ScratchCardBean;

public final class ScratchCardTypeToken extends TypeToken<ArrayList<ScratchCardBean>> {

    ScratchCardTypeToken() {
    }
}
