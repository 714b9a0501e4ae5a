/*
 * Pairs one picture string with one text string as a single entry of a reply's detail list, the
 * list held in ReplayBean.replyDetial; both fields start null until set.
 */
package beans;

import java.io.Serializable;

//回复中详情的实体类
public class ReplayDetialBean implements Serializable {
    private String replyDetialPicture;
    private String replyDetialText;

    public String getReplyDetialPicture() {
        return replyDetialPicture;
    }

    public String getReplyDetialText() {
        return replyDetialText;
    }

    public void setReplyDetialPicture(String replyDetialPicture) {
        this.replyDetialPicture = replyDetialPicture;
    }

    public void setReplyDetialText(String replyDetialText) {
        this.replyDetialText = replyDetialText;
    }
}
