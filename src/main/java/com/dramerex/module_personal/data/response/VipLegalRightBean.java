/*
 * Pairs one membership with the rights it gives. The membership reuses VipUserInfoBean's VipsBean,
 * so it has the same shape as in the user's info, and each right is a title with an expiration.
 * Both fields are null until set.
 */
package com.dramerex.module_personal.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * The rights of one membership the user holds.
 */
public class VipLegalRightBean implements Serializable {

    private VipUserInfoBean.UserInfoBean.VipsBean vip;
    /**
     * Getter returns the stored list itself, not a copy.
     */
    private List<BenefitsBean> benefits;

    public VipUserInfoBean.UserInfoBean.VipsBean getVip() {
        return vip;
    }

    public void setVip(VipUserInfoBean.UserInfoBean.VipsBean vip) {
        this.vip = vip;
    }

    public List<BenefitsBean> getBenefits() {
        return benefits;
    }

    public void setBenefits(List<BenefitsBean> benefits) {
        this.benefits = benefits;
    }

    public static class BenefitsBean implements Serializable {

        private String title;
        /**
         * Held as text; nothing here parses or compares it.
         */
        private String expiration;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }
    }
}
