/*
 * Describes one conversation's configuration: header fields (title, description, head image, gid,
 * id, type), a welcome message, a top button and its URL, an evaluate flag, labels, QR codes, and
 * three menu groups. Each menu group is bottom, plus or suspension, and pairs a title String with
 * a ConversationMenu list. Every getter returns its field unchanged and every setter stores its
 * argument without defaults, so each String and List may be null. The outer class and both nested
 * types implement Serializable.
 */
package com.dramerex.data.chat.response;

import android.graphics.drawable.Drawable;

import com.dramerex.data.observers.response.AdviserListResponse;

import java.io.Serializable;
import java.util.List;

public class ConversationInfoResponse implements Serializable {

    private String bottomMenuTitle;
    private String description;
    private String gid;
    private String headImage;
    /**
     * id is a primitive int alongside the String gid, so an unset id reads 0 while an unset gid
     * reads null.
     */
    private int id;
    private String plusMenuTitle;
    private String suspensionMenuTitle;
    private String title;
    private String topButton;
    private String topButtonUrl;
    private String type;
    private String welcomeMessage;
    /**
     * Set through setEvaluate and read through isEvaluate. It is false until set.
     */
    private boolean isEvaluate;
    /**
     * Each menu title and its list are set separately, so a group can have a title with a null or
     * empty list, or the reverse. Callers check both before showing a group.
     */
    private List<ConversationMenu> bottomMenus;
    /**
     * labels reuses AdviserListResponse.AdviserLabels, so changes to that class alter the labels
     * carried here as well.
     */
    private List<AdviserListResponse.AdviserLabels> labels;
    private List<ConversationMenu> plusMenus;
    /**
     * qrCodes holds WxCode entries. Each one pairs a state String with a qrCode String, and
     * nothing here picks one entry over another.
     */
    private List<WxCode> qrCodes;
    private List<ConversationMenu> suspensionMenus;

    public String getBottomMenuTitle() {
        return bottomMenuTitle;
    }

    public List<ConversationMenu> getBottomMenus() {
        return bottomMenus;
    }

    public String getDescription() {
        return description;
    }

    public String getGid() {
        return gid;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getId() {
        return id;
    }

    public List<AdviserListResponse.AdviserLabels> getLabels() {
        return labels;
    }

    public String getPlusMenuTitle() {
        return plusMenuTitle;
    }

    public List<ConversationMenu> getPlusMenus() {
        return plusMenus;
    }

    public List<WxCode> getQrCodes() {
        return qrCodes;
    }

    public String getSuspensionMenuTitle() {
        return suspensionMenuTitle;
    }

    public List<ConversationMenu> getSuspensionMenus() {
        return suspensionMenus;
    }

    public String getTitle() {
        return title;
    }

    public String getTopButton() {
        return topButton;
    }

    public String getTopButtonUrl() {
        return topButtonUrl;
    }

    public String getType() {
        return type;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public boolean isEvaluate() {
        return isEvaluate;
    }

    public void setBottomMenuTitle(String bottomMenuTitle) {
        this.bottomMenuTitle = bottomMenuTitle;
    }

    public void setBottomMenus(List<ConversationMenu> bottomMenus) {
        this.bottomMenus = bottomMenus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEvaluate(boolean evaluate) {
        isEvaluate = evaluate;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabels(List<AdviserListResponse.AdviserLabels> labels) {
        this.labels = labels;
    }

    public void setPlusMenuTitle(String plusMenuTitle) {
        this.plusMenuTitle = plusMenuTitle;
    }

    public void setPlusMenus(List<ConversationMenu> plusMenus) {
        this.plusMenus = plusMenus;
    }

    public void setQrCodes(List<WxCode> qrCodes) {
        this.qrCodes = qrCodes;
    }

    public void setSuspensionMenuTitle(String suspensionMenuTitle) {
        this.suspensionMenuTitle = suspensionMenuTitle;
    }

    public void setSuspensionMenus(List<ConversationMenu> suspensionMenus) {
        this.suspensionMenus = suspensionMenus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopButton(String topButton) {
        this.topButton = topButton;
    }

    public void setTopButtonUrl(String topButtonUrl) {
        this.topButtonUrl = topButtonUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    /**
     * A single menu entry. It holds both an imageUrl and a Drawable, and nothing here chooses
     * between them, so the caller decides which image source to use when both are present.
     */
    public static class ConversationMenu implements Serializable {

        /**
         * The id is a primitive int and reads 0 until set, so an id of 0 can't tell an unset entry
         * from a real one.
         */
        private int id;
        private String title;
        private String imageUrl;
        /**
         * linkUrl is kept apart from imageUrl. One is the image to show and the other is the
         * target of the entry, and either may be null.
         */
        private String linkUrl;
        private Drawable drawable;

        public Drawable getDrawable() {
            return drawable;
        }

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds a state String and a qrCode String, stored and returned exactly as given, so both may
     * be null.
     */
    public static class WxCode implements Serializable{

        private String state;
        private String qrCode;

        public String getQrCode() {
            return qrCode;
        }

        public String getState() {
            return state;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
