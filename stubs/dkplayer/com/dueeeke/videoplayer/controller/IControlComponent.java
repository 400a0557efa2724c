// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served): a part of a controller that follows the
// player's states.
package com.dueeeke.videoplayer.controller;

import android.view.View;

/**
 * DKPlayer's version also declares attach, setProgress, visibility and lock callbacks.
 */
public interface IControlComponent {
    View getView();

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);
}
