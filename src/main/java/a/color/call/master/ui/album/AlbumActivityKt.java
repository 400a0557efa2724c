/*
 * Holds one process-wide boolean flag, false until setModel changes it.
 */
package a.color.call.master.ui.album;

public final class AlbumActivityKt {
    private static boolean isModel = false;

    public static final boolean isModel() {
        return isModel;
    }

    public static final void setModel(boolean b) {
        isModel = b;
    }
}
