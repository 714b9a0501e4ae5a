/*
 * Holds a flag and a list of URL rules, each rule pairing a list of host strings with a list of
 * ConverLinkBean models. The class does not match hosts or apply rules itself; it only stores what
 * it is given.
 */
package com.dramerex.lib_coremodel.bean.update.response;

import com.dramerex.lib_coremodel.bean.ConverLinkBean;

import java.io.Serializable;
import java.util.List;

public class UrlConfigBean implements Serializable {

    /**
     * Defaults to false and is read through isIsOpenAppUrl.
     */
    private boolean isOpenAppUrl;

    private List<UrlRuleListBean> urlRuleList;


    public boolean isIsOpenAppUrl() {
        return isOpenAppUrl;
    }

    public void setIsOpenAppUrl(boolean isOpenAppUrl) {
        this.isOpenAppUrl = isOpenAppUrl;
    }

    public List<UrlRuleListBean> getUrlRuleList() {
        return urlRuleList;
    }

    public void setUrlRuleList(List<UrlRuleListBean> urlRuleList) {
        this.urlRuleList = urlRuleList;
    }

    public static class UrlRuleListBean implements Serializable {

        /**
         * Null until set; the getters hand back the stored lists themselves.
         */
        private List<String> hostList;
        private List<ConverLinkBean> urlModels;

        public List<String> getHostList() {
            return hostList;
        }

        public void setHostList(List<String> hostList) {
            this.hostList = hostList;
        }

        public List<ConverLinkBean> getUrlModels() {
            return urlModels;
        }

        public void setUrlModels(List<ConverLinkBean> urlModels) {
            this.urlModels = urlModels;
        }
    }
}
