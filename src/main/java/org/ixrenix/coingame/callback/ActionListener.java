/*
 * Lets a play-again prompt report which of its two choices was taken.
 */
package org.ixrenix.coingame.callback;

/**
 * The two answers of a "play again?" prompt: close it, or play (after a video).
 */
public interface ActionListener {
    void onClose();

    void onPlay();
}
