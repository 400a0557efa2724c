// Stand-in for the Tencent GDT ad SDK's express ad view (com.qq.e.ads.nativ.NativeExpressADView).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * Releases nothing here, unlike GDT's destroy.
     */
    public void destroy() {
    }
}
