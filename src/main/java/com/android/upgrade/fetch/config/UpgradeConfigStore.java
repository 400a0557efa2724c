/*
 * Preferences-backed store in the file upgrade_config_sp for the four upgrade fields that
 * ConfigParser writes. Each getter reads the key its setter writes, so getUrl returns the value
 * set by setUpdateAddress.
 */
package com.android.upgrade.fetch.config;

import prefs.proxy.core.annotation.SpGet;
import prefs.proxy.core.annotation.SpName;
import prefs.proxy.core.annotation.SpPut;

@SpName(name = "upgrade_config_sp")
public interface UpgradeConfigStore {

    @SpPut(key = "update_description")
    void setUpdateDescription(String description);

    @SpGet(key = "update_description")
    String getUpdateDescription();

    @SpPut(key = "update_vn")
    void setUpdateVn(String vn);

    @SpGet(key = "update_vn")
    String getUpdateVn();

    @SpPut(key = "update_version")
    void setUpdateVersion(int vs);

    @SpGet(key = "update_version")
    int getUpdateVersion();

    @SpPut(key = "update_address")
    void setUpdateAddress(String address);

    @SpGet(key = "update_address")
    String getUrl();

}
