/*
 * Holds a timestamp and an ArrayList of ShowTab counters, both set in the constructor and exposed
 * through plain getters and setters. The list is kept by reference, so changes made through
 * getShowTab's result are seen by this bean.
 */
package a.color.call.master.bean;

import java.util.ArrayList;

/**
 * Direct entries into the video detail per home tab, counted since lastShowTime (stored as JSON
 * under KEY_TAB_SELECT_JSON).
 */
public class ItemAdBean {

    private long lastShowTime;
    private ArrayList<ShowTab> showTab;

    public ItemAdBean(long lastShowTime, ArrayList<ShowTab> showTab) {
        this.lastShowTime = lastShowTime;
        this.showTab = showTab;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public ArrayList<ShowTab> getShowTab() {
        return showTab;
    }

    public void setShowTab(ArrayList<ShowTab> showTab) {
        this.showTab = showTab;
    }
}
