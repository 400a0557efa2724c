/*
 * Captures ArrayList<LotteryPhoneBean> as a runtime Type so Gson can read JSON lists of that bean.
 */
package org.ixrenix.coingame.remoteconfig;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.LotteryPhoneBean;

public final class LotteryPhoneTypeToken extends TypeToken<ArrayList<LotteryPhoneBean>> {

    LotteryPhoneTypeToken() {
    }
}
