/*
 * Plain mutable entity with one key and six text fields, mapped by CallShowPresentDao to table
 * CALL_SHOW_PRESENT; every field may be null.
 */
package a.color.call.master.bean;

public class CallShowPresent {
  /**
   * Boxed so that null means not yet stored; the DAO then lets SQLite assign the key on insert and
   * writes it back through set_id.
   */
  private Long _id;
  /**
   * Stored in a UNIQUE column, so two saved rows cannot share the same non-null value.
   */
  private String num;
  private String videoPath;
  private String imagePath;
  private String audioPath;
  private String callShowId ;
  private String name ;

  /**
   * Argument order matches the column order that CallShowPresentDao.readEntity reads.
   */
  public CallShowPresent(Long _id, String num, String videoPath, String imagePath, String audioPath,
      String callShowId, String name) {
    this._id = _id;
    this.num = num;
    this.videoPath = videoPath;
    this.imagePath = imagePath;
    this.audioPath = audioPath;
    this.callShowId = callShowId;
    this.name = name;
  }

  public CallShowPresent() {
  }

  public String getAudioPath() {
    return audioPath;
  }

  public String getCallShowId() {
    return callShowId;
  }

  public String getImagePath() {
    return imagePath;
  }

  public String getName() {
    return name;
  }

  public String getNum() {
    return num;
  }

  public String getVideoPath() {
    return videoPath;
  }

  public Long get_id() {
    return _id;
  }

  public void setAudioPath(String audioPath) {
    this.audioPath = audioPath;
  }

  public void setCallShowId(String callShowId) {
    this.callShowId = callShowId;
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNum(String num) {
    this.num = num;
  }

  public void setVideoPath(String videoPath) {
    this.videoPath = videoPath;
  }

  public void set_id(Long _id) {
    this._id = _id;
  }
}
