/*
 * Turns the card list under "i" into per-card play records stored as SCRATCH_CARD, keeping
 * progress from the records stored earlier. Each new card gets a play count of 0, a limit from its
 * "limit" field and an alternating type; a new card that matches an old record takes that record's
 * type and its play count capped at the new limit. Old records for cards not in the new list are
 * dropped, because only the new list is saved.
 */
package org.ixrenix.coingame.remoteconfig;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import org.ixrenix.coingame.bean.ScratchCardBean;
import org.ixrenix.coingame.bean.ScratchItemBean;
import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.SpUtils2;
import org.json.JSONObject;

public final class ScratchCardParser implements ConfigParser {

    private final String tag = "ScratchCardParser";

    @Override
    public void parse(String s) {
        LogUtils2.d(tag, "parse() called with: s = [" + s + "]");
        try {
            Gson gson = new Gson();
            JSONObject object = new JSONObject(s);
            String data = object.getString("i");

            Type type = new ScratchCardTypeToken().getType();
            ArrayList<ScratchCardBean> dataList = gson.fromJson(data, type);

            // The old records are read before anything is written, because the same key is
            // overwritten below.
            String scratchCard = SpUtils2.instance.getStringOrDefault("SCRATCH_CARD", "");
            Type type1 = new ScratchItemTypeToken().getType();
            ArrayList<ScratchItemBean> itemList = new ArrayList<>();
            ArrayList<ScratchItemBean> OldList = null;
            try {
                // An unreadable old value is only logged; OldList stays null and the new list is
                // saved as it is.
                OldList = gson.fromJson(scratchCard, type1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0, size = dataList.size(); i < size; i++) {
                String id = dataList.get(i).getId();
                // A non-numeric limit throws, which ends the whole parse and leaves the stored
                // records unchanged.
                int maxPlayCount = Integer.parseInt(dataList.get(i).getLimit());
                // Index parity picks the type, so three cards come out as TYPE_A, TYPE_B, TYPE_A.
                String scratchCardType = i % 2 == 0 ? "TYPE_A" : "TYPE_B";
                //是第几个刮刮卡
                itemList.add(new ScratchItemBean(id, 0, maxPlayCount, scratchCardType, dataList.get(i)));
            }
            if (OldList == null || OldList.isEmpty()) {
                SpUtils2.putString2("SCRATCH_CARD", gson.toJson(itemList));
            } else {
                //合并新老数据
                for (ScratchItemBean bean : itemList) {
                    if (OldList.contains(bean)) {
                        for (ScratchItemBean itemBeanOld : OldList) {
                            if (Objects.equals(itemBeanOld.getId(), bean.getId())) {
                                bean.setType(itemBeanOld.getType());
                                // The new play count is the smaller of the new limit and the old
                                // count: an old count of 5 with a limit of 3 gives 3, and an old
                                // count of 2 gives 2.
                                bean.setPlayCount(bean.getMaxPlayCount() < itemBeanOld.getPlayCount() ? bean.getMaxPlayCount() : itemBeanOld.getPlayCount());
                            }
                        }
                    }
                }
                SpUtils2.putString2("SCRATCH_CARD", gson.toJson(itemList));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "ScratchCard parse json error");
        }
    }
}
