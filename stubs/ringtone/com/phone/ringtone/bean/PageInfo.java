// Stand-in for the ring-tone SDK's page bean (com.phone.ringtone.bean.PageInfo), which is not
// served: one page of ring tones of a category.
package com.phone.ringtone.bean;

import java.util.ArrayList;
import java.util.List;

public class PageInfo {
    private List<BellInfo> list = new ArrayList<>();

    public List<BellInfo> getList() {
        return list;
    }
}
