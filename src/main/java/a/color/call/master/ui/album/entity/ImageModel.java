/*
 * Wraps a single resource id kept as a String, fixed at construction and exposed read-only.
 */
package a.color.call.master.ui.album.entity;

import java.io.Serializable;

public final class ImageModel implements Serializable {
    private final String resId;

    public ImageModel(String resId) {
        this.resId = resId;
    }

    public final String getResId() {
        return this.resId;
    }
}
