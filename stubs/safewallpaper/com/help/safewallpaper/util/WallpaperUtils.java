// Stand-in for the maker's live-wallpaper module (com.help.safewallpaper, not served): wallpaper checks.
package com.help.safewallpaper.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;

public class WallpaperUtils {
    /** True when the current live wallpaper is the given service. */
    public static boolean isLiveWallpaperRunning(Context context, ComponentName service) {
        if (context == null || service == null) return false;
        WallpaperInfo info;
        try {
            info = WallpaperManager.getInstance(context).getWallpaperInfo();
        } catch (LinkageError e) {
            return false; // Robolectric 4.18's SDK 35 wallpaper shadow needs a class of SDK 36: no wallpaper known
        }
        return info != null && service.equals(info.getComponent());
    }
}
