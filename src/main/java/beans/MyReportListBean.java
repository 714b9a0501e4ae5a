/*
 * Holds five properties, four Strings and a boxed Integer id, behind getters and setters that
 * store and return values unchanged. With no constructor declared, instances start with all fields
 * null.
 */
package beans;

import java.io.Serializable;

public class MyReportListBean implements Serializable {
    private String addTime;
    private String coverPic;
    private String downloadLink;
    /**
     * Boxed, so an unset id is null, and unboxing it into an int throws NullPointerException.
     */
    private Integer id;
    private String title;

    public String getAddTime() {
        return addTime;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
