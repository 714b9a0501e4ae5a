/*
 * Carries twelve independent properties, eight boxed Integers and four Strings, each behind a
 * getter and a setter that store and return the value unchanged. No constructor is declared, so
 * only the implicit no-argument one exists and every instance starts with all fields null. Setters
 * can be called in any order, since no property depends on another.
 */
package beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set alters the runtime-computed version
 * and breaks deserialization of instances written before the change.
 */
public class MessageTopBean implements Serializable {

    /**
     * Fields are declared in alphabetical order. Because the Integer fields are boxed, an absent
     * value reads as null, and unboxing it into an int throws NullPointerException.
     */
    private Integer channelId;
    private String color;
    private Integer hotClassifyId;
    private Integer liveSubjectId;
    private Integer navId;
    private String navName;
    private String navType;
    private Integer plenaryId;
    private Integer subjectId;
    private Integer subjectTypeId;
    private String tagName;
    private Integer topicId;

    public Integer getChannelId() {
        return channelId;
    }

    public String getColor() {
        return color;
    }

    public Integer getHotClassifyId() {
        return hotClassifyId;
    }

    public Integer getLiveSubjectId() {
        return liveSubjectId;
    }

    public Integer getNavId() {
        return navId;
    }

    public String getNavName() {
        return navName;
    }

    public String getNavType() {
        return navType;
    }

    public Integer getPlenaryId() {
        return plenaryId;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public Integer getSubjectTypeId() {
        return subjectTypeId;
    }

    public String getTagName() {
        return tagName;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHotClassifyId(Integer hotClassifyId) {
        this.hotClassifyId = hotClassifyId;
    }

    public void setLiveSubjectId(Integer liveSubjectId) {
        this.liveSubjectId = liveSubjectId;
    }

    public void setNavId(Integer navId) {
        this.navId = navId;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    public void setPlenaryId(Integer plenaryId) {
        this.plenaryId = plenaryId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectTypeId(Integer subjectTypeId) {
        this.subjectTypeId = subjectTypeId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }
}
