// Stand-in for the ring-tone SDK's ring-tone bean (com.phone.ringtone.bean.BellInfo), which is not
// served: one ring tone of a category page.
package com.phone.ringtone.bean;

public class BellInfo {
    private long id;
    private String title;
    private String singer;
    private String audiourl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public String getAudiourl() {
        return audiourl;
    }
}
