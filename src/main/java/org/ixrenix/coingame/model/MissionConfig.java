package org.ixrenix.coingame.model;

public final class MissionConfig {
    public final BaseConfig getMission() {
        throw null;
    }

    public final int getMissionTimes() {
        throw null;
    }

    public final String getTitle() {
        throw null;
    }
}
