/*
 * Contract to reject a call given a Context, returning a boolean result.
 */
package a.color.call.master.ui.call.reject;

import android.content.Context;

public interface ICallReject {
    boolean rejectCall(Context context);
}
