// Stand-in for the techteam ad helper's ad event (com.techteam.commerce.adhelper.evnet.AdFailedEvent): posted on EventBus by the AppAdManager stand-in.
package com.techteam.commerce.adhelper.evnet;

import com.techteam.commerce.commercelib.result.AdWrapper;

public class AdFailedEvent {
    public final int id;
    public AdWrapper adObject;

    public AdFailedEvent(int id) {
        this.id = id;
    }

    public AdFailedEvent(int id, AdWrapper adObject) {
        this.id = id;
        this.adObject = adObject;
    }
}
