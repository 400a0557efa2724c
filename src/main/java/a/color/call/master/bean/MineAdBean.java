/*
 * Immutable pair of ints, a switch value and a split-time value, both set once in the constructor.
 */
package a.color.call.master.bean;

public final class MineAdBean {
    private final int show_split_time;
    private final int switch_;

    /**
     * Takes switch_ first and show_split_time second, which is the reverse of the field
     * declarations.
     */
    public MineAdBean(int switch_, int show_split_time) {
        this.switch_ = switch_;
        this.show_split_time = show_split_time;
    }

    public final int getShow_split_time() {
        return this.show_split_time;
    }

    public final int getSwitch() {
        return this.switch_;
    }
}
