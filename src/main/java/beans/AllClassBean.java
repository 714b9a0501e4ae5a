/*
 * Serializable holder for one class entry: cover, title, chat room id, a paid flag, and the id and
 * address of its yuke item. Each accessor touches only one field.
 */
package beans;

import java.io.Serializable;

public class AllClassBean implements Serializable {
    private Integer chatRoomId;
    private String cover;
    /**
     * Being a primitive boolean, it defaults to false. JavaBeans introspection pairs isHasPaid
     * with setHasPaid as the property hasPaid.
     */
    private boolean hasPaid;
    private String title;
    private Integer yukeId;
    private String yukeUrl;

    public Integer getChatRoomId() {
        return chatRoomId;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public Integer getYukeId() {
        return yukeId;
    }

    public String getYukeUrl() {
        return yukeUrl;
    }

    public boolean isHasPaid() {
        return hasPaid;
    }

    public void setChatRoomId(Integer chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHasPaid(boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYukeId(Integer yukeId) {
        this.yukeId = yukeId;
    }

    public void setYukeUrl(String yukeUrl) {
        this.yukeUrl = yukeUrl;
    }
}
