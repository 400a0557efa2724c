/*
 * Parses one module's JSON and saves the string under "i", unchanged, as SCRATCH_PROBABILITY
 * through SpUtils2.
 */
package org.ixrenix.coingame.remoteconfig;

import android.util.Log;

import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.SpUtils2;
import org.json.JSONObject;

public final class ProbabilityParser implements ConfigParser {

    private final String tag = "ProbabilityParser";

    @Override
    public void parse(String s) {
        LogUtils2.d(tag, "parse() called with: s = [" + s + "]");
        try {
            JSONObject object = new JSONObject(s);
            // If "i" is missing or the JSON is malformed, this throws, so the write is skipped and
            // the old value remains.
            String data = object.getString("i");
            SpUtils2.putString2("SCRATCH_PROBABILITY", data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "Probability parse json error");
        }
    }
}
