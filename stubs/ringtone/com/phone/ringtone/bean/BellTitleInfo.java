// Stand-in for the ring-tone SDK's category bean (com.phone.ringtone.bean.BellTitleInfo), which is
// not served: one ring-tone category (tab) as the ring-tone server lists it.
package com.phone.ringtone.bean;

public class BellTitleInfo {
    private long id;
    private String name;

    public BellTitleInfo() {
    }

    public BellTitleInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
