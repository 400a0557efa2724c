package a.color.call.master.net

import O00000o0.O00000oo.O00000o0.O0000o0o
import O00000o0.O00000oo.O00000o0.O0000oO0
import O00000o0.O00000oo.O00000o0.O0000ooO
import O00000o0.O0000o00.O00000Oo.O00000oo_2
import O00000o0.O0000o00.O00000Oo.O0000O0o_2

import a.color.call.master.exception.RequestToMoreException
import a.color.call.master.utils.LogUtils

import android.util.SparseArray

class NetConfigManager {
    private val TAB: String = "NetConfigManager"
    /**
     * Minimum gap between limited requests for one id, in milliseconds: 120 * 1000 = 120000, so
     * two minutes.
     */
    private val loadMinTime = 120 * 1000L//加载间隔



    /**
     * Keyed by config id; holds the time of the last response received, not of the last attempt.
     */
    private val idsTimeArray: SparseArray<Long> = SparseArray()

    fun getConfig(configId: Int, onSuccess: (String) -> Unit, onFailure: (Exception) -> Unit, limitRequests: Boolean = true) {
        var lastRequestTime: Long = idsTimeArray[configId] ?: 0L

        if (limitRequests) {
            // An id never answered reads as 0, so its first request always passes.
            if ((System.currentTimeMillis() - lastRequestTime) > loadMinTime) {
                O00000oo_2.O000000o().O000000o(intArrayOf(configId), object : O0000O0o_2 {
                    override fun onFail(e: Exception?) {

                        e?.printStackTrace()
                        onFailure(e!!)
                    }

                    override fun onResponse(s: String?) {
                        // Stamped before parsing, so a response that fails to parse still starts
                        // the wait.
                        idsTimeArray.put(configId, System.currentTimeMillis())
                        LogUtils.e(TAB, s)
                        try {

                            // The entry is looked up by the id's decimal text, then by "i".
                            var timeMap: O0000oO0 = O0000o0o().O000000o(s, O0000ooO::class.java).O00000Oo(configId.toString() + "")
                                    .O000000o("i")


                            onSuccess(O0000o0o().O000000o(timeMap))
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

            // Skips the wait but still stamps the time, so later limited calls for this id wait
            // too.
            O00000oo_2.O000000o().O000000o(intArrayOf(configId), object : O0000O0o_2 {
                override fun onFail(e: Exception?) {

                    e?.printStackTrace()
                    onFailure(e!!)
                }

                override fun onResponse(s: String?) {
                    idsTimeArray.put(configId, System.currentTimeMillis())
                    LogUtils.e(TAB, s)
                    try {

                        var timeMap: O0000oO0 = O0000o0o().O000000o(s, O0000ooO::class.java).O00000Oo(configId.toString() + "")
                                .O000000o("i")


                        onSuccess(O0000o0o().O000000o(timeMap))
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
