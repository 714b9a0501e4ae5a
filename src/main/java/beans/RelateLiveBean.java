/*
 * Describes one related live session, with its chat room, start time, state, title and price
 * details, stored as plain properties.
 */
package beans;

import java.io.Serializable;

public class RelateLiveBean implements Serializable {

    //聊天室id
    private Integer chatRoomId;
    //是否付费
    private boolean hasPaid;
    //直播开始时间
    private String liveStartTime;
    //直播状态
    private Integer liveState;
    //直播标题
    private String liveTitle;
    //原价
    private String originPrice;
    //付费类型
    private String payType;
    //现价
    private String price;

    /**
     * The chat room id is boxed and null until set; unboxing a null value throws
     * NullPointerException.
     */
    public Integer getChatRoomId() {
        return chatRoomId;
    }

    /**
     * The start time is text, not a number, so ordering or comparing times requires parsing first;
     * no format is fixed here.
     */
    public String getLiveStartTime() {
        return liveStartTime;
    }

    /**
     * An Integer here, whereas RecomMessBean holds liveState as an int, so an absent state reads
     * null here rather than 0.
     */
    public Integer getLiveState() {
        return liveState;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Current and original prices are both strings, so parse them before comparing, and expect
     * parsing to fail on null or non-numeric text.
     */
    public String getPrice() {
        return price;
    }

    /**
     * For a boolean field named hasPaid, the is prefix yields the accessor isHasPaid and the
     * JavaBeans property hasPaid; the value is false when never set.
     */
    public boolean isHasPaid() {
        return hasPaid;
    }

    public void setChatRoomId(Integer chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setHasPaid(boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setLiveState(Integer liveState) {
        this.liveState = liveState;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
