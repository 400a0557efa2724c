// Stand-in for an obfuscated singleton inside the Facebook Audience Network ad SDK (not served);
// its real name is unknown. The app calls it once a day (DailyUploadedTask); ads are not rebuilt,
// so the call does nothing here.
package com.facebook.ads.O00000o0;

public class O00000oo_2 {

    private static final O00000oo_2 sInstance = new O00000oo_2();

    public static O00000oo_2 O000000o() {
        return sInstance;
    }

    public void O00000o0() {
    }
}
