package com.dramerex.data.message.response;

import com.dramerex.data.mine.response.MineFocusResponse;
import java.io.Serializable;
import java.util.List;

/**
 * One entry of the home navigation: a title, its kind (type "page" opens content as a web page)
 * and the spm prefix of the page it is shown on. mineList holds the user's followed themes.
 */
public class MessageNavResponse implements Serializable {

    private int id;
    private String title;
    private String type;
    private String content;
    private String originSpm;
    private List<MineFocusResponse> mineList;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOriginSpm() {
        return originSpm;
    }

    public void setOriginSpm(String originSpm) {
        this.originSpm = originSpm;
    }

    public List<MineFocusResponse> getMineList() {
        return mineList;
    }

    public void setMineList(List<MineFocusResponse> mineList) {
        this.mineList = mineList;
    }
}
