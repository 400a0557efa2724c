package org.ixrenix.coingame.remoteconfig;

import java.util.Arrays;

import org.ixrenix.coingame.remoteconfig.listener.RefreshListener;

/**
 * Describes one config fetch: its action name, the module ids to request, and the listener that
 * gets the results.
 */
public class ConfigAction {

    private String action;

    private RefreshListener listener;

    private int[] moduleIds;

    /**
     * The array is kept as passed, so later changes by the caller show through getModuleIds().
     */
    public ConfigAction(String action, int[] moduleIds, RefreshListener listener) {
        this.action = action;
        this.moduleIds = moduleIds;
        this.listener = listener;
    }

    String getAction() {
        return action;
    }

    RefreshListener getListener() {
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
