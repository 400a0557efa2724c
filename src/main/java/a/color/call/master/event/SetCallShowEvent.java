package a.color.call.master.event;

import O0000O0o.O00000oo.O00000Oo.O0000O0o_2;

public final class SetCallShowEvent {
    private final String current;

    public SetCallShowEvent(String current) {
        // current goes through O0000O0o_2.O00000Oo before being stored, then never changes.
        O0000O0o_2.O00000Oo(current, "current");
        this.current = current;
    }

    public final String getCurrent() {
        return this.current;
    }
}
