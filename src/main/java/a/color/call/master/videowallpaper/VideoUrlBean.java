/*
 * Carries one immutable string, set at construction and read through getUrl.
 */
package a.color.call.master.videowallpaper;

/**
 * EventBus payload: the local path of the video the running live wallpaper should play next.
 */
public class VideoUrlBean {
    private final String url;

    public VideoUrlBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
