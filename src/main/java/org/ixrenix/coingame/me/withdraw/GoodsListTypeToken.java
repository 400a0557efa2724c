/*
 * Captures the generic type ArrayList of GoodsBean so Gson can deserialize that list despite type
 * erasure.
 */
package org.ixrenix.coingame.me.withdraw;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.GoodsBean;

final class GoodsListTypeToken extends TypeToken<ArrayList<GoodsBean>> {
    GoodsListTypeToken() {
    }
}
