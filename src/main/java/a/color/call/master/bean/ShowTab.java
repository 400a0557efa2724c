/*
 * A mutable pair of an int count and a long tab id. ItemAdBean keeps an ArrayList of these, and
 * the count changes only through setShowTime.
 */
package a.color.call.master.bean;

/**
 * How many times the tab with tabId has been entered directly.
 */
public class ShowTab {

    private int showTime;
    private long tabId;

    public ShowTab(int showTime, long tabId) {
        this.showTime = showTime;
        this.tabId = tabId;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public long getTabId() {
        return tabId;
    }

    public void setTabId(long tabId) {
        this.tabId = tabId;
    }
}
