/*
 * Wraps a single int switch value, set at construction and changeable through its setter.
 */
package a.color.call.master.bean;

public final class SmsSwitchEvent {
    private int switch_;

    public final int getSwitch() {
        return this.switch_;
    }

    public final void setSwitch(int switch_) {
        this.switch_ = switch_;
    }

    public SmsSwitchEvent(int switch_) {
        this.switch_ = switch_;
    }
}
