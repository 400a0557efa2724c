/*
 * Hosts the idiom game. The activity places an IdiomGameFragment in its content container and
 * forwards its lifecycle calls to a BackRedPackageProxy, which also decides whether a back press
 * may close it. The companion's launch opens the activity only when both the saved idiom items and
 * the lottery items from sequence B are non-empty; otherwise it submits a daily upload task and
 * shows a data-error toast.
 */
package org.ixrenix.coingame.ui.game.idiom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.StringRes;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.bean.IdiomItemBean;
import org.ixrenix.coingame.bean.LotteryItem;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.popup.back.BackRedPackageProxy;
import org.ixrenix.coingame.task.DailyUploadTask;
import org.ixrenix.coingame.utils.TaskUtils;
import org.ixrenix.coingame.utils.ToastUtils;

/**
 * @see IdiomGameFragment
 */
public final class IdiomGameActivity extends BaseActivity2 {

    public final BackRedPackageProxy getPresenter() {
        return presenter;
    }

    /**
     * Created in the constructor with this activity, so it exists before initView and every
     * lifecycle callback that uses it.
     */
    private final BackRedPackageProxy presenter;

    @Override
    protected int getContentViewId() {
        return LayoutRes.game_activity_idiom_game;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so adding again would stack a second fragment.
        if (savedInstanceState == null) {
            IdiomGameFragment fragment = new IdiomGameFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.add(IdRes.fl_content, fragment);
            beginTransaction.commit();
        }
        presenter.onCreate();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when the proxy approves quitting with argument "2";
        // otherwise the press is swallowed.
        if (presenter.shouldShowOnQuit("2")) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop, not onPause, is what forwards to the proxy's onPause.
        presenter.onPause();
    }

    public IdiomGameActivity() {
        presenter = new BackRedPackageProxy(this);
    }

    public static final Companion COMPANION;

    public static final class Companion {

        private Companion() {
        }

        public final void launch(Context context) {
            if (context == null) {
                return;
            }

            ArrayList<IdiomItemBean> items = UserDataUtils.INSTANCE.getIdiomItems();
            List<LotteryItem> lotteryItems = LotteryRepository.INSTANCE.getItemsBySequenceB();
            if (items.isEmpty() || lotteryItems.isEmpty()) {
                TaskUtils.submit(new DailyUploadTask());
                ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), context.getString(StringRes.game_data_error));
            } else {
                context.startActivity(new Intent(context, IdiomGameActivity.class));
            }
        }
    }

    static {
        Companion coinCompanion = new Companion();
        COMPANION = coinCompanion;
    }
}
