/*
 * Turns one channel's config JSON into stored upgrade fields. It reads the first element of array
 * "i" and writes its description, version, address and vn into UpgradeConfigStore. Empty input or
 * any exception stores defaults instead.
 */
package com.android.upgrade.fetch.config;

import android.text.TextUtils;

import com.android.upgrade.UpgradeLog;
import com.android.upgrade.UpgradeManager;
import com.android.upgrade.fetch.ConfigListener;
import com.android.upgrade.fetch.ServiceFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigParser implements ConfigListener {

    public void parse2(String config) {
        UpgradeLog.debug("upgrade_sdk_ConfigManager", "parse() called with: config = [" + config + "]");
        if (TextUtils.isEmpty(config)) {
            saveDefault2();
        } else {
            try {
                JSONObject coll = new JSONObject(config);
                // getJSONArray and getJSONObject throw when "i" is missing, is not an array, or is
                // empty, which sends control to the catch and the defaults.
                JSONArray jsonArray = coll.getJSONArray("i");
                JSONObject object = jsonArray.getJSONObject(0);
                UpgradeConfigStore store = ServiceFactory.create(UpgradeConfigStore.class);
                // optString gives an empty string for a missing key and optInt here gives -1, the
                // same values saveDefault2 writes.
                store.setUpdateDescription(object.optString("update_description"));
                store.setUpdateVersion(object.optInt("update_version", -1));
                store.setUpdateAddress(object.optString("update_address"));
                store.setUpdateVn(object.optString("update_vn"));
            } catch (Exception e) {
                if (UpgradeManager.isDebug()) e.printStackTrace();
                saveDefault2();
            }
        }
    }

    public void saveDefault2() {
        UpgradeLog.debug("upgrade_sdk_ConfigManager", "saveDefault() called with: ");
        UpgradeConfigStore store = ServiceFactory.create(UpgradeConfigStore.class);
        // All four fields are written so nothing from an earlier config remains.
        store.setUpdateDescription("");
        store.setUpdateVersion(-1);
        store.setUpdateAddress("");
        store.setUpdateVn("");
    }
}
