package org.ixrenix.coingame.remoteconfig;

import O00000o0.O00000oo.O00000o0.O00000Oo.O000000o_2;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.ScratchCardBean;

/**
 * Fixes the type argument ArrayList<ScratchCardBean> so getType() can return it.
 */
public final class ScratchCardTypeToken extends O000000o_2<ArrayList<ScratchCardBean>> {

    ScratchCardTypeToken() {
    }
}
