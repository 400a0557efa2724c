/*
 * Immutable event that carries one int position, set in the constructor and read back through
 * getPosition.
 */
package a.color.call.master.event;

public final class MainTabEvent {
    private final int position;

    public MainTabEvent(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }
}
