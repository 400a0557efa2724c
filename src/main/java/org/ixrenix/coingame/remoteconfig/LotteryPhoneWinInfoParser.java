/*
 * Parses one module's JSON and stores its "i" string, unchanged, as LOTTERY_PHONE_WIN_INFO through
 * SpUtils2.
 */
package org.ixrenix.coingame.remoteconfig;

import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.SpUtils2;
import org.json.JSONObject;

public final class LotteryPhoneWinInfoParser implements ConfigParser {

    private final String tag = "LotteryPhoneWinInfo";

    @Override
    public void parse(String s) {
        LogUtils2.d(tag, "parse() called with: s = [" + s + "]");
        try {
            JSONObject object = new JSONObject(s);
            // A missing "i" or malformed JSON throws here and is logged as an error, leaving the
            // stored value as it was.
            String data = object.getString("i");
            SpUtils2.putString2("LOTTERY_PHONE_WIN_INFO", data);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.e(tag, "LotteryPhoneWinInfoParser parse json error");
        }
    }
}
