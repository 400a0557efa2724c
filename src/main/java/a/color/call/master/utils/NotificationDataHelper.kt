/*
 * Turns server JSON into a NotificationItem and keeps it as Gson JSON under "notification_config"
 * in CallerSPUtils, where getNotificationCFG reads it back. fromJson uses only the first element
 * of a JSON array and stores nothing if parsing or any integer conversion fails. fromJsonBody
 * pulls the "i" field out of an object body and returns null when that body is not valid JSON.
 */
package a.color.call.master.utils

import com.google.gson.Gson

import a.color.call.master.bean.NotificationItem

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 通知数据的转换类，反序列化/序列化/各种Get/set全部封装到这

 */
object NotificationDataHelper {

    fun fromJson(json: String?) {
        try {
            // Only index 0 is read; an empty array makes getJSONObject throw JSONException, which
            // is caught below.
            var jsonObject = JSONArray(json).getJSONObject(0)
            if (jsonObject != null) {
                var packageName = jsonObject.optString("package_name")
                var apkAddress = jsonObject.optString("apk_address")
                // optString gives "" for a missing key, so Integer.parseInt throws
                // NumberFormatException, which is caught below so that nothing is stored.
                var showTimes = jsonObject.optString("show_times")
                var showSplitTime = jsonObject.optString("show_split_time")
                var switchBtn = jsonObject.optString("switch")
                var appstoreOnline = jsonObject.optString("appstore_online")
                // The switch value is passed fourth and show_split_time fifth, so
                // {"show_times":"3","switch":"1","show_split_time":"300","appstore_online":"0"}
                // becomes NotificationItem(pkg, apk, 3, 1, 300, 0).
                var notificationItem = NotificationItem(
                    packageName,
                    apkAddress,
                    Integer.parseInt(showTimes),
                    Integer.parseInt(switchBtn),
                    Integer.parseInt(showSplitTime),
                    Integer.parseInt(appstoreOnline)
                )
                putNotificationCFG(notificationItem)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    fun fromJsonBody(json: String?): String? {
        return try {
            JSONObject(json).optString("i")
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }


    fun getNotificationCFG(): NotificationItem {
        return try {
            val first = CallerSPUtils.getString("notification_config")
            Gson().fromJson(
                first,
                NotificationItem::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // This fallback is used only when reading or Gson parsing throws, for example on
            // malformed stored JSON.
            NotificationItem("", "", 0, 1, 300,0)
        }
    }

    fun putNotificationCFG(notificationItem: NotificationItem) {
        CallerSPUtils.putString("notification_config", Gson().toJson(notificationItem))
    }


}
