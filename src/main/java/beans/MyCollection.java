/*
 * Holds an Integer Id, a Title and a url, set either through setters after the empty constructor
 * or all at once through the three-argument constructor.
 */
package beans;

import java.io.Serializable;

public class MyCollection   implements    Serializable {
    private Integer Id;
    private String Title;
    private String url;

    public MyCollection() {
    }

    public Integer getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return url;
    }

    public void setId(Integer id) {
        // Field Id and parameter id differ only in case, so the parameter does not shadow the
        // field and no this. qualifier is needed.
        Id = id;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MyCollection(Integer id, String title, String url) {
        Id = id;
        Title = title;
        this.url = url;
    }
}
