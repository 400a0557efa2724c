/*
 * Converts a window config array into a NotificationItem and stores it as JSON under
 * "window_config", and getWindowCFG reads it back. fromJsonBody pulls the "i" member out of a
 * response body as text. fromJson parses such text as an array and uses its first object:
 * package_name and apk_address stay strings, while show_times, switch, show_split_time and
 * appstore_online are parsed as integers. Nothing in this object fetches the config, so callers
 * supply the text.
 */
package a.color.call.master.utils

import com.google.gson.Gson

import a.color.call.master.bean.NotificationItem

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object CFGWindowDataHelper {

    /**
     * A missing string field is stored as "". A missing or non-numeric integer field throws
     * NumberFormatException, which is caught, so nothing is stored.
     */
    fun fromJson(json: String?){
        try {
            val jsonArray=JSONArray(json)
            val jsonObject=jsonArray.getJSONObject(0)
            jsonObject?.let {
                val packageName=it.optString("package_name")
                val apkAddress=it.optString("apk_address")
                val showTime=it.optString("show_times")
                val showSplitTime=it.optString("show_split_time")
                val switch=it.optString("switch")
                val appStore=it.optString("appstore_online")
                val showTimeInt= Integer.parseInt(showTime)
                val switchInt= Integer.parseInt(switch)
                val showSplitTimeInt=Integer.parseInt(showSplitTime)
                val appStoreInt=Integer.parseInt(appStore)
                // The argument order must match NotificationItem: package, apk address, show_times,
                // switch, show_split_time, appstore_online.
                putWindowCFG(NotificationItem(packageName, apkAddress, showTimeInt, switchInt,showSplitTimeInt,appStoreInt))

            }
        }catch (e:JSONException){
            e.printStackTrace()
        }catch (e:NumberFormatException){
            e.printStackTrace()
        }
    }

    /**
     * Returns "i" as text through optString, or "" if the key is absent. Returns null when
     * JSONObject throws JSONException.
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

    fun getWindowCFG():NotificationItem{
        try {
            val str= CallerSPUtils.getString("window_config")
            return Gson().fromJson(str,NotificationItem::class.java)
        }catch (e:Exception){
            e.printStackTrace()
        }
        // This fallback, in constructor order, is an empty package and apk address, show_times 0,
        // switch 1, show_split_time 300 and appstore_online 0.
        return NotificationItem("", "", 0, 1,300,0)
    }

    fun putWindowCFG(windowItem: NotificationItem){
        CallerSPUtils.putString("window_config", Gson().toJson(windowItem))
    }

}
