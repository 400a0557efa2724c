package org.ixrenix.coingame.stats;

import O00000o0.O0000o00.O00000o0.O000000o.ProtocolActionEntity;

public interface StatisticsApi {

    /**
     * Sends one tracked action. Callers get it from CoinGameSdk and check it for null first.
     */
    void report(ProtocolActionEntity protocolAction);
}
