/*
 * Receives protocol action entities to report, such as the popup click sent from the dismiss
 * button.
 */
package org.ixrenix.coingame.stats;

import lib.stat.statistic.entity.ProtocolActionEntity;

public interface StatisticsApi {

    void report(ProtocolActionEntity protocolAction);
}
