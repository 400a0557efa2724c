// Stand-in for the GroMore (ByteDance mediation) SDK's banner ad (com.bytedance.msdk.api.banner.TTBannerView).
package com.bytedance.msdk.api.banner;

import android.view.View;

public interface TTBannerView {
    View getBannerView();
}
