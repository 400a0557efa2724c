/*
 * Event carrying an upgrade status code, posted on the default EventBus by the dialog and by
 * UpgradeManager.
 */
package com.android.upgrade;

public class UpgradeEvent {
    public UpgradeEvent(int status) {
        this.status = status;
    }

    private int status;

    public int getStatus() {
        return status;
    }

}
