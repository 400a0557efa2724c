/*
 * Immutable carrier for a single boolean isHome flag, set at construction.
 */
package a.color.call.master.bean;

public final class HomeUpEvent {
    private final boolean isHome;

    public HomeUpEvent(boolean isHome) {
        this.isHome = isHome;
    }

    public final boolean isHome() {
        return this.isHome;
    }
}
