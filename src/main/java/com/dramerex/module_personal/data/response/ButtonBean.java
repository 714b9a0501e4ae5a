/*
 * Serializable description of a button: title, message, int style and action codes, and an
 * optional PopupBean. A PopupBean holds html, imgUrl and telphone strings plus its own list of
 * ButtonBean, so a button can lead to a popup whose buttons carry popups again, nested to any
 * depth. Every nested class implements Serializable, so a whole tree can be written with Java
 * serialization as long as the runtime lists are serializable too.
 */
package com.dramerex.module_personal.data.response;

import java.io.Serializable;
import java.util.List;

public class ButtonBean implements Serializable {

    private String message,title;

    /**
     * style and action are plain ints with no range checks here; an unset value reads 0.
     */
    private int style,action;

    /**
     * Null when the button has no popup; nothing here fills a default.
     */
    private PopupBean popup;

    public int getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public PopupBean getPopup() {
        return popup;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPopup(PopupBean popup) {
        this.popup = popup;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Content of a popup; the buttons list closes the ButtonBean to PopupBean to ButtonBean cycle
     * that allows nesting.
     */
    public static class PopupBean implements Serializable {

        private String html,imgUrl,telphone;

        /**
         * Returned as stored, so this may be null, and changes to the returned list change this
         * bean.
         */
        private List<ButtonBean> buttons;

        public List<ButtonBean> getButtons() {
            return buttons;
        }

        public String getHtml() {
            return html;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setButtons(List<ButtonBean> buttons) {
            this.buttons = buttons;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        /**
         * Carries the same title, message, style and action as ButtonBean but has no popup field,
         * so it cannot nest further.
         */
        public static class RightButtonBean implements Serializable{

            private String message,title;

            private int style ,action;

            public int getAction() {
                return action;
            }

            public String getMessage() {
                return message;
            }

            public int getStyle() {
                return style;
            }

            public String getTitle() {
                return title;
            }

            public void setAction(int action) {
                this.action = action;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setStyle(int style) {
                this.style = style;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }


        /**
         * Same four values as RightButtonBean; it likewise has no popup and cannot nest.
         */
        public static class LeftButtonBean implements Serializable {

            private String message,title;
            private int style,action;

            public int getAction() {
                return action;
            }

            public String getMessage() {
                return message;
            }

            public int getStyle() {
                return style;
            }

            public String getTitle() {
                return title;
            }

            public void setAction(int action) {
                this.action = action;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setStyle(int style) {
                this.style = style;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
