/*
 * An RxJava action that, when run, calls playLightAnim and then playHongBaoAnim on the held
 * LuckPanRewardDialog.
 */
package org.ixrenix.coingame.dialog;

import io.reactivex.functions.Action;

final class AnimationChainRunnable implements Action
{
    final LuckPanRewardDialog dialog;
    
    AnimationChainRunnable(final LuckPanRewardDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        LuckPanRewardDialog.playLightAnim(this.dialog);
        LuckPanRewardDialog.playHongBaoAnim(this.dialog);
    }
}
