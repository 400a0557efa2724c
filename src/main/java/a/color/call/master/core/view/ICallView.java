/*
 * Callbacks that tell a call screen about hang-up, pick-up, mute and audio-route changes, with the
 * map of all current calls.
 */
package a.color.call.master.core.view;

import a.color.call.master.bean.CallBean;

import java.util.Map;

/**
 * view 观察者模式 更新状态
 */
public interface ICallView {

    void onHangUp(Map<String, CallBean> map, CallBean call);

    void onPickUp(Map<String, CallBean> map, CallBean call);

    void onMute(boolean isMute);

    void onSupportedAudioMode(int audioMode);

    void onAudioModeChange(int audioMode);
}
