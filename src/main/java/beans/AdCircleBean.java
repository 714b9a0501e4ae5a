package beans;

import java.io.Serializable;

/**
 * The advert shown on a circle page: its image and the link it opens.
 */
public class AdCircleBean implements Serializable {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
