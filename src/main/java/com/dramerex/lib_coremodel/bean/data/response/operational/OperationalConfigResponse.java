/*
 * Holds operational channel settings: ids, a colour string, icons, a mini-app id and path, names,
 * and a list of menu columns, each with a title and two logo strings. Values pass in through
 * setters and out through getters unchanged, with no parsing of the colour or the path. HomeMenu
 * is static and Serializable, so the column list can go through Java serialization together with
 * the outer object.
 */
package com.dramerex.lib_coremodel.bean.data.response.operational;

import java.io.Serializable;
import java.util.List;

public class OperationalConfigResponse implements Serializable {
   /**
    * channelId and id are separate ints that default to 0, and nothing here relates them.
    */
   private int channelId;
   /**
    * Held as a raw string. Turning it into a colour value is left to the caller, so a malformed
    * value only fails there.
    */
   private String color;
   /**
    * Column order is kept as set, and the list is null until setColumns is called.
    */
   private List<HomeMenu> columns;
   private int id;
   private String likeIcon;
   private String miniAppId;
   private String path;
   private String questionIcon;
   private String shortName;
   private String title;

    public int getChannelId() {
        return channelId;
    }

    public String getColor() {
        return color;
    }

    public List<HomeMenu> getColumns() {
        return columns;
    }

    public int getId() {
        return id;
    }

    public String getLikeIcon() {
        return likeIcon;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getPath() {
        return path;
    }

    public String getQuestionIcon() {
        return questionIcon;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColumns(List<HomeMenu> columns) {
        this.columns = columns;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikeIcon(String likeIcon) {
        this.likeIcon = likeIcon;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQuestionIcon(String questionIcon) {
        this.questionIcon = questionIcon;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class HomeMenu implements Serializable {
        /**
         * afterLogo and beforeLogo are two independent image strings, and neither falls back to
         * the other when missing.
         */
        private String afterLogo;
        private String beforeLogo;
        private String title;

        public String getAfterLogo() {
            return afterLogo;
        }

        public String getBeforeLogo() {
            return beforeLogo;
        }

        public String getTitle() {
            return title;
        }

        public void setAfterLogo(String afterLogo) {
            this.afterLogo = afterLogo;
        }

        public void setBeforeLogo(String beforeLogo) {
            this.beforeLogo = beforeLogo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }



}
