package a.color.call.master.event;

import O0000O0o.O00000oo.O00000Oo.O0000O0o_2;

public final class SetCallShowHomeUpJustNowEvent {
    private final String type;

    public SetCallShowHomeUpJustNowEvent(String type) {
        // type goes through O0000O0o_2.O00000Oo before being stored and never changes.
        O0000O0o_2.O00000Oo(type, "type");
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
