// Stand-in for the techteam ad helper's ad event (com.techteam.commerce.adhelper.evnet.AdSucEvent): posted on EventBus by the AppAdManager stand-in.
package com.techteam.commerce.adhelper.evnet;

import com.techteam.commerce.commercelib.result.AdWrapper;

public class AdSucEvent {
    public final int id;
    public AdWrapper adObject;

    public AdSucEvent(int id) {
        this.id = id;
    }

    public AdSucEvent(int id, AdWrapper adObject) {
        this.id = id;
        this.adObject = adObject;
    }
}
