/*
 * Caches the last audio route, mute flag and supported-route mask that the InCallService reported,
 * and tells a listener only about the fields that changed. It also toggles speaker, Bluetooth and
 * mute through the service. The is-queries read the service's live CallAudioState, not the cached
 * fields. Leaving speaker or Bluetooth restores mDefaultMode, which is kept inside the supported
 * mask. onDestroy drops the service, so queries and toggles need a new instance after it.
 */
package a.color.call.master.core.model;

import a.color.call.master.core.presenter.OnCallAudioModeListener;
import a.color.call.master.utils.LogUtils;

import android.telecom.CallAudioState;
import android.telecom.InCallService;

public class AudioModelImpl implements IAudioModel {
    public static final int DEFAULT_AUDIO_MODE = CallAudioState.ROUTE_EARPIECE;

    public static final boolean DEFAULT_AUDIO_IS_MUTED = false;

    /**
     * The supported mask starts out assuming that wired-or-earpiece, speaker and Bluetooth are all
     * available, until the first state report replaces it.
     */
    public static final int DEFAULT_AUDIO_SUPPORT_MODE = CallAudioState.ROUTE_WIRED_OR_EARPIECE
            | CallAudioState.ROUTE_SPEAKER
            | CallAudioState.ROUTE_BLUETOOTH;
    private InCallService mService;
    /**
     * This is the route restored when speaker or Bluetooth is toggled off. It differs from mMode,
     * which only mirrors the last reported route.
     */
    private int mDefaultMode;
    private int mMode;
    private boolean mIsMuted;
    private int mSupportMode;

    public AudioModelImpl(InCallService inCallService) {
        mService = inCallService;
        setDefaultValue();
    }

    private void setDefaultValue() {
        // The constructor and onDestroy share this reset, so the next state report is compared
        // with the defaults and fires a callback for each field that differs.
        mMode = mDefaultMode = DEFAULT_AUDIO_MODE;
        mIsMuted = DEFAULT_AUDIO_IS_MUTED;
        mSupportMode = DEFAULT_AUDIO_SUPPORT_MODE;
    }

    @Override
    public boolean isBluetooth() {
        return mService.getCallAudioState() != null &&
                mService.getCallAudioState().getRoute() == CallAudioState.ROUTE_BLUETOOTH;
    }

    @Override
    public boolean isMuted() {
        return mService.getCallAudioState() != null
                && mService.getCallAudioState().isMuted();
    }

    @Override
    public boolean isSpeaker() {
        return mService.getCallAudioState() != null &&
                mService.getCallAudioState().getRoute() == CallAudioState.ROUTE_SPEAKER;

    }

    @Override
    public void onAudioStateChanged(int mode, boolean isMuted, int supportedMode, OnCallAudioModeListener listener) {
        LogUtils.i("core_call", "onAudioStateChanged: "
                + " mode : " + mode + "   isMuted : " + isMuted + "   supportMode : " + supportedMode);

        if (mode != mMode) {
            mMode = mode;
            listener.onAudioMode(mode);
        }

        if (isMuted != mIsMuted) {
            mIsMuted = isMuted;
            listener.onMute(mIsMuted);
        }

        if (supportedMode != mSupportMode) {
            mSupportMode = supportedMode;
            listener.onSupportedAudioMode(mSupportMode);
        }

        // If the current fallback route is not in the new mask, a supported one is chosen. For
        // example, the mask ROUTE_WIRED_HEADSET | ROUTE_SPEAKER ANDed with earpiece gives 0, so
        // the fallback becomes ROUTE_WIRED_HEADSET.
        if ((mDefaultMode & supportedMode) ==0) {
            mDefaultMode = getSupportDefaultMode(supportedMode);
        }
    }
    /**
     * Prefers earpiece, then wired headset. When neither bit is set it still returns earpiece.
     */
    private int getSupportDefaultMode (int supportedMode) {
        if (( supportedMode & CallAudioState.ROUTE_EARPIECE) != 0) {
            return CallAudioState.ROUTE_EARPIECE;
        } else if ((supportedMode & CallAudioState.ROUTE_WIRED_HEADSET) != 0){
            return CallAudioState.ROUTE_WIRED_HEADSET;
        } else  {
            return CallAudioState.ROUTE_EARPIECE;
        }
    }
    @Override
    public void onDestroy() {
        mService = null;
        setDefaultValue();
    }

    @Override
    public void onToggleBluetooth() {
        if (isBluetooth()) {
            mService.setAudioRoute(mDefaultMode);
        } else {
            mService.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);
        }
    }

    @Override
    public void onToggleMuted() {
        // Reads the live mute flag and requests the opposite. The cached mIsMuted changes only
        // when the service reports the new state back.
        mService.setMuted(!mService.getCallAudioState().isMuted());
    }

    @Override
    public void onToggleSpeaker() {
        if (isSpeaker()) {
            mService.setAudioRoute(mDefaultMode);
        } else {
            mService.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
        }
    }
}
