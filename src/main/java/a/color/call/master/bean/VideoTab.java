/*
 * A plain mutable holder whose four fields map one to one onto VideoTabDao's columns, in the order
 * of the four-argument constructor that readEntity calls positionally. The no-argument constructor
 * leaves every field null, so hasKey treats the bean as unkeyed until id is set or an insert
 * assigns one. index is a String, not a number.
 */
package a.color.call.master.bean;

/**
 * One category tab of the home video list, as the config server lists it (category_id, name,
 * index) and as stored in the VIDEO_TAB table; id is set from category_id.
 */
public class VideoTab {

    private Long id;
    private String category_id;
    private String name;
    private String index;

    public VideoTab(Long id, String category_id, String name, String index) {
        this.id = id;
        this.category_id = category_id;
        this.name = name;
        this.index = index;
    }

    public VideoTab() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
