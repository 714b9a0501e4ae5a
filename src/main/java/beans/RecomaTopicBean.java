/*
 * Describes one topic entry, the element type of RecomMessBean's topicList, as plain stored
 * properties.
 */
package beans;

import java.io.Serializable;

public class RecomaTopicBean implements Serializable {

    //评论数
    private String discussNum;

    /**
     * Boxed here, while RecomMessBean keeps itemId as a primitive int, so an unset id is null here
     * but 0 there.
     */
    private Integer itemId;

    private String itemType;

    /**
     * A primitive long, so it reads 0 when never set rather than null.
     */
    private long publicTime;

    private String title;

    private String topicBgPic;

    /**
     * The comment count is text, not a number, so parse it before any arithmetic.
     */
    public String getDiscussNum() {
        return discussNum;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public long getPublicTime() {
        return publicTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicBgPic() {
        return topicBgPic;
    }

    public void setDiscussNum(String discussNum) {
        this.discussNum = discussNum;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setPublicTime(long publicTime) {
        this.publicTime = publicTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicBgPic(String topicBgPic) {
        this.topicBgPic = topicBgPic;
    }
}
