/*
 * Fetches a single remote config entry by id through ConfigRequester and hands the caller the
 * entry's "i" value as a JSON string. getConfig can throttle repeat requests per id, using a
 * shared SparseArray that stores the time of each id's last successful response. When throttled,
 * the call fails at once with RequestToMoreException. Failed requests and parse errors both go to
 * onFailure. The companion lazily creates one shared instance.
 */
package a.color.call.master.net

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.config.request.ConfigRequester
import com.config.request.ConfigCallback

import a.color.call.master.exception.RequestToMoreException
import a.color.call.master.utils.LogUtils

import android.util.SparseArray

class NetConfigManager {
    private val TAB: String = "NetConfigManager"
    /**
     * 120 * 1000 ms, so an id may be requested again only after 120 seconds.
     */
    private val loadMinTime = 120 * 1000L//加载间隔



    /**
     * Config id to the millisecond time of its last response; an absent id reads as 0, so its
     * first request always passes the check.
     */
    private val idsTimeArray: SparseArray<Long> = SparseArray()

    fun getConfig(configId: Int, onSuccess: (String) -> Unit, onFailure: (Exception) -> Unit, limitRequests: Boolean = true) {
        var lastRequestTime: Long = idsTimeArray[configId] ?: 0L

        if (limitRequests) {
            // Example: last response at 1,000,000 ms and now 1,100,000 gives 100,000, not above
            // 120,000, so the request is refused.
            if ((System.currentTimeMillis() - lastRequestTime) > loadMinTime) {
                ConfigRequester.getInstance().requestConfig(intArrayOf(configId), object : ConfigCallback {
                    override fun onFail(e: Exception?) {

                        e?.printStackTrace()
                        onFailure(e!!)
                    }

                    override fun onResponse(s: String?) {
                        // The time is stamped only on a response, so failed requests do not start
                        // the waiting window.
                        idsTimeArray.put(configId, System.currentTimeMillis())
                        LogUtils.e(TAB, s)
                        try {

                            // For id 5 this reads the object under key "5", then its "i" member; a
                            // missing member throws inside the try and ends in onFailure.
                            var timeMap: JsonElement = Gson().fromJson(s, JsonObject::class.java).getAsJsonObject(configId.toString() + "")
                                    .get("i")


                            onSuccess(Gson().toJson(timeMap))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            onFailure(e)
                        }

                    }
                })
            } else {
                LogUtils.e(TAB, "Only request once a minute")
                onFailure(RequestToMoreException())
            }
        } else {

            // This unthrottled path still stamps the time, so it delays later throttled calls for
            // the same id.
            ConfigRequester.getInstance().requestConfig(intArrayOf(configId), object : ConfigCallback {
                override fun onFail(e: Exception?) {

                    e?.printStackTrace()
                    onFailure(e!!)
                }

                override fun onResponse(s: String?) {
                    idsTimeArray.put(configId, System.currentTimeMillis())
                    LogUtils.e(TAB, s)
                    try {

                        var timeMap: JsonElement = Gson().fromJson(s, JsonObject::class.java).getAsJsonObject(configId.toString() + "")
                                .get("i")


                        onSuccess(Gson().toJson(timeMap))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onFailure(e)
                    }

                }
            })
        }
    }


    companion object {
        var netConfigManager: NetConfigManager? = null
        /**
         * Created on the first call under a class lock; later calls return that same instance.
         */
        fun getInstance(): NetConfigManager {
            if (netConfigManager == null) {
                synchronized(NetConfigManager::class) {
                    if (netConfigManager == null) {
                        netConfigManager = NetConfigManager()
                    }
                }
            }
            return netConfigManager!!
        }
    }


}
