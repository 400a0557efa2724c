/*
 * Immutable event that holds one isExpand boolean, set in the constructor and read back through
 * isExpand().
 */
package a.color.call.master.event;

public final class ExpandEvent {
    private final boolean isExpand;

    public ExpandEvent(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public final boolean isExpand() {
        return isExpand;
    }
}
