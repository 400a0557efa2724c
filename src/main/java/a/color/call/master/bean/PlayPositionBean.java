/*
 * Immutable wrapper that carries a single int position set at construction.
 */
package a.color.call.master.bean;

public final class PlayPositionBean {
    private final int position;

    public PlayPositionBean(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }
}
