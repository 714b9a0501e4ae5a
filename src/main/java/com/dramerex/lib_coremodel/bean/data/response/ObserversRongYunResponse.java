/*
 * Groups several RongYunInfo records, each holding a gid, rongCloudUserId, user head and username.
 * There are four single slots (cardbag, operation, platform and yuke) plus a popularity list.
 * Every slot is null until its setter runs. The list is stored by reference, so later changes to
 * the caller's list show through getPopularity.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

public class ObserversRongYunResponse implements Serializable {

    private RongYunInfo cardbag;
    private RongYunInfo operation;
    private RongYunInfo platform;
    /**
     * The only multi-valued slot; it can hold any number of entries, including none, and its
     * entries have the same RongYunInfo shape as the single slots.
     */
    private List<RongYunInfo> popularity;
    private RongYunInfo yuke;

    public RongYunInfo getCardbag() {
        return cardbag;
    }

    public RongYunInfo getOperation() {
        return operation;
    }

    public RongYunInfo getPlatform() {
        return platform;
    }

    public List<RongYunInfo> getPopularity() {
        return popularity;
    }

    public RongYunInfo getYuke() {
        return yuke;
    }

    public void setCardbag(RongYunInfo cardbag) {
        this.cardbag = cardbag;
    }

    public void setOperation(RongYunInfo operation) {
        this.operation = operation;
    }

    public void setPlatform(RongYunInfo platform) {
        this.platform = platform;
    }

    public void setPopularity(List<RongYunInfo> popularity) {
        this.popularity = popularity;
    }

    public void setYuke(RongYunInfo yuke) {
        this.yuke = yuke;
    }

    /**
     * Like the outer class and the other beans in this package, RongYunInfo implements
     * Serializable, so a response whose fields are set can be serialized.
     */
    public static class RongYunInfo implements Serializable {

        /**
         * Each RongYunInfo only stores strings; this gid is held apart from rongCloudUserId, and
         * nothing links or checks the two.
         */
        private String gid;
        private String rongCloudUserId;
        private String userHead;
        private String username;

        public String getGid() {
            return gid;
        }

        public String getRongCloudUserId() {
            return rongCloudUserId;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getUsername() {
            return username;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setRongCloudUserId(String rongCloudUserId) {
            this.rongCloudUserId = rongCloudUserId;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
