/*
 * Holds one video entry: URLs at three densities, a preview and a flow preview URL, music and
 * author details, weight and likes, and a TYPE tag marking it as content or ad. It can pass
 * between Android components as a Parcelable. writeToParcel flattens the fields in a fixed order,
 * and CREATOR rebuilds an instance through the protected Parcel constructor, which reads them back
 * in that same order. Fields can be set all at once through the long constructor, or one by one
 * through setters after the empty constructor.
 */
package a.color.call.master.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoItemBean implements Parcelable {

    /**
     * id_ and tabId are Long wrappers and may be null. writeValue and readValue carry them across
     * the parcel, null included.
     */
    private Long id_;
    private Long tabId;
    private String video_url_xhdpi;
    private String weight;
    private String music_author;
    private String video_author;
    private String video_url_hdpi;
    private String music_url;
    private String video_preview_url;
    private String name;
    private String music_name;
    private String video_url_mdpi;
    /**
     * The String id is separate from the Long id_. The two are set, read and parceled
     * independently.
     */
    private String id;
    private String flow_preview_url;
    private String likes;
    /**
     * The two tag constants are static but not final. TYPE copies TYPE_CONTENT when each instance
     * is created, so reassigning it later affects only beans created afterwards.
     */
    public static String TYPE_CONTENT = "content";
    public static String TYPE_AD = "ad";

    /**
     * Public and mutable. It appears in toString but is not parceled, so it resets to TYPE_CONTENT
     * on the receiving side.
     */
    public String TYPE = TYPE_CONTENT;

    /**
     * Arguments map one to one onto the fields in declaration order, from id_ to likes, while TYPE
     * keeps its default.
     */
    public VideoItemBean(Long id_, Long tabId, String video_url_xhdpi, String weight,
            String music_author, String video_author, String video_url_hdpi, String music_url,
            String video_preview_url, String name, String music_name, String video_url_mdpi,
            String id, String flow_preview_url, String likes) {
        this.id_ = id_;
        this.tabId = tabId;
        this.video_url_xhdpi = video_url_xhdpi;
        this.weight = weight;
        this.music_author = music_author;
        this.video_author = video_author;
        this.video_url_hdpi = video_url_hdpi;
        this.music_url = music_url;
        this.video_preview_url = video_preview_url;
        this.name = name;
        this.music_name = music_name;
        this.video_url_mdpi = video_url_mdpi;
        this.id = id;
        this.flow_preview_url = flow_preview_url;
        this.likes = likes;
    }

    public String getFlow_preview_url() {
        return flow_preview_url;
    }

    public String getId() {
        return id;
    }

    public Long getId_() {
        return id_;
    }

    public String getLikes() {
        return likes;
    }

    public String getMusic_author() {
        return music_author;
    }

    public String getMusic_name() {
        return music_name;
    }

    public String getMusic_url() {
        return music_url;
    }

    public String getName() {
        return name;
    }

    public Long getTabId() {
        return tabId;
    }

    public String getVideo_author() {
        return video_author;
    }

    public String getVideo_preview_url() {
        return video_preview_url;
    }

    public String getVideo_url_hdpi() {
        return video_url_hdpi;
    }

    public String getVideo_url_mdpi() {
        return video_url_mdpi;
    }

    public String getVideo_url_xhdpi() {
        return video_url_xhdpi;
    }

    public String getWeight() {
        return weight;
    }

    public void setFlow_preview_url(String flow_preview_url) {
        this.flow_preview_url = flow_preview_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setMusic_author(String music_author) {
        this.music_author = music_author;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    public void setVideo_author(String video_author) {
        this.video_author = video_author;
    }

    public void setVideo_preview_url(String video_preview_url) {
        this.video_preview_url = video_preview_url;
    }

    public void setVideo_url_hdpi(String video_url_hdpi) {
        this.video_url_hdpi = video_url_hdpi;
    }

    public void setVideo_url_mdpi(String video_url_mdpi) {
        this.video_url_mdpi = video_url_mdpi;
    }

    public void setVideo_url_xhdpi(String video_url_xhdpi) {
        this.video_url_xhdpi = video_url_xhdpi;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "VideoItemBean{" +
                "id_=" + id_ +
                ", tabId=" + tabId +
                ", video_url_xhdpi='" + video_url_xhdpi + '\'' +
                ", weight='" + weight + '\'' +
                ", music_author='" + music_author + '\'' +
                ", video_author='" + video_author + '\'' +
                ", video_url_hdpi='" + video_url_hdpi + '\'' +
                ", music_url='" + music_url + '\'' +
                ", video_preview_url='" + video_preview_url + '\'' +
                ", name='" + name + '\'' +
                ", music_name='" + music_name + '\'' +
                ", video_url_mdpi='" + video_url_mdpi + '\'' +
                ", id='" + id + '\'' +
                ", flow_preview_url='" + flow_preview_url + '\'' +
                ", likes='" + likes + '\'' +
                ", TYPE='" + TYPE + '\'' +
                '}';
    }

    /**
     * Zero reports that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field. writeValue keeps id_
        // and tabId as wrappers, so either may be null here. TYPE is not written.
        dest.writeValue(this.id_);
        dest.writeValue(this.tabId);
        // writeString accepts null, so unset string fields come back as null after the round trip.
        dest.writeString(this.video_url_xhdpi);
        dest.writeString(this.weight);
        dest.writeString(this.music_author);
        dest.writeString(this.video_author);
        dest.writeString(this.video_url_hdpi);
        dest.writeString(this.music_url);
        dest.writeString(this.video_preview_url);
        dest.writeString(this.name);
        dest.writeString(this.music_name);
        dest.writeString(this.video_url_mdpi);
        dest.writeString(this.id);
        dest.writeString(this.flow_preview_url);
        dest.writeString(this.likes);
    }

    /**
     * Leaves every field null except TYPE, which still gets TYPE_CONTENT from its initializer.
     */
    public VideoItemBean() {
    }

    /**
     * Reads in exactly the write order: two readValue calls with the Long class loader, each
     * returning a Long or null, followed by thirteen readString calls. Adding, removing or
     * reordering a field on one side only shifts every later value into the wrong field. A bean
     * tagged TYPE_AD comes back tagged TYPE_CONTENT.
     */
    protected VideoItemBean(Parcel in) {
        this.id_ = (Long) in.readValue(Long.class.getClassLoader());
        this.tabId = (Long) in.readValue(Long.class.getClassLoader());
        this.video_url_xhdpi = in.readString();
        this.weight = in.readString();
        this.music_author = in.readString();
        this.video_author = in.readString();
        this.video_url_hdpi = in.readString();
        this.music_url = in.readString();
        this.video_preview_url = in.readString();
        this.name = in.readString();
        this.music_name = in.readString();
        this.video_url_mdpi = in.readString();
        this.id = in.readString();
        this.flow_preview_url = in.readString();
        this.likes = in.readString();
    }

    /**
     * Android looks up this public static field to unparcel instances. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of the given size filled with null.
     */
    public static final Parcelable.Creator<VideoItemBean> CREATOR = new Parcelable.Creator<VideoItemBean>() {
        @Override
        public VideoItemBean createFromParcel(Parcel source) {
            return new VideoItemBean(source);
        }

        @Override
        public VideoItemBean[] newArray(int size) {
            return new VideoItemBean[size];
        }
    };
}
