/*
 * Serializable model of a live home page in three parts: a grid of menu items, a module that holds
 * a titled list of live entries, and a second titled list of live entries. Both lists reuse
 * LiveInfoResponse, and the menu items reuse the operation type nested in
 * LiveDetailsResponse.ChatroomNotice, so changing either of those types changes what this model
 * can carry. Every member is a plain field with a getter and a setter, and the setters store the
 * references they receive as they are.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

public class LiveHomeResponse implements Serializable {
    /**
     * The menu items shown as a grid, which stays null until setGrid is called.
     */
    private List<HomeMenu> grid;
    /**
     * This single module is typed by an int and holds its own list of live entries.
     */
    private HomeModuleInfo latest;
    /**
     * A titled list of live entries that has the same shape as HomeModuleInfo but no type field.
     */
    private SignUpBean pre;

    public List<HomeMenu> getGrid() {
        return grid;
    }

    public HomeModuleInfo getLatest() {
        return latest;
    }

    public SignUpBean getPre() {
        return pre;
    }

    public void setGrid(List<HomeMenu> grid) {
        this.grid = grid;
    }

    public void setLatest(HomeModuleInfo latest) {
        this.latest = latest;
    }

    public void setPre(SignUpBean pre) {
        this.pre = pre;
    }

    /**
     * A menu item with text, an image address and an operation object, where the operation type
     * lives inside LiveDetailsResponse.ChatroomNotice and is shared with it.
     */
    public static class HomeMenu implements Serializable{

        private String description;
        private String imgUrl;
        private LiveDetailsResponse.ChatroomNotice.OperationBean operation;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public LiveDetailsResponse.ChatroomNotice.OperationBean getOperation() {
            return operation;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setOperation(LiveDetailsResponse.ChatroomNotice.OperationBean operation) {
            this.operation = operation;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A titled group of live entries whose type is an int, unlike the string type used by
     * AllRecome and ModulesBean.
     */
    public static class HomeModuleInfo implements Serializable{

        private String title;
        /**
         * The type is an int that defaults to 0 when unset, and nothing here restricts its range.
         */
        private int type;
        private List<LiveInfoResponse> data;

        public List<LiveInfoResponse> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setData(List<LiveInfoResponse> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * A title plus a list of live entries, and the list reference given to setData is kept as it
     * is rather than copied.
     */
    public static class SignUpBean implements Serializable{

        private String title;
        private List<LiveInfoResponse> data;

        public List<LiveInfoResponse> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<LiveInfoResponse> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
