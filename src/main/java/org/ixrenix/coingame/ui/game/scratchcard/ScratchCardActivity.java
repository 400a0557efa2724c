/*
 * Hosts the scratch-card list screen. A companion launcher opens it only when local probability
 * and card data exist. The activity places a ScratchCardFragment into its container and forwards
 * lifecycle events to a back-popup proxy, which also decides whether a back press may leave the
 * screen. Swipe-back is turned off, so leaving goes through that check.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.StringRes;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.bean.ProbabilityBean;
import org.ixrenix.coingame.bean.ScratchItemBean;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.popup.back.BackRedPackageProxy;
import org.ixrenix.coingame.remoteconfig.ConfigManager;
import org.ixrenix.coingame.utils.ToastUtils;

public final class ScratchCardActivity extends BaseActivity2 {
    public static final Companion Companion = new Companion(null);
    /**
     * Created with the activity itself and shared through getCardPresenter; its onCreate,
     * onResume, onPause and onDestroy hooks follow the activity's lifecycle.
     */
    private final BackRedPackageProxy cardPresenter = new BackRedPackageProxy(this);

    public final BackRedPackageProxy getCardPresenter() {
        return this.cardPresenter;
    }

    @Override
    protected int getContentViewId() {
        return LayoutRes.game_activity_scratch_card;
    }

    @Override
    protected void initView(Bundle bundle) {
        // The fragment is added into cl_scratch and committed before the proxy's onCreate runs.
        // A recreated activity gets its fragment back from the saved state.
        if (bundle == null) {
            ScratchCardFragment newInstance = ScratchCardFragment.Companion.newInstance(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(IdRes.cl_scratch, newInstance);
            transaction.commit();
        }
        this.cardPresenter.onCreate();
        setSwipeBackEnable(false);
    }

    @Override
    public void onBackPressed() {
        // The back press only goes through when the proxy returns true for source "1"; otherwise
        // the screen stays open.
        if (this.cardPresenter.shouldShowOnQuit("1")) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The proxy is torn down after the base class has finished its own destroy work.
        this.cardPresenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.cardPresenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The proxy's pause hook is tied to onStop rather than onPause, so it runs only once the
        // screen is no longer visible.
        this.cardPresenter.onPause();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void launch(Context context) {
            ProbabilityBean scratchProbability = UserDataUtils.INSTANCE.getScratchProbability();
            ArrayList<ScratchItemBean> scratchCards = UserDataUtils.INSTANCE.getScratchCards();
            // Without local card data, refresh the config and tell the user instead of opening.
            if (scratchProbability == null || scratchCards.isEmpty()) {
                ConfigManager.getInstance().fetch();
                ToastUtils.show(context, context.getString(StringRes.game_data_error));
                return;
            }
            context.startActivity(new Intent(context, ScratchCardActivity.class));
        }

        /**
         * Takes the marker type only to match the Kotlin synthetic constructor signature, and
         * delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
