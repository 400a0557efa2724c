/*
 * Maps each reward kind to its configured reward id; DOUBLE's id also marks the free draw's
 * placeholder item.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.remoteconfig.ad.AdIdConfig;

public enum RewardType {

    DIRECT(AdIdConfig.DIRECT_ID),
    DOUBLE(AdIdConfig.DOUBLE_ID),
    SHOW_AD(AdIdConfig.SHOW_AD_ID),

    ;

    private int id;

    RewardType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


}
