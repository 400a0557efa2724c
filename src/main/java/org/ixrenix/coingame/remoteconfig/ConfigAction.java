/*
 * Holds the settings for one config fetch: an action name, the module ids to request and the
 * callback that receives results. ConfigFetchManager reads all three once in its constructor, and
 * the name also forms its broadcast action, "FETCHER_" followed by the name.
 */
package org.ixrenix.coingame.remoteconfig;

import java.util.Arrays;

import com.android.upgrade.fetch.FetchCallback;

public class ConfigAction {

    private String action;

    private FetchCallback listener;

    private int[] moduleIds;

    public ConfigAction(String action, int[] moduleIds, FetchCallback listener) {
        this.action = action;
        this.moduleIds = moduleIds;
        this.listener = listener;
    }

    String getAction() {
        return action;
    }

    FetchCallback getListener() {
        return listener;
    }

    int[] getModuleIds() {
        return moduleIds;
    }

    @Override
    public String toString() {
        return "ConfigAction{" +
                "action='" + action + '\'' +
                ", moduleIds=" + Arrays.toString(moduleIds) +
                '}';
    }
}
