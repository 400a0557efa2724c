/*
 * Groups album images under a name, with a boolean model flag stored beside them. addImage drops a
 * null image or one whose path StringUtils does not report as non-empty, and creates the list on
 * first use, so getImages returns null until an image is added or setImages is called.
 */
package a.color.call.master.ui.album.entity;

import a.color.call.master.utils.albumutils.StringUtils;

import java.util.ArrayList;

public final class Folder {

    private boolean useModel;

    private String name;

    private ArrayList<Image> images;

    public final void addImage(Image image) {
        if (image == null) {
            return;
        }
        if (!StringUtils.INSTANCE.isNotEmptyString(image.getPath())) {
            return;
        }

        if (this.images == null) {
            this.images = new ArrayList<>();
        }

        ArrayList<Image> images = this.images;

        images.add(image);
    }

    public final ArrayList<Image> getImages() {
        return this.images;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getUseModel() {
        return this.useModel;
    }

    public final void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUseModel(boolean useModel) {
        this.useModel = useModel;
    }
}
