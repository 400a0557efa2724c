/*
 * A subclass of Gson's TypeToken that keeps the ArrayList<ScratchItemBean> type for deserializing
 * JSON lists.
 */
package org.ixrenix.coingame.holder;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.ScratchItemBean;

final public class ScratchItemBeanListHolder extends com.google.gson.reflect.TypeToken<ArrayList<ScratchItemBean>> {
  ScratchItemBeanListHolder(){}
}
