/*
 * Mutable pair of an int id and a content string, both set in the constructor and changeable later
 * through setters, with no checks on either value.
 */
package a.color.call.master.bean;

public final class SmsContentItem {
    private String content;
    private int id;

    public final String getContent() {
        return this.content;
    }

    public final int getId() {
        return this.id;
    }

    public SmsContentItem(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setId(int id) {
        this.id = id;
    }
}
