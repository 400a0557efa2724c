/*
 * Holds no ids. Its only member is the private constructor.
 */
package org.ixrenix.coingame;

/**
 * Holder of the coin game's R.animator values (property animators), under the name the coin-game code imports.
 */
public final class AnimatorRes {

    private AnimatorRes() {
    }
}
