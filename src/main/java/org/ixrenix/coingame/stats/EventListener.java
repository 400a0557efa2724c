package org.ixrenix.coingame.stats;

import java.util.HashMap;

public interface EventListener {
    void onEvent(String event, HashMap<String, String> stringMap);

    final class DefaultImpls {
        // Passes a null map when bit 2 of the mask marks it as left out
        public static void onEvent$default(EventListener listener, String event, HashMap stringMap, int mask, Object marker) {
            // A non-null marker means a super call with default arguments, which this helper
            // rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onEvent");
            }
            listener.onEvent(event, (mask & 2) != 0 ? null : stringMap);
        }
    }
}
