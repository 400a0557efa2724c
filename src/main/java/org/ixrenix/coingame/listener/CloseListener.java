/*
 * Single-method callback that is called once a reward dialog has closed.
 */
package org.ixrenix.coingame.listener;

/**
 * Told when a reward dialog was closed.
 */
public interface CloseListener {
    void onClose();
}
