/*
 * Defines the audio contract the call presenter uses: route and mute queries, service state
 * reports with a change listener, teardown, and toggles.
 */
package a.color.call.master.core.model;

import a.color.call.master.core.presenter.OnCallAudioModeListener;

public interface IAudioModel {
    boolean isBluetooth();
    boolean isMuted();
    boolean isSpeaker();
    void onAudioStateChanged(int mode, boolean isMuted, int supportedMode, OnCallAudioModeListener listener);
    void onDestroy();
    void onToggleBluetooth();
    void onToggleMuted();
    void onToggleSpeaker();
}
