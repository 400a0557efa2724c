/*
 * Runnable posted to the progress view in initView; it applies today's draw count after the
 * maximum is set.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

class SetProgressTask implements Runnable {
    final ExtraRewardsActivity activity;
    final int progress;

    SetProgressTask(ExtraRewardsActivity activity, int a) {
        this.activity = activity;
        this.progress = a;
    }


    @Override
    public void run() {
        activity.progressView.setProgress(progress);
    }
}
