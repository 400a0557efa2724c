// Stand-in for the maker's common library main-thread handler (lib.core.util.handler.MainHandler, not served):
// one Handler on the main looper, shared by all callers.
package lib.core.util.handler;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }
}
