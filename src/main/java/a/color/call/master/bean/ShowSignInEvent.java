/*
 * Immutable event carrying one flag, isOpenRedPackage, which is false when the event is built with
 * no arguments.
 */
package a.color.call.master.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShowSignInEvent {
    private final boolean isOpenRedPackage;

    public ShowSignInEvent(boolean isOpenRedPackage) {
        this.isOpenRedPackage = isOpenRedPackage;
    }

    public final boolean isOpenRedPackage() {
        return this.isOpenRedPackage;
    }

    /**
     * Bit 0 of the mask picks the default. Mask 1, as passed by the no-argument constructor,
     * ignores z and uses false.
     */
    public ShowSignInEvent(boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z);
    }

    public ShowSignInEvent() {
        this(false, 1, null);
    }
}
