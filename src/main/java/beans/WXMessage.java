/*
 * A Serializable holder with plain getters and setters. messageId and state are primitive ints
 * that read 0 when never set. The time is stored as a string, so it has to be parsed before any
 * date arithmetic or numeric comparison.
 */
package beans;

import java.io.Serializable;

/**
 * A message of the user's message box; state 0 is unread, time is in milliseconds as text.
 */
public class WXMessage implements Serializable {

    private int messageId;
    private int state;
    private String messageText;
    private String time;
    private String url;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
