/*
 * Stateless callback, used through one shared instance, that reports an ad start. For an AdWrapper
 * it reads the module id from the request parameters and the ad id from the loader parameters,
 * then sends both as a VideoAD_start event.
 */
package org.ixrenix.coingame.functionlist;

import com.techteam.commerce.commercelib.controller.AdRequestParam;
import com.techteam.commerce.commercelib.params.base.ILoaderParam;
import com.techteam.commerce.commercelib.result.AdWrapper;
import com.techteam.commerce.commercelib.result.IAdWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.stats.StatisticsApi;

import lib.stat.statistic.entity.ProtocolActionEntity;

final class VideoAdStartHandler extends Lambda implements Function1 {

    public static final VideoAdStartHandler instance = new VideoAdStartHandler();

    VideoAdStartHandler() {
        super(1);
    }

    public final void reportAdStart(IAdWrapper it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Other IAdWrapper implementations are ignored and report nothing.
        if (it instanceof AdWrapper) {
            AdRequestParam adRequestParam = ((AdWrapper) it).getAdRequestParam();
            Intrinsics.checkExpressionValueIsNotNull(adRequestParam, "it.adRequestParam");
            int moduleId = adRequestParam.getModuleId();
            ILoaderParam loaderParam = ((AdWrapper) it).getLoaderParam();
            Intrinsics.checkExpressionValueIsNotNull(loaderParam, "it.loaderParam");
            String adId = loaderParam.getAdId();
            StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
            // With no statistics interface the ids are still read, but nothing is sent.
            if (statisticsApi != null) {
                ProtocolActionEntity entityAd = new ProtocolActionEntity("VideoAD_start");
                // The module id goes into manuid as a decimal string, e.g. module 7 gives "7", and
                // the ad id goes into entry.
                entityAd.setManuid(String.valueOf(moduleId));
                entityAd.setEntry(adId);
                Intrinsics.checkExpressionValueIsNotNull(entityAd, "ProtocolActionEntity(\n  …oString()).setEntry(adId)");
                statisticsApi.report(entityAd);
            }
        }
    }

    @Override
    public Object invoke(Object o) {
        // The argument is cast unchecked; a value that is not an IAdWrapper throws
        // ClassCastException.
        reportAdStart((IAdWrapper) o);
        return Unit.INSTANCE;
    }
}
