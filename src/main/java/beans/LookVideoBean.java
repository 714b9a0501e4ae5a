/*
 * A Serializable holder with two separate ids: an int id that reads 0 when never set, and a string
 * videoId. The title is also a string, and nothing links the three fields.
 */
package beans;

import java.io.Serializable;

/**
 * A video of an orchard page.
 */
public class LookVideoBean implements Serializable {

    private int id;
    private String title;
    private String videoId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
