package org.ixrenix.coingame.model;

public final class IntResource {
    public final int getLayoutId() {
        throw null;
    }
}
