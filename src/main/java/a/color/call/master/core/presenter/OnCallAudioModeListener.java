package a.color.call.master.core.presenter;

/**
 * onSupportedAudioMode gets a bitmask of routes, so several may be set at once.
 */
public interface OnCallAudioModeListener {

    /**
     * 静音状态
     */
    void onMute(boolean isMute);

    /**
     * 手机可以开启的声音模式
     *
     * @param audioMode ROUTE_EARPIECE(1) 话外音 ROUTE_BLUETOOTH(2) 蓝牙
     *                  ROUTE_SPEAKER(8) 免提 ROUTE_WIRED_HEADSET(4) 有线耳机
     */
    void onSupportedAudioMode(int audioMode);

    /**
     * 正在使用的声音模式
     */
    void onAudioMode(int audioMode);
}
