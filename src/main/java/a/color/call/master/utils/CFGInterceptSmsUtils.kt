/*
 * Manages three SMS values kept as JSON in local storage. They are a list of SmsContentItem under
 * "cfg_sms_content", an SmsSwitchItem under "cfg_sms_intercept_show" and an SmsSwitchEvent under
 * "real_sms_switch". Each getter parses its key with Gson and has its own failure result, and each
 * put method overwrites its key. getSmsContentConfig refreshes the list from remote config 2113.
 * getRealSmsDialogConfig refreshes the real switch from config 2316 and reports through callbacks
 * posted to the main thread.
 */
package a.color.call.master.utils

import android.annotation.SuppressLint

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.config.util.thread.MainThreadPoster
import com.config.request.ConfigRequester
import com.config.request.ConfigCallback

import a.color.call.master.bean.SmsContentItem
import a.color.call.master.bean.SmsSwitchEvent
import a.color.call.master.bean.SmsSwitchItem

import org.json.JSONException
import org.json.JSONObject

object CFGInterceptSmsUtils {

    fun fromJsonBody(json: String?): String? {
        try {
            val jsonObject=JSONObject(json)
            return jsonObject.optString("i")
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return null
    }

    /**
     * If the stored list can't be read, this returns a new one-element list built in code and
     * leaves storage unchanged.
     */
    fun getSmsContentCFG():List<SmsContentItem>{
        try {
            val str= CallerSPUtils.getString("cfg_sms_content")
            // The anonymous TypeToken keeps the List<SmsContentItem> element type, which a plain
            // class literal would lose to erasure.
            return Gson().fromJson(str,object :TypeToken<List<SmsContentItem>>(){}.type)
        }catch (e:Exception){
            e.printStackTrace()
        }
        val list=ArrayList<SmsContentItem>()
        list.add(SmsContentItem(1,"【美团买菜】周五会员日优惠！会员年卡首开仅19.9元，享砂糖桔3.99元，每天领免费菜"))
        return list
    }

    /**
     * Unlike the other getters this returns null on failure, so callers must handle that case.
     * Within this object the key is written only by putSmsSwitchConfig.
     */
    fun getSmsSwitchCFG():SmsSwitchItem?{
        try {
            val str=CallerSPUtils.getString("cfg_sms_intercept_show")
            return Gson().fromJson(str,SmsSwitchItem::class.java)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

    fun getSmsRealSwitch():SmsSwitchEvent{
        try {
            val str=CallerSPUtils.getString("real_sms_switch")
            return Gson().fromJson(str,SmsSwitchEvent::class.java)
        }catch (e:Exception){
            e.printStackTrace()
        }
        // An unreadable entry yields switch 0, the same as a stored 0.
        return SmsSwitchEvent(0)
    }


    fun putSmsContentConfig(contentList:List<SmsContentItem>){
        CallerSPUtils.putString("cfg_sms_content",Gson().toJson(contentList))
    }

    fun getSmsContentConfig(){
        ConfigRequester.getInstance().requestConfig(2113, object : ConfigCallback {
            override fun onResponse(baseResponse: String?) {
                LogUtils.e("SmsConfig","the config is${fromJsonBody(baseResponse)}")
                try {
                    // The "i" text is parsed as a JSON array of items. A null result is skipped,
                    // and a parse error leaves the stored list untouched.
                    val contentList: List<SmsContentItem>? = Gson().fromJson(fromJsonBody(baseResponse),object :TypeToken<List<SmsContentItem>>(){}.type)
                    if (contentList != null) putSmsContentConfig(contentList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(e: Exception?) {
                LogUtils.e("SmsConfig","the config load is failed")
            }

        })
    }

    fun putSmsRealSwitch(smsSwitchEvent: SmsSwitchEvent){
        CallerSPUtils.putString("real_sms_switch", Gson().toJson(smsSwitchEvent))
    }


    fun putSmsSwitchConfig(smsSwitchItem: SmsSwitchItem){
        CallerSPUtils.putString("cfg_sms_intercept_show",Gson().toJson(smsSwitchItem))
    }

    @SuppressLint("CheckResult")
    fun getRealSmsDialogConfig(isShowMessageDialog:()->Unit, failed:()->Unit){
        ConfigRequester.getInstance().requestConfig(2316,object : ConfigCallback{
            override fun onResponse(baseResponse: String?) {
               LogUtils.e("SmsRealConfig","result is $baseResponse")
                try {
                    val resultJson=JSONObject(baseResponse)
                    val array=resultJson.getJSONArray("i")
                    val json=array.getJSONObject(0)

                    val switch=json.optString("switch")
                    val realSwitch=Integer.parseInt(switch)
                    // The switch is written before any callback is posted, whatever its value.
                    putSmsRealSwitch(SmsSwitchEvent(realSwitch))
                    if(realSwitch==1){
                        // Because the callback is posted, an exception thrown inside
                        // isShowMessageDialog is not caught by this try.
                        MainThreadPoster.getInstance().post {
                            isShowMessageDialog()

                        }

                    }
                } catch (e: Exception) {
                    MainThreadPoster.getInstance().post {
                        failed()

                    }
                    e.printStackTrace()
                }

            }

            override fun onFail(e: Exception?) {
                MainThreadPoster.getInstance().post {
                    failed()

                }
            }

        })
    }
}
