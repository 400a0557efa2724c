/*
 * Holds the fields of one video entry: a numeric row key id_, a tab id, URLs for three video
 * sizes, a preview URL and a flow preview URL, music details, author, name, weight, likes, a
 * String id and a time stamp. LikeVideoItemBeanDao fills instances in two ways: it calls the
 * all-args constructor, or it calls the setters on an existing instance. writeToParcel and the
 * Parcel constructor carry an instance between Android components. Equality and hashing look only
 * at the String id.
 */
package a.color.call.master.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LikeVideoItemBean implements Parcelable {
    /**
     * Numeric primary key that the DAO maps to the _id column and fills in after an insert.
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
     * This String id is the one field that equals and hashCode compare, so it is separate from the
     * numeric key id_.
     */
    private String id;
    private String flow_preview_url;
    private String likes;
    private Long timeStamp;


    /**
     * The parameter order matches the table columns 0 to 15 in LikeVideoItemBeanDao, and
     * readEntity passes cursor values by position. Reordering parameters of the same type would
     * silently swap fields without any compile error.
     */
    public LikeVideoItemBean(Long id_, Long tabId, String video_url_xhdpi,
            String weight, String music_author, String video_author,
            String video_url_hdpi, String music_url, String video_preview_url,
            String name, String music_name, String video_url_mdpi, String id,
            String flow_preview_url, String likes, Long timeStamp) {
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
        this.timeStamp = timeStamp;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getLikes() {
        return likes;
    }

    public String getFlow_preview_url() {
        return flow_preview_url;
    }

    public void setFlow_preview_url(String flow_preview_url) {
        this.flow_preview_url = flow_preview_url;
    }

    public String getVideo_url_xhdpi() {
        return video_url_xhdpi;
    }

    public void setVideo_url_xhdpi(String video_url_xhdpi) {
        this.video_url_xhdpi = video_url_xhdpi;
    }

    public String getVideo_author() {
        return video_author;
    }

    public String getMusic_url() {
        return music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String getMusic_author() {
        return music_author;
    }

    public void setMusic_author(String music_author) {
        this.music_author = music_author;
    }

    public void setVideo_author(String video_author) {
        this.video_author = video_author;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }


    /**
     * Leaves every field null until the setters fill it.
     */
    public LikeVideoItemBean() {
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public Long getTabId() {
        return this.tabId;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    public String getVideo_url_hdpi() {
        return this.video_url_hdpi;
    }

    public void setVideo_url_hdpi(String video_url_hdpi) {
        this.video_url_hdpi = video_url_hdpi;
    }

    public String getVideo_preview_url() {
        return this.video_preview_url;
    }

    public void setVideo_preview_url(String video_preview_url) {
        this.video_preview_url = video_preview_url;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMusic_name() {
        return this.music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public String getVideo_url_mdpi() {
        return this.video_url_mdpi;
    }

    public void setVideo_url_mdpi(String video_url_mdpi) {
        this.video_url_mdpi = video_url_mdpi;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes rather than using instanceof, so an instance of a subclass is
        // never equal to a LikeVideoItemBean.
        if (obj == null || LikeVideoItemBean.class != obj.getClass()) return false;
        // Example: two beans with id "7" and id_ values 1 and 2 are equal. Two beans whose id is
        // null are also equal, because Objects.equals treats two nulls as equal.
        return Objects.equals(id, ((LikeVideoItemBean) obj).id);
    }

    @Override
    public int hashCode() {
        // Hashes only id so that it stays consistent with equals. Changing id through setId while
        // the bean is in a HashSet, or is a HashMap key, leaves it stored in the wrong bucket.
        return Objects.hash(id);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel content holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps id_ and tabId as wrappers, so either may be null here.
        dest.writeValue(this.id_);
        dest.writeValue(this.tabId);
        // The strings follow in a fixed sequence, and the Parcel constructor must read them in
        // that same sequence. A Parcel stores no field names, so any mismatch shifts every later
        // value into the wrong field.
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

    protected LikeVideoItemBean(Parcel in) {
        // readValue with Long's class loader returns the boxed Long, or null, exactly as
        // writeValue stored it in the first two slots.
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
     * The Android framework looks up this static CREATOR field to rebuild instances from a Parcel.
     * newArray serves callers that need a typed array.
     */
    public static final Parcelable.Creator<LikeVideoItemBean> CREATOR = new Parcelable.Creator<LikeVideoItemBean>() {
        @Override
        public LikeVideoItemBean createFromParcel(Parcel source) {
            return new LikeVideoItemBean(source);
        }

        @Override
        public LikeVideoItemBean[] newArray(int size) {
            return new LikeVideoItemBean[size];
        }
    };
}
