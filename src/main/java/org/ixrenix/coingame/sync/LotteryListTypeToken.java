/*
 * A Gson type token that keeps the ArrayList<LotteryDetailBean> element type available at runtime
 * despite generic erasure.
 */
package org.ixrenix.coingame.sync;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.LotteryDetailBean;

public final class LotteryListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<LotteryDetailBean>> {
    LotteryListTypeToken() {
    }
}
