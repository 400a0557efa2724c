/*
 * Reads the "i" string from one module's JSON and saves it unchanged as WIN_INFO through SpUtils2.
 */
package org.ixrenix.coingame.remoteconfig;

import android.util.Log;

import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.SpUtils2;
import org.json.JSONObject;

public final class WinInfoParser implements ConfigParser {

    private final String tag = "WinInfoParser";

    @Override
    public void parse(String s) {
        LogUtils2.d(tag, "parse() called with: s = [" + s + "]");
        try {
            JSONObject object = new JSONObject(s);
            // A missing key or malformed JSON throws here, so the write is skipped and the old
            // value is kept.
            String data = object.getString("i");
            SpUtils2.putString2("WIN_INFO", data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "WinInfoParser parse json error");
        }
    }
}
