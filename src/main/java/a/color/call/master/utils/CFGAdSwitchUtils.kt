/*
 * Keeps one ad switch as JSON in local storage under "ad_control_switch" and refreshes it from
 * remote config 2811. putAdSwitch reads the "switch" field of the first object in the response's
 * "i" array and posts the write to the main thread. getAdSwitch parses the stored JSON back with
 * Gson. putAdSwitchItem writes the same key directly, so the last write wins.
 */
package a.color.call.master.utils

import android.annotation.SuppressLint

import com.google.gson.Gson
import com.config.util.thread.MainThreadPoster
import com.config.request.ConfigRequester
import com.config.request.ConfigCallback

import a.color.call.master.bean.AdSwitchEvent

import org.json.JSONObject

@SuppressLint("CheckResult")
object  CFGAdSwitchUtils {

   /**
    * If reading or parsing the stored JSON throws, the error is logged and AdSwitchEvent(1) is
    * returned.
    */
   fun getAdSwitch():AdSwitchEvent{
       try {
           val string= CallerSPUtils.getString("ad_control_switch")
           val result:AdSwitchEvent=Gson().fromJson(string,AdSwitchEvent::class.java)
           return result
       }catch (e:Exception){
           e.printStackTrace()
       }
       return AdSwitchEvent(1)
   }
    fun putAdSwitchItem(adSwitchEvent: AdSwitchEvent){
         val string=Gson().toJson(adSwitchEvent)
        CallerSPUtils.putString("ad_control_switch",string)
    }
    fun putAdSwitch(){
     ConfigRequester.getInstance().requestConfig(2811, object : ConfigCallback {
         override fun onResponse(baseResponse: String?) {
             LogUtils.e("AdSwitchConfigOne","result is $baseResponse")
             // The return in the catch leaves onResponse, so a malformed body, an empty "i" array,
             // or a missing or non-numeric "switch" keeps the stored value. A missing "switch"
             // fails because optString gives "" and parseInt throws.
             val adSwitchEvent=try {
                 val  resultJson=JSONObject(baseResponse)
                 val array=resultJson.getJSONArray("i")
                 val json=array.getJSONObject(0)

                 val control=json.optString("switch")
                 val controlSwitch=Integer.parseInt(control)
                 AdSwitchEvent(controlSwitch)
             }catch (e:Exception){
                 e.printStackTrace()
                 return
             }
             // Only the storage write is posted; parsing has already finished in the callback.
             MainThreadPoster.getInstance().post {
                 CallerSPUtils.putString("ad_control_switch",Gson().toJson(adSwitchEvent))
             }

         }

         override fun onFail(e: Exception?) {
             LogUtils.e("AdSwitchConfigOne","fail  exception is $e ")
         }

     })
    }

}
