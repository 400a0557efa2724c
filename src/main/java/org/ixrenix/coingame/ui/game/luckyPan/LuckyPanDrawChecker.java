/*
 * Decides whether a wheel draw must be refused, checking network, then the data source, then the
 * daily quota in that order; each refusal logs its reason, and all but the null-source case also
 * show a toast.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.utils.LogUtils2;
import com.android.upgrade.fetch.NetworkUtils;
import org.ixrenix.coingame.utils.ToastUtils;

public class LuckyPanDrawChecker {
    public static boolean isDrawBlocked(LuckPanDataSource configProvider) {
        if (!NetworkUtils.isNetworkAvailable(CoinGameSdk.INSTANCE.getAppContext())) {
            LogUtils2.i("LuckPan", "网络拦截");
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "请先连接网络");
            return true;
        }
        if (configProvider == null) {
            LogUtils2.i("LuckPan", "IConfigProvider is null 拦截");
            return true;
        }
        int todayDrawTimes = configProvider.getTodayDrawTimes();
        int limitTimes = configProvider.getDrawLimit();
        LogUtils2.i("LuckPan", "\u6bcf\u5929\u9650\u5236\u7684\u6b21\u6570 " + limitTimes + " \u4eca\u5929\u62bd\u5956\u7684\u6b21\u6570 " + todayDrawTimes);
        // Blocks as soon as the count reaches the limit: with a limit of 5, counts 0 to 4 pass and
        // a count of 5 is refused; a limit of 0 or less refuses every draw.
        if (limitTimes <= todayDrawTimes) {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "抽奖次数已经使用完毕");
            LogUtils2.i("LuckPan", "次数拦截");
            return true;
        }
        return false;
    }
}
