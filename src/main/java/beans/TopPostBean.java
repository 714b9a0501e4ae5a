package beans;

import java.io.Serializable;

/**
 * A post pinned at the top of a circle page.
 */
public class TopPostBean implements Serializable {

    private String postId;
    private String title;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
