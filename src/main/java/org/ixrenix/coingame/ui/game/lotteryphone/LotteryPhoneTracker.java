/*
 * Sends lottery-phone statistics events through the SDK's statistics interface. Each report method
 * fetches that interface again on every call and does nothing when it is null. Otherwise it builds
 * a ProtocolActionEntity for one StatEvents event, puts its values into the tab, entry, extra or
 * result fields, and reports it. Ad clicks also go to the UM event listener. One shared instance
 * is exposed, and the constructor is private.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.event.StatEvents;
import org.ixrenix.coingame.stats.EventListener;
import org.ixrenix.coingame.stats.StatisticsApi;

import lib.stat.statistic.entity.ProtocolActionEntity;

/**
 * 抽奖手机的统计
 */
public final class LotteryPhoneTracker {

    /**
     * The single shared tracker; callers go through this field because the constructor is private.
     */
    public static final LotteryPhoneTracker instance = new LotteryPhoneTracker();

    /**
     * 上报华为和 iPhone 的次数
     */
    public final void reportDrawCounts(String hwCount, String iphoneCount) {
        // The interface is looked up on every call, so reports made while it is null are dropped
        // rather than queued.
        StatisticsApi api = CoinGameSdk.getStatisticIF();
        // 上报
        if (api != null) {
            ProtocolActionEntity msg = new ProtocolActionEntity(StatEvents.Companion.drawCountsEvent());
            // The Huawei count goes in the tab field and the iPhone count in the entry field;
            // reportDrawCountsSecondary uses the same layout.
            msg.setTab(hwCount);
            msg.setEntry(iphoneCount);
            api.report(msg);
        }
    }


    public final void reportPageShown() {
        StatisticsApi api = CoinGameSdk.getStatisticIF();
        if (api != null) {
            ProtocolActionEntity msg = new ProtocolActionEntity(StatEvents.Companion.pageShownEvent());
            api.report(msg);
        }
    }

    /**
     * 上报结果及当前剩余次数
     *
     * @param result 结果
     */
    public final void reportResult(String result) {
        // Reads the current counts from LotteryPrefs at report time, so the values reflect
        // whatever has already been saved when this is called.
        int hwLeft = LotteryPrefs.INSTANCE.getHuaweiShards();
        int greenLeft = LotteryPrefs.INSTANCE.getIphoneShards();
        int luck = LotteryPrefs.INSTANCE.getRemaining();

        // 上报抽奖结果
        StatisticsApi api = CoinGameSdk.getStatisticIF();
        if (api != null) {
            ProtocolActionEntity msg = new ProtocolActionEntity(StatEvents.Companion.drawResultEvent());
            // Numbers are sent as decimal strings: Huawei shards in tab, iPhone shards in entry,
            // remaining draws in extra, and the caller's text in result.
            msg.setTab(String.valueOf(hwLeft));
            msg.setEntry(String.valueOf(greenLeft));
            msg.setExtra(String.valueOf(luck));
            msg.setResult(result);
            api.report(msg);
        }
    }

    public final void reportDrawCountsSecondary(String hwCount, String iphoneCount) {
        StatisticsApi api = CoinGameSdk.getStatisticIF();
        // 上报
        if (api != null) {
            ProtocolActionEntity msg = new ProtocolActionEntity(StatEvents.Companion.drawCountsSecondaryEvent());
            msg.setTab(hwCount);
            msg.setEntry(iphoneCount);
            api.report(msg);
        }

    }

    /**
     * 切换 tab
     */
    public final void reportTabSelected(String tab) {
        StatisticsApi api = CoinGameSdk.getStatisticIF();
        // 上报
        if (api != null) {
            ProtocolActionEntity msg = new ProtocolActionEntity(StatEvents.Companion.tabSelectedEvent());
            msg.setTab(tab);
            api.report(msg);
        }
    }

    public final void reportTabLeft(String tab) {
        StatisticsApi api = CoinGameSdk.getStatisticIF();
        // 上报
        if (api != null) {
            ProtocolActionEntity msg = new ProtocolActionEntity(StatEvents.Companion.tabLeftEvent());
            msg.setTab(tab);
            api.report(msg);
        }
    }

    public final void reportAdClick() {
        StatisticsApi api = CoinGameSdk.getStatisticIF();
        // 上报
        if (api != null) {
            ProtocolActionEntity msg = new ProtocolActionEntity(StatEvents.Companion.adClickEvent());
            api.report(msg);
        }
        // UM 统计
        EventListener UMApi = CoinGameSdk.INSTANCE.getUMStatisticIF();
        if (UMApi != null) {
            // Calls onEvent with only the event, so the second parameter keeps its default value.
            EventListener.DefaultImpls.onEvent$default(UMApi, StatEvents.Companion.adClickEvent(), null, 2, null);
        }
    }

    public final void reportDismiss() {
        StatisticsApi api = CoinGameSdk.getStatisticIF();
        // 上报
        if (api != null) {
            ProtocolActionEntity msg = new ProtocolActionEntity(StatEvents.Companion.dismissEvent());
            api.report(msg);
        }
    }

    /**
     * Private so that instance stays the only tracker.
     */
    private LotteryPhoneTracker() {

    }
}
