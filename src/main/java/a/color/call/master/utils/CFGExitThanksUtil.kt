/*
 * Fetches the exit-thanks settings from remote config 1782, builds an ExitThanksItem and stores it
 * as JSON under "cfg_exit_thanks_config". The response first goes through fromJsonBody, which
 * pulls out the "i" member as text. fromJson then parses that text as an array and reads four
 * integer fields from its first object. getExitThanksCFG reads the stored value back and falls
 * back to fixed defaults.
 */
package a.color.call.master.utils

import com.google.gson.Gson
import com.config.request.ConfigRequester
import com.config.request.ConfigCallback

import a.color.call.master.bean.ExitThanksItem

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object CFGExitThanksUtil {

    private const val TAG="CFGExitThanksUtil"
    /**
     * Missing fields become "" through optString and then fail parseInt. That
     * NumberFormatException is caught, so a missing or non-numeric field stores nothing and the
     * previous config stays.
     */
    fun fromJson(json: String?){
        try {
            val jsonArray= JSONArray(json)
            val jsonObject=jsonArray.getJSONObject(0)
            jsonObject?.let {
                val newUserDelay:String?=it.optString("newuser_delay")
                val showTimes:String?=it.optString("show_times")
                val switch:String?=it.optString("switch")
                val showSplitTime:String?=it.optString("show_split_time")

                val newUserDelayInt:Int= Integer.parseInt(newUserDelay)
                val showTimesInt:Int= Integer.parseInt(showTimes)
                val switchInt:Int= Integer.parseInt(switch)
                val showSplitTimeInt:Int= Integer.parseInt(showSplitTime)

                // Arguments follow the constructor order: newuser_delay, show_times, switch,
                // show_split_time.
                putExitThanksConfig(ExitThanksItem(newUserDelayInt,showTimesInt,switchInt,showSplitTimeInt))

            }
        }catch (e: JSONException){
            e.printStackTrace()
        }catch (e: NumberFormatException){
            e.printStackTrace()
        }
    }

    /**
     * optString returns the "i" member as text, including an array, or "" if the key is absent.
     * null is returned only when JSONObject throws JSONException.
     */
    fun fromJsonBody(json: String?): String? {
        try {
            val jsonObject=JSONObject(json)
            return jsonObject.optString("i")
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return null
    }

    fun getExitThanksCFG():ExitThanksItem{
        try {
            val str= CallerSPUtils.getString("cfg_exit_thanks_config")
            return Gson().fromJson(str,ExitThanksItem::class.java)
        }catch (e:Exception){
            e.printStackTrace()
        }
        // This is the fallback when nothing readable is stored. In constructor order it means
        // newuser_delay 0, show_times 3, switch 0 and show_split_time 10.
        return ExitThanksItem(0,3,0,10)
    }

    fun getExitThanksConfig(){
        ConfigRequester.getInstance().requestConfig(1782,object :ConfigCallback{
            override fun onFail(e: Exception?) {
                LogUtils.d(TAG,"onFail: ")
            }

            override fun onResponse(baseResponse: String?) {
                // fromJsonBody runs twice on the same body, once for the log and once for parsing,
                // and gives the same text both times.
                LogUtils.d(TAG,"onResponse: ${fromJsonBody(baseResponse)}")
                fromJson(fromJsonBody(baseResponse))
            }
        })
    }

    fun putExitThanksConfig(exitThanksItem: ExitThanksItem){
        CallerSPUtils.putString("cfg_exit_thanks_config",Gson().toJson(exitThanksItem))
    }

}
