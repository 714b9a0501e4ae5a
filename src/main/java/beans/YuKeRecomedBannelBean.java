/*
 * Holds one banner entry: an image URL, a link URL, a long id and a nested YuKeRecomedCourseBean
 * course. The fields are only stored and returned.
 */
package beans;

import java.io.Serializable;

public class YuKeRecomedBannelBean implements Serializable {
    private YuKeRecomedCourseBean course;
    /**
     * A primitive long, so an unset id reads 0 rather than null.
     */
    private long id;
    private String imgurl;
    private String linkurl;

    public YuKeRecomedCourseBean getCourse() {
        return course;
    }

    public long getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setCourse(YuKeRecomedCourseBean course) {
        this.course = course;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
