/*
 * Contract to accept a call given a Context, returning a boolean result.
 */
package a.color.call.master.ui.call.accept;

import android.content.Context;

public interface ICallAccept {
    boolean acceptCall(Context context);
}
