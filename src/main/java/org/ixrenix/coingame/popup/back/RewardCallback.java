package org.ixrenix.coingame.popup.back;

/**
 * Lifecycle of an ad proxy, driven by the screen that owns it.
 */
public interface RewardCallback {
    void create();

    void resume();

    void stop();

    void destroy();
}
