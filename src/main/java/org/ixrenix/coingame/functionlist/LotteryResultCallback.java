/*
 * Handles a lottery result for the host fragment. The first award's content becomes the gold count
 * of a result dialog shown over the fragment's activity. The presenter is then told a video was
 * watched, and a task_finish event carrying that same content is reported when a statistics
 * interface exists.
 */
package org.ixrenix.coingame.functionlist;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.dialog.RewardVideoResultDialog;
import org.ixrenix.coingame.stats.StatisticsApi;

import lib.stat.statistic.entity.ProtocolActionEntity;

final class LotteryResultCallback extends Lambda implements Function1 {

    final FunctionListFragment host;

    LotteryResultCallback(FunctionListFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object o) {
        onLotteryResult(((LotteryResultBean) o));
        return Unit.INSTANCE;
    }

    public final void onLotteryResult(LotteryResultBean result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        RewardVideoResultDialog dialog = new RewardVideoResultDialog();
        // Only the first award is read; an empty awards list throws here before anything is shown.
        dialog.setGoldCount(((LotteryResultBean.Award) result.getAwards().get(0)).getContent());
        FragmentActivity activity = host.getActivity();
        // An activity that is not an AppCompatActivity, or a missing one, is passed on as null.
        dialog.showExclusive((AppCompatActivity) (!(activity instanceof AppCompatActivity) ? null : activity));
        host.getPresenter().onVideoWatched();
        StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
        // Without a statistics interface only the report is skipped; the dialog and presenter call
        // have already happened.
        if (statisticsApi != null) {
            ProtocolActionEntity taskFinish = new ProtocolActionEntity("task_finish");
            taskFinish.setManuid("1");
            taskFinish.setEntry(((LotteryResultBean.Award) result.getAwards().get(0)).getContent());
            Intrinsics.checkExpressionValueIsNotNull(taskFinish, "ProtocolActionEntity(\n  …result.awards[0].content)");
            statisticsApi.report(taskFinish);
        }
    }
}
