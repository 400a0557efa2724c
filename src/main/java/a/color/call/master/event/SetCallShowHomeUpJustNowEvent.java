package a.color.call.master.event;

import kotlin.jvm.internal.Intrinsics;

public final class SetCallShowHomeUpJustNowEvent {
    private final String type;

    public SetCallShowHomeUpJustNowEvent(String type) {
        // type goes through Intrinsics.checkParameterIsNotNull before being stored and never changes.
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
