// Stand-in for the maker's live-wallpaper module (com.help.safewallpaper, not served): a live wallpaper
// that loops a video, muted. The video is the file the app last stored under "WALLPAPER_URL" in its
// "caller" preferences before it opened the system's live-wallpaper page.
package com.help.safewallpaper.service;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService {
    public static final String PREFS = "caller";
    public static final String KEY_VIDEO = "WALLPAPER_URL";

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
            String path = prefs.getString(KEY_VIDEO, null);
            if (TextUtils.isEmpty(path)) return;
            try {
                player = new MediaPlayer();
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.prepare();
                player.start();
            } catch (Exception e) {
                releasePlayer();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) return;
            if (visible) player.start(); else player.pause();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            releasePlayer();
            super.onSurfaceDestroyed(holder);
        }

        private void releasePlayer() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
