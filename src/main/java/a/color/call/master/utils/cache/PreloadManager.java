/*
 * Process-wide singleton that maps a video URL to what the player should open. That is the cached
 * file in the app cache's video-cache folder when it exists and is non-empty, and otherwise the
 * URL itself. The pause and resume calls set a flag that isPaused reports, and
 * removeAllPreloadTask resets it.
 */
package a.color.call.master.utils.cache;

import android.content.Context;

import java.io.File;

/**
 * Play addresses of the video pages: a video already kept in the app's video cache folder plays
 * from the file, any other from its URL. Preloading pauses while the pager moves (pausePreload)
 * and goes on when it rests (resumePreload).
 */
public class PreloadManager {
    private static PreloadManager sInstance;
    private final File cacheDir;
    private boolean paused = false;

    private PreloadManager(Context context) {
        // The application context is taken, so the singleton holds no activity.
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    /**
     * synchronized, so concurrent first calls build only one instance; later calls ignore their
     * context.
     */
    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
        return sInstance;
    }

    public String getPlayUrl(String url) {
        if (url == null) return "";
        // The cache file name is url.hashCode() in unsigned hex, so a hash of -1 gives ffffffff; a
        // null URL returns an empty string before this.
        File cached = new File(cacheDir, Integer.toHexString(url.hashCode()));
        return cached.isFile() && cached.length() > 0 ? cached.getAbsolutePath() : url;
    }

    public void pausePreload(int position, boolean isReverseScroll) {
        paused = true;
    }

    public void resumePreload(int position, boolean isReverseScroll) {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void removeAllPreloadTask() {
        paused = false;
    }
}
