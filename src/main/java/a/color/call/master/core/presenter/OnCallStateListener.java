package a.color.call.master.core.presenter;

import a.color.call.master.bean.CallBean;

import java.util.Map;

/**
 * Both callbacks pass the map of all current calls together with the call that changed state.
 */
public interface OnCallStateListener {

    /**
     * 电话接通
     *
     * @param map  当前所有的电话
     * @param call 接通的电话
     */
    void onCallStatePickUp(Map<String, CallBean> map, CallBean call);

    /**
     * 电话挂断
     *
     * @param map  当前所有的电话
     * @param call 挂断的电话
     */
    void onCallStateHangUp(Map<String, CallBean> map, CallBean call);

}
