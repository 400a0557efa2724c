/*
 * Immutable event that holds one isShow boolean, set in the constructor and read back through
 * isShow().
 */
package a.color.call.master.event;

public final class CtrlMainTabEvent {
    public CtrlMainTabEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public final boolean isShow() {
        return isShow;
    }

    private final boolean isShow;
}
