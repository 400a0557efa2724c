/*
 * Immutable carrier for a single boolean isShow flag, set once at construction.
 */
package a.color.call.master.bean;

public final class BottomHeightEvent {
    private final boolean isShow;

    public BottomHeightEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public final boolean isShow() {
        return isShow;
    }
}
