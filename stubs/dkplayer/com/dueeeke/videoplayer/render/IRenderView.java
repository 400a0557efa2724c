// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served): the view a VideoView shows the picture in.
package com.dueeeke.videoplayer.render;

import android.view.View;

import com.dueeeke.videoplayer.player.AbstractPlayer;

/**
 * Offers no video size, rotation, scale-type or screenshot calls, which DKPlayer's IRenderView
 * has.
 */
public interface IRenderView {
    /** Gives the player this view's surface, now or once it exists. */
    void attachToPlayer(AbstractPlayer player);

    View getView();

    void release();
}
