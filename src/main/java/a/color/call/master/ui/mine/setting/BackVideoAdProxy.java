/*
 * Implements the RewardCallback lifecycle, but only destroy does work: it clears the activity
 * reference and disposes everything held by the LoadAdHelper created in the constructor.
 * getVideoAd only records the ad id, and the timeout is fixed at construction.
 */
package a.color.call.master.ui.mine.setting;

import a.color.call.master.utils.LoadAdHelper;

import android.app.Activity;

import org.ixrenix.coingame.popup.back.RewardCallback;

public final class BackVideoAdProxy
        implements RewardCallback {
    private Activity activity;
    private final long timeOut;
    private int adId;
    private LoadAdHelper loadAdHelper;

    @Override
    public void create() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        this.activity = null;
        // The helper is created in the constructor and never reassigned, so it is non-null here.
        this.loadAdHelper.disposeAll();
    }


    public final long getTimeOut() {
        return this.timeOut;
    }

    public final void getVideoAd(int adID) {
        // Stores the id only and starts no load.
        this.adId = adID;
    }

    public BackVideoAdProxy() {
        super();
        this.loadAdHelper = new LoadAdHelper();
        this.timeOut = 8300L;
    }

    public final void adFailCtrl() {
    }
}
