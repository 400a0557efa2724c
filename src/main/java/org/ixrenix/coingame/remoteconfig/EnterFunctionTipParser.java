/*
 * Checks that a module's "i" value reads as a list of LotteryPhoneBean and, if so, stores the raw
 * text as ENTER_FUNCTION_TIP through SpUtils2.
 */
package org.ixrenix.coingame.remoteconfig;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ixrenix.coingame.bean.LotteryPhoneBean;
import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.SpUtils2;
import org.json.JSONObject;

public final class EnterFunctionTipParser implements ConfigParser {

    private final String tag = "EnterFunctionTipParser";

    @Override
    public void parse(String s) {
        LogUtils2.d(tag, "parse() called with: s = [" + s + "]");
        try {
            JSONObject object = new JSONObject(s);
            // getString returns an array under "i" as its JSON text, which Gson then reads below.
            String data = object.getString("i");
            // The type token supplies the generic ArrayList<LotteryPhoneBean> type that Gson needs
            // to build the list elements.
            Type type = new LotteryPhoneTypeToken().getType();
            // the payload is only stored if it parses as a list
            ArrayList<LotteryPhoneBean> list = new Gson().fromJson(data, type);
            SpUtils2.putString2("ENTER_FUNCTION_TIP", data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "EnterFunctionTipParser parse json error");
        }
    }
}
