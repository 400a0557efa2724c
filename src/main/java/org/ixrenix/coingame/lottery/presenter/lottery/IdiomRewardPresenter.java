/*
 * Claims an idiom reward. It shows progress on the view, then has SyncManager fetch by the bean's
 * id. An IdiomRewardObserver delivers the result and ends the progress.
 */
package org.ixrenix.coingame.lottery.presenter.lottery;

import org.ixrenix.coingame.bean.IdiomRewardBean;
import org.ixrenix.coingame.lottery.BasePresenter2;
import org.ixrenix.coingame.lottery.callback.IdiomRewardListener;
import org.ixrenix.coingame.sync.SyncManager;

public final class IdiomRewardPresenter extends BasePresenter2<IdiomRewardListener> {
    public final void claimReward(IdiomRewardBean idiomRewardBean) {
        getView().starProgress();

        IdiomRewardObserver observer = new IdiomRewardObserver(this, idiomRewardBean);
        SyncManager.INSTANCE.fetchBytes(idiomRewardBean.getId(), observer);
    }
}
