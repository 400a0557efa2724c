/*
 * A stateless singleton. Each getTime call reads SpUtils2 again, so it returns the value stored at
 * the moment of the call.
 */
package common.time.record;

import org.ixrenix.coingame.utils.SpUtils2;

/**
 * The last server time the coin game recorded (SharedPreferences "game_sp", key "SERVER_TIME";
 * 0 before the first sync).
 */
public final class TimeRecorder {

    public static final TimeRecorder INSTANCE = new TimeRecorder();

    private TimeRecorder() {
    }

    public long getTime() {
        return SpUtils2.getLongOrDefault("SERVER_TIME", 0L);
    }
}
