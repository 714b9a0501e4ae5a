/*
 * Holds one channel group: its channels, text fields such as title and description, and two
 * further values, localPosition and isSelect. Every accessor reads or writes a field directly
 * except getChannels, which hands back a copy.
 */
package com.dramerex.lib_coremodel.bean.channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelGroupResponse {

    private List<ChannelMineBean> channels;

    private String                createTime;

    private String                description;

    private String                id;

    private int                   localPosition;

    private String                sortIndex;

    private String                title;

    /**
     * Named isSelect, so its accessors are isSelect() and setSelect(). It reads false until set.
     */
    private boolean                isSelect;


    /**
     * Copies the stored list into a new ArrayList, so callers can add or remove entries without
     * changing this group; the ChannelMineBean objects inside are shared, not copied. channels
     * must be set first, because building an ArrayList from null throws NullPointerException.
     */
    public ArrayList<ChannelMineBean> getChannels() {
        return new ArrayList<>(channels);
    }


    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getLocalPosition() {
        return localPosition;
    }

    public String getSortIndex() {
        return sortIndex;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChannels(List<ChannelMineBean> channels) {
        this.channels = channels;
    }



    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setLocalPosition(int localPosition) {
        this.localPosition = localPosition;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
