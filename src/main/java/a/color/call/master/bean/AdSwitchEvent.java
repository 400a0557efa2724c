/*
 * Immutable carrier for one int switch value, fixed at construction.
 */
package a.color.call.master.bean;

public final class AdSwitchEvent {
    private final int switch_;

    public AdSwitchEvent(int switch_) {
        this.switch_ = switch_;
    }

    public final int getSwitch() {
        return switch_;
    }
}
