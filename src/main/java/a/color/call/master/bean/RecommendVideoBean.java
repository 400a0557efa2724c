/*
 * Holds one recommended video entry as five string fields with plain getters and setters, and
 * orders entries by numeric weight so that a sorted list puts the heaviest weight first.
 */
package a.color.call.master.bean;

/**
 * 推荐的视频信息类
 */
public class RecommendVideoBean implements Comparable<RecommendVideoBean> {
    private String id;
    private String type_id;
    private String video_preview_url;
    private String video_url_xhdpi;
    private String weight;

    public String getId() {
        return id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getVideo_preview_url() {
        return video_preview_url;
    }

    public String getVideo_url_xhdpi() {
        return video_url_xhdpi;
    }

    public String getWeight() {
        return weight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setVideo_preview_url(String video_preview_url) {
        this.video_preview_url = video_preview_url;
    }

    public void setVideo_url_xhdpi(String video_url_xhdpi) {
        this.video_url_xhdpi = video_url_xhdpi;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public int compareTo(RecommendVideoBean o) {
        if (o == null)
            return 0;
        try {
            // Weights are parsed on each call. A null or non-numeric weight throws
            // NumberFormatException, which becomes 0, so such an entry counts as equal to any
            // other. Swapped arguments give descending order: this "9" vs other "5" yields
            // Integer.compare(5, 9) = -1, placing 9 first.
            int w1 = Integer.parseInt(weight);
            int w2 = Integer.parseInt(o.weight);
            return Integer.compare(w2, w1);
        } catch (Exception e) {
            return 0;
        }
    }
}
