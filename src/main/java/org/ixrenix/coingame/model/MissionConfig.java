/*
 * Immutable mission description made of a BaseConfig such as a ButtonStyle, an int missionTimes
 * and a title, all set once and read through getters.
 */
package org.ixrenix.coingame.model;

public final class MissionConfig {
    private final BaseConfig mission;
    private final int missionTimes;
    private final String title;

    public MissionConfig(BaseConfig mission, int missionTimes, String title) {
        this.mission = mission;
        this.missionTimes = missionTimes;
        this.title = title;
    }

    public final BaseConfig getMission() {
        return mission;
    }

    public final int getMissionTimes() {
        return missionTimes;
    }

    public final String getTitle() {
        return title;
    }
}
