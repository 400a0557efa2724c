// Stand-in for the ring-tone SDK's ring-back tone (cailing) entry, kept under the obfuscated name the
// app calls (O00000o0.O0000Oo.O000000o.O00000oo_2.O000000o(Activity, bellId)); the SDK is not served.
// It opens the ordering page of that ring tone in the web page class the app registered with
// TimeSDK, on the ring-tone server RingApi points at.
package O00000o0.O0000Oo.O000000o;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import lib.ringtone.api.RingApi;
import lib.ringtone.api.web.BaseWebViewActivity;
import sdk.time.core.TimeSDK;

public final class O00000oo_2 {
    private O00000oo_2() {
    }

    public static void O000000o(Activity activity, String bellId) {
        if (activity == null) {
            return;
        }
        TimeSDK.TokenInfo tokenInfo = TimeSDK.getTokenInfo();
        if (tokenInfo == null || tokenInfo.getWebViewClass() == null) {
            return;
        }
        Intent intent = new Intent(activity, tokenInfo.getWebViewClass());
        intent.putExtra(BaseWebViewActivity.EXTRA_URL,
                RingApi.getBaseUrl() + "cailing/order?bellId=" + Uri.encode(bellId));
        activity.startActivity(intent);
    }
}
