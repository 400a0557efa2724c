package a.color.call.master.event;

import kotlin.jvm.internal.Intrinsics;

public final class SetCallShowHomeUpJustNowEventOnMain {
    private final String type;

    public SetCallShowHomeUpJustNowEventOnMain(String type) {
        // type goes through Intrinsics.checkParameterIsNotNull before being stored; the field is final.
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
