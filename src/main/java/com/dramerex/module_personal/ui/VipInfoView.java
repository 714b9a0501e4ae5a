/*
 * Contract for a VIP info screen: set status, expose the card, the VIP flag and the VIP list, and
 * refresh.
 */
package com.dramerex.module_personal.ui;

import com.dramerex.module_personal.data.response.VipUserInfoBean;

import java.util.List;

/**
 * Vip信息view的接口
 */
public interface VipInfoView {
    void setVipStatus(int status, int vipSameYear);

    VipUserInfoBean.CardsBean getCard();

    Boolean isVip2();

    List<VipUserInfoBean.UserInfoBean.VipsBean> getVips2();

    void refresh();
}
