/*
 * Serializable profile card for one user: avatar address, name, type, app address and whether they
 * are followed.
 */
package beans;

import java.io.Serializable;

public class ArticleObserversInfo implements Serializable{
    private String appUrl;
    private  String headimg;
    private  String name;
    private  String type;
    /**
     * With a field named isFollow, getter isFollow and setter setFollow, bean introspection
     * reports the property as follow, not isFollow.
     */
    private  boolean isFollow;

    public String getAppUrl() {
        return appUrl;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
