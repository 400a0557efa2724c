// Stand-in for the techteam ad helper's dislike event (com.techteam.commerce.adhelper.evnet.AdDislikeClickEvent).
package com.techteam.commerce.adhelper.evnet;

public class AdDislikeClickEvent {
    public final int adIndex;

    public AdDislikeClickEvent(int adIndex) {
        this.adIndex = adIndex;
    }
}
