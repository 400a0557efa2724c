// Stand-in for the techteam ad helper's ad event (com.techteam.commerce.adhelper.evnet.AdDismissEvent): posted on EventBus by the AppAdManager stand-in.
package com.techteam.commerce.adhelper.evnet;

import com.techteam.commerce.commercelib.result.AdWrapper;

public class AdDismissEvent {
    public final int id;
    public AdWrapper adObject;

    public AdDismissEvent(int id) {
        this.id = id;
    }

    public AdDismissEvent(int id, AdWrapper adObject) {
        this.id = id;
        this.adObject = adObject;
    }
}
