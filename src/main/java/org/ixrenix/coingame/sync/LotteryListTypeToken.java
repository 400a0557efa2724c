package org.ixrenix.coingame.sync;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.LotteryDetailBean;

/**
 * getType() on an instance gives the ArrayList<LotteryDetailBean> type that LotteryListObserver
 * receives.
 */
public final class LotteryListTypeToken extends O00000o0.O00000oo.O00000o0.O00000Oo.O000000o_2<ArrayList<LotteryDetailBean>> {
    LotteryListTypeToken() {
    }
}
