/*
 * Plain serializable holders for the member-centre page, three levels deep: one root object holds
 * a privileges block, a list of content blocks and a pay bar, and each of these carries its own
 * buttons or nested item list. Every class has only getters and setters with no checks or
 * defaults, so an unset field reads as null, 0 or false, and readers must guard for that, as the
 * binding classes with their null checks do. Every class here implements Serializable, so the
 * whole tree can be written as one object graph, provided ButtonBean is serializable too.
 */
package com.dramerex.module_personal.data.response;

import com.dramerex.module_personal.data.response.ButtonBean;
import java.io.Serializable;
import java.util.List;

/**
 * The content of the member centre: the privileges block, the content blocks (type 1 a course
 * row, type 2 a rights block) and the pay bar at the bottom.
 */
public class VipUserContentBean implements Serializable {

    /**
     * Fed to PersonalVipItemPrivilegeBinding.setData, which takes a PrivilegesBean; stays null
     * until setPrivileges is called.
     */
    private PrivilegesBean privileges;
    /**
     * Blocks in list order; a single type-2 entry is what PersonalVipItemLegalRight2BindingImpl
     * binds, showing its title, subtitle and button title.
     */
    private List<ContentsBean> contents;
    private BottomBean bottom;

    public PrivilegesBean getPrivileges() {
        return privileges;
    }

    public void setPrivileges(PrivilegesBean privileges) {
        this.privileges = privileges;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean.
     */
    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    public BottomBean getBottom() {
        return bottom;
    }

    public void setBottom(BottomBean bottom) {
        this.bottom = bottom;
    }

    /**
     * A titled block with one button for the whole block and a list of entries, each an icon, a
     * title and a description.
     */
    public static class PrivilegesBean implements Serializable {

        private String title;
        private ButtonBean button;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * All three fields are plain strings passed on as given; nothing here checks or formats
         * them.
         */
        public static class ListBean implements Serializable {

            private String title;
            private String description;
            private String icon;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }

    /**
     * One content block; every type shares this shape, so title, subtitle, button and list exist
     * as fields whatever the type, and a renderer picks what to use by type.
     */
    public static class ContentsBean implements Serializable {

        /**
         * An int, so it reads 0 when never set, a value matching neither 1 nor 2.
         */
        private int type;
        private String title;
        private String subtitle;
        private ButtonBean button;
        /**
         * Holds ListBeanX items, a different type from PrivilegesBean.ListBean despite the near
         * name.
         */
        private List<ListBeanX> list;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * One entry of a content block: a numeric id, a title, an imgUrl string and a url string,
         * none of them checked.
         */
        public static class ListBeanX implements Serializable {

            private int id;
            private String title;
            private String imgUrl;
            private String url;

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

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * The pay bar: two prices and two buttons.
     */
    public static class BottomBean implements Serializable {

        /**
         * Prices are strings, so they reach the screen exactly as received and nothing here
         * computes with them; parse them before any arithmetic.
         */
        private String sellPrice;
        private String marketPrice;
        private ButtonBean payButton;
        /**
         * Same ButtonBean type as payButton, so only the field tells the two buttons apart.
         */
        private ButtonBean kefuButton;

        public String getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public ButtonBean getPayButton() {
            return payButton;
        }

        public void setPayButton(ButtonBean payButton) {
            this.payButton = payButton;
        }

        public ButtonBean getKefuButton() {
            return kefuButton;
        }

        public void setKefuButton(ButtonBean kefuButton) {
            this.kefuButton = kefuButton;
        }
    }
}
