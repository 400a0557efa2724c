package a.color.call.master.event;

import kotlin.jvm.internal.Intrinsics;

public final class SetCallShowEvent {
    private final String current;

    public SetCallShowEvent(String current) {
        // current goes through Intrinsics.checkParameterIsNotNull before being stored, then never changes.
        Intrinsics.checkParameterIsNotNull(current, "current");
        this.current = current;
    }

    public final String getCurrent() {
        return this.current;
    }
}
