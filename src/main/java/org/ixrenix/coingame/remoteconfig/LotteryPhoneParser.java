/*
 * Parses one module's JSON and saves the string under "i", unchanged, as LOTTERY_PHONE_PROBABILITY
 * through SpUtils2.
 */
package org.ixrenix.coingame.remoteconfig;

import android.util.Log;

import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.SpUtils2;
import org.json.JSONObject;

public final class LotteryPhoneParser implements ConfigParser {

    private final String tag = "LotteryPhoneParser";

    @Override
    public void parse(String s) {
        LogUtils2.d(tag, "parse() called with: s = [" + s + "]");
        try {
            JSONObject object = new JSONObject(s);
            // When "i" is absent or the JSON is malformed, this throws, so nothing is written and
            // the old value stays.
            String data = object.getString("i");
            SpUtils2.putString2("LOTTERY_PHONE_PROBABILITY", data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "WinInfoParser parse json error");
        }
    }
}
