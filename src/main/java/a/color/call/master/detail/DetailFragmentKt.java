/*
 * Holds two process-wide static values, a current position starting at 0 and a switch-video flag
 * starting false. Code reads and writes them through plain static accessors with no
 * synchronization.
 */
package a.color.call.master.detail;

public final class DetailFragmentKt {
    private static int currentPosition = 0;
    private static boolean isSwitchVideo;

    public static final int getCurrentPosition() {
        return currentPosition;
    }

    public static final boolean isSwitchVideo() {
        return isSwitchVideo;
    }

    public static final void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public static final void setSwitchVideo(boolean switchVideo) {
        isSwitchVideo = switchVideo;
    }
}
