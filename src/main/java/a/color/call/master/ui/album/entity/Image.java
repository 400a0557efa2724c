/*
 * Holds one album picture as a path plus an int position, which stays 0 until setPosition is
 * called; being Serializable, it can travel in an Intent or Bundle.
 */
package a.color.call.master.ui.album.entity;

import java.io.Serializable;

public final class Image implements Serializable {
    private int position;

    private String path;

    public Image(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
