/*
 * Nests the user's member kind four levels deep: the response holds data, data holds config,
 * config holds stat and stat holds vipType. Each level is its own Serializable class with a getter
 * and setter, so reading the kind means getData().getConfig().getStat().getVipType(), and any of
 * the first three steps can return null.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * The member configuration: its state (1 is valid) and data.
 */
public class ConfigDataResponse implements Serializable {
    /**
     * Unset it reads 0, which is not the valid value 1, so a missing state counts as not valid.
     */
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The configuration.
     */
    public static class DataBean implements Serializable {
        private ConfigBean config;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        /**
         * The configuration of the member centre.
         */
        public static class ConfigBean implements Serializable {
            private StatBean stat;

            public StatBean getStat() {
                return stat;
            }

            public void setStat(StatBean stat) {
                this.stat = stat;
            }

            /**
             * The user's member status: the kind of member.
             */
            public static class StatBean implements Serializable {
                private String vipType;

                public String getVipType() {
                    return vipType;
                }

                public void setVipType(String vipType) {
                    this.vipType = vipType;
                }
            }
        }
    }
}
