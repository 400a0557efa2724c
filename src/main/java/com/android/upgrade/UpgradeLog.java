/*
 * Logging for the upgrade code that writes to Logcat only after UpgradeManager.setDebug(true);
 * error and info use the tag upgrade_sdk, debug the caller's tag.
 */
package com.android.upgrade;

import android.util.Log;

public class UpgradeLog {
  public static void error(String info) {
    if (!UpgradeManager.isDebug()) {
      return;
    }

    Log.e("upgrade_sdk", info);
  }

  public static void info(String info) {
    if (!UpgradeManager.isDebug()) {
      return;
    }

    Log.i("upgrade_sdk", info);
  }

  public static void debug(String TAG, String info) {
    if (!UpgradeManager.isDebug()) {
      return;
    }

    Log.d(TAG, info);
  }
}
