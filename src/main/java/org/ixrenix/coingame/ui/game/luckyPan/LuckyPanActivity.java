/*
 * Hosts the lucky wheel screen. It adds LuckyPanFragment into cl_luck_pan and drives
 * BackRedPackageProxy through the lifecycle: onCreate from initView, onResume, onPause from
 * onStop, and onDestroy. A back press finishes only when the proxy's shouldShowOnQuit allows it.
 * On destroy it posts LuckPanClosedEvent. Companion.start opens the screen only when lottery items
 * are available.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.StringRes;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.popup.back.BackRedPackageProxy;
import org.ixrenix.coingame.remoteconfig.ConfigManager;
import org.ixrenix.coingame.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 大转盘 Activity
 */
public final class LuckyPanActivity extends BaseActivity2 {

    @Override
    protected int getContentViewId() {
        return LayoutRes.game_activity_lucky_pan;
    }

    private final BackRedPackageProxy presenter = new BackRedPackageProxy(this);

    public final BackRedPackageProxy getPresenter() {
        return presenter;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only on first creation; after a recreate the fragment manager restores the fragment, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            LuckyPanFragment fragment =  LuckyPanFragment.newInstance(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(IdRes.cl_luck_pan, fragment);
            transaction.commit();
        }

        setSwipeBackEnable(false);
        presenter.onCreate();

    }


    @Override
    public void onBackPressed() {
        // The proxy decides whether quitting goes ahead; when it returns false, the back press is
        // consumed and the page stays.
        if (presenter.shouldShowOnQuit("0")) {
            super.onBackPressed();
        }

    }

    public static final Companion companion = new Companion(null);

    /**
     * 从外部启动大转盘
     */
    public static final class Companion {
        public final void start(Context context) {
            if (context == null) {
                return;
            }

            // With no lottery items, it refetches remote config, shows a data-error toast and does
            // not open the screen; a null context also returns silently.
            if (LotteryRepository.INSTANCE.getItemsBySequenceA().isEmpty()) {
                ConfigManager.getInstance().fetch();
                ToastUtils.show(context, context.getString(StringRes.game_data_error));
                return;
            }

            Intent intent = new Intent(context, LuckyPanActivity.class);
            context.startActivity(intent);
        }

        private Companion() {
        }

        /**
         * The marker is ignored; this only forwards to the private constructor.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Posted after the proxy is torn down, so listeners learn the wheel screen is gone.
        EventBus.getDefault().post(new LuckPanClosedEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The proxy is paused in onStop rather than onPause, so it stays active while the page is
        // partly covered.
        presenter.onPause();
    }
}
