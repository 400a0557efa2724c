/*
 * Stores three ad settings as Gson JSON strings in CallerSPUtils, each under its own key, and
 * reads them back. Each read falls back to a fixed default when nothing is stored or parsing
 * throws. Each call builds a new Gson and parses again, so every read returns a fresh object.
 */
package a.color.call.master.utils

import com.google.gson.Gson

import a.color.call.master.bean.ItemAdBean
import a.color.call.master.bean.MineAdBean

/**
 * 用户广告配置数据的转换类，反序列化/序列化/各种Get/set全部封装到这

 */
object UserDataHelper {

    fun getMineAdCFG(): MineAdBean {
        return try {
            val first = CallerSPUtils.getString("user_ad_cfg")
            Gson().fromJson(
                first,
                MineAdBean::class.java
            ) ?: MineAdBean(0, 10)
        } catch (e: Exception) {
            e.printStackTrace()
            MineAdBean(0, 10)

        }
    }

    fun putMineAdCFG(mineAdBean: MineAdBean) {
        CallerSPUtils.putString("user_ad_cfg", Gson().toJson(mineAdBean))
    }

    fun getTabAdBean(): HashMap<String, String> {
        return try {
            val first = CallerSPUtils.getString("tab_ad_bean")
            Gson().fromJson<HashMap<String, String>>(
                first,
                HashMap::class.java
            ) ?: HashMap()
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap()

        }
    }

    fun putTabAdBean(hashMap: HashMap<String, String>) {
        CallerSPUtils.putString("tab_ad_bean", Gson().toJson(hashMap))
    }

    fun putItemAdBean(bean: ItemAdBean) {
        CallerSPUtils.putString(
            "KEY_TAB_SELECT_JSON",
            Gson().toJson(bean)
        )
    }

    fun getItemAdBean(): ItemAdBean {
        return try {
            Gson()
                .fromJson(
                    CallerSPUtils.getString(
                        "KEY_TAB_SELECT_JSON", ""
                    ), ItemAdBean::class.java
                )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: ItemAdBean(0, ArrayList())
    }


}
