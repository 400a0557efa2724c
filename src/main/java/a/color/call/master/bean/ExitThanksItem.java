/*
 * Immutable holder of four int settings: newUserDelay, showTimes, switch_ and showSplitTime.
 */
package a.color.call.master.bean;

public final class ExitThanksItem {
    private final int newUserDelay;
    private final int showSplitTime;
    private final int showTimes;
    private final int switch_;

    /**
     * Parameter order differs from field order: the third argument is switch_ and the fourth
     * showSplitTime, so positional callers must follow this signature.
     */
    public ExitThanksItem(int newUserDelay, int showTimes, int switch_, int showSplitTime) {
        this.newUserDelay = newUserDelay;
        this.showTimes = showTimes;
        this.switch_ = switch_;
        this.showSplitTime = showSplitTime;
    }

    public final int getNewUserDelay() {
        return newUserDelay;
    }

    public final int getShowSplitTime() {
        return showSplitTime;
    }

    public final int getShowTimes() {
        return showTimes;
    }

    public final int getSwitch() {
        return switch_;
    }
}
