/*
 * Serializable model that identifies a live item by an int id and a string id and lists its tab
 * modules. Each module holds a type string, a title, a check flag and an untyped payload. All
 * members are plain accessors, so no module order or check state is enforced here.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

public class LiveModuleTabResponse  implements Serializable {

    /**
     * The int liveId and the string thirdPartyLiveId are stored independently, and no member ties
     * the two together.
     */
    private int liveId;
    private String thirdPartyLiveId;

    /**
     * The modules are kept in the order of the list handed to setModules, because the list is
     * stored without being copied or sorted.
     */
    private List<ModulesBean> modules;

    public int getLiveId() {
        return liveId;
    }

    public String getThirdPartyLiveId() {
        return thirdPartyLiveId;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setThirdPartyLiveId(String thirdPartyLiveId) {
        this.thirdPartyLiveId = thirdPartyLiveId;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    public static class ModulesBean implements Serializable {

        private String type;
        private String title;
        /**
         * The isCheck field is exposed as isCheck and setCheck, and any number of modules can be
         * true at the same time because nothing here clears the others.
         */
        private boolean isCheck;

        /**
         * This payload is untyped, so a reader must cast it, and nothing here links its class to
         * type.
         */
        private Object data;

        public Object getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
