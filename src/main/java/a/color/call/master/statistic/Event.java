/*
 * Constant keys for statistics; UserProperty holds the key for the AB user property.
 */
package a.color.call.master.statistic;

public interface Event {

    interface UserProperty {
        String AB_USER = "ab_user";
    }
}
