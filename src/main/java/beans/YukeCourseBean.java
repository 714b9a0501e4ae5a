package beans;

import java.io.Serializable;

public class YukeCourseBean implements Serializable {
    private Integer id;

    private String ImgUrl;
    private String TargetUrl;

    public Integer getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.ImgUrl;
    }

    public String getTargetUrl() {
        return this.TargetUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.ImgUrl = imgUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.TargetUrl = targetUrl;
    }
}
