/*
 * Parses one module's JSON and stores the string under its "i" key, unchanged, as BACK_RED_PACKAGE
 * through SpUtils2.
 */
package org.ixrenix.coingame.remoteconfig;

import android.util.Log;

import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.SpUtils2;
import org.json.JSONObject;

public final class BackRedPackageParser implements ConfigParser {

    private final String tag = "BackRedPackageParser";

    @Override
    public void parse(String s) {
        LogUtils2.d(tag, "parse() called with: s = [" + s + "]");
        try {
            JSONObject object = new JSONObject(s);
            // A missing "i" or malformed JSON throws here, so nothing is written and the earlier
            // stored value stays.
            String data = object.getString("i");
            SpUtils2.putString2("BACK_RED_PACKAGE", data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "ScratchCard parse json error");
        }
    }
}
