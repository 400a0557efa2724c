/*
 * Immutable event that pairs an int position with an isSwitch flag. The constructor sets both, and
 * only the getters expose them.
 */
package a.color.call.master.event;

public final class ScrollPositionEvent {
    private final int position;
    private final boolean isSwitch;

    public ScrollPositionEvent(int position, boolean isSwitch) {
        this.position = position;
        this.isSwitch = isSwitch;
    }

    public final int getPosition() {
        return position;
    }

    public final boolean isSwitch() {
        return isSwitch;
    }
}
