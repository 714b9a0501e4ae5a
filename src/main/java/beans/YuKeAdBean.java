package beans;

import java.io.Serializable;

/**
 * An advert image of the course home page and the link it opens.
 */
public class YuKeAdBean implements Serializable {

    private String imgurl;
    private String linkurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
