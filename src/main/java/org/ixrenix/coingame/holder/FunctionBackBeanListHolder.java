/*
 * Subclassing TypeToken keeps ArrayList<FunctionBackBean> available at runtime, so Gson can
 * deserialize the typed list.
 */
package org.ixrenix.coingame.holder;

import java.util.ArrayList;

import org.ixrenix.coingame.bean.FunctionBackBean;

public final class FunctionBackBeanListHolder extends com.google.gson.reflect.TypeToken<ArrayList<FunctionBackBean>> {
  FunctionBackBeanListHolder() {}
}
