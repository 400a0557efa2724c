/*
 * Mutable settings holder for five int values and a list of strings, built in one constructor call
 * and rendered by toString as one line naming every field. The field is spelled switch_ because
 * switch is a Java keyword, while its getter, setter and toString label use the plain word.
 */
package a.color.call.master.bean;

import java.util.ArrayList;
import java.util.Iterator;

public final class SmsSwitchItem {
    private int firstShowTime;
    private int newUserDelay;
    private ArrayList<String> secondShowTime;
    private int showSplitTime;
    private int showTimes;
    private int switch_;

    public final int getNewUserDelay() {
        return this.newUserDelay;
    }

    public final void setNewUserDelay(int newUserDelay) {
        this.newUserDelay = newUserDelay;
    }

    public final int getShowTimes() {
        return this.showTimes;
    }

    public final void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public final int getSwitch() {
        return this.switch_;
    }

    public final void setSwitch(int switch_) {
        this.switch_ = switch_;
    }

    public final int getFirstShowTime() {
        return this.firstShowTime;
    }

    public final void setFirstShowTime(int firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this item.
     */
    public final ArrayList<String> getSecondShowTime() {
        return this.secondShowTime;
    }

    /**
     * Parameters come in a different order from the field declarations: newUserDelay, showTimes,
     * switch_, showSplitTime, firstShowTime, then the list. Callers must pass arguments in exactly
     * this order.
     */
    public SmsSwitchItem(int newUserDelay, int showTimes, int switch_, int showSplitTime, int firstShowTime,
            ArrayList<String> secondShowTime) {
        this.newUserDelay = newUserDelay;
        this.showTimes = showTimes;
        this.switch_ = switch_;
        this.showSplitTime = showSplitTime;
        this.firstShowTime = firstShowTime;
        this.secondShowTime = secondShowTime;
    }

    public final int getShowSplitTime() {
        return this.showSplitTime;
    }

    public final void setShowSplitTime(int showSplitTime) {
        this.showSplitTime = showSplitTime;
    }

    public final void setSecondShowTime(ArrayList<String> secondShowTime) {
        this.secondShowTime = secondShowTime;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SmsSwitchItem(");
        sb.append("newUserDelay=");
        sb.append(this.newUserDelay);
        sb.append(", ");
        sb.append("showTimes=");
        sb.append(this.showTimes);
        sb.append(", ");
        sb.append("switch=");
        sb.append(this.switch_);
        sb.append(", ");
        sb.append("showSplitTime=");
        sb.append(this.showSplitTime);
        sb.append(", ");
        sb.append("firstShowTime=");
        sb.append(this.firstShowTime);
        sb.append(", ");
        sb.append("secondShowTime=");
        // Text up to "secondShowTime=" is fixed at this point. Each list element is then appended
        // with a following comma, so secondShowTime must be non-null. For ["8:00", "20:00"] the
        // tail reads "secondShowTime=8:00,20:00,})", and an empty list gives "secondShowTime=})".
        String result = sb.toString();
        Iterator it = this.secondShowTime.iterator();
        while (it.hasNext()) {
            StringBuilder itemSb = new StringBuilder();
            itemSb.append(result);
            itemSb.append((String) it.next());
            itemSb.append(",");
            result = itemSb.toString();
        }
        StringBuilder endSb = new StringBuilder();
        endSb.append(result);
        endSb.append("})");
        return endSb.toString();
    }
}
