package org.ixrenix.coingame.holder;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.ScratchItemBean;

/**
 * Fixes the type argument; the package-private constructor limits creation to this package.
 */
final public class ScratchItemBeanListHolder extends O00000o0.O00000oo.O00000o0.O00000Oo.O000000o_2<ArrayList<ScratchItemBean>> {
  ScratchItemBeanListHolder(){}
}
