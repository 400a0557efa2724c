/*
 * Immutable wrapper around a single int, read back through getLayoutId.
 */
package org.ixrenix.coingame.model;

public final class IntResource {
    private final int layoutId;

    public IntResource(int layoutId) {
        this.layoutId = layoutId;
    }

    public final int getLayoutId() {
        return layoutId;
    }
}
