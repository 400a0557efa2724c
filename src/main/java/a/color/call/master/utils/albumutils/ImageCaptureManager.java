/*
 * Holds the Context given by its creator in a final field and has no other members.
 */
package a.color.call.master.utils.albumutils;

import android.content.Context;

/**
 * Camera capture helper of the album. AlbumActivity only creates it; no capture is started.
 */
public final class ImageCaptureManager {
    private final Context context;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }
}
