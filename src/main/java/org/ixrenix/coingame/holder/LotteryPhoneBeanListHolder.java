package org.ixrenix.coingame.holder;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.LotteryPhoneBean;

/**
 * Fixes the type argument; the package-private constructor limits creation to this package.
 */
public final class LotteryPhoneBeanListHolder extends O00000o0.O00000oo.O00000o0.O00000Oo.O000000o_2<ArrayList<LotteryPhoneBean>> {
  LotteryPhoneBeanListHolder() {}
}
