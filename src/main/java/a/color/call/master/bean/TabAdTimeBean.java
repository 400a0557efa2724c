/*
 * Pairs a tab id with a long timestamp; equals and hashCode depend on the tab id alone.
 */
package a.color.call.master.bean;

/**
 * Tab页面的信息类
 */
public final class TabAdTimeBean {
    private final int tabId;
    private final long timestamp;

    /**
     * The timestamp is ignored here, so beans (3, 100) and (3, 999) are equal and share hash 3,
     * and a hash set keeps only one bean per tab.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TabAdTimeBean) || this.tabId != ((TabAdTimeBean) obj).tabId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.tabId;
    }

    public final int getTabId() {
        return this.tabId;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public TabAdTimeBean(int tabId, long timestamp) {
        this.tabId = tabId;
        this.timestamp = timestamp;
    }
}
