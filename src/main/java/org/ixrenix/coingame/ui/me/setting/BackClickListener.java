/*
 * Click handler for the settings page's back icon: any click finishes the SettingActivity it was
 * built with, closing that page.
 */
package org.ixrenix.coingame.ui.me.setting;

import android.view.View;

/**
 * The back icon of the settings page closes it.
 */
final class BackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    BackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }
}
