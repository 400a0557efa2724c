/*
 * Two callbacks for the outcome of a config fetch: one for a config string and one for defaults.
 */
package com.android.upgrade.fetch;

/**
 * Receives a fetched config string: parse2 stores it, saveDefault2 stores the no-upgrade values.
 */
public interface ConfigListener {
    void parse2(String config);

    void saveDefault2();
}
