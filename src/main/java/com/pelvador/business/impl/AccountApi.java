/*
 * Forwards account calls to the user and interaction-tool network requests. The two login variants
 * first check TokenManger.checkVerifyLegal. If that check fails, the callback gets 20025 with a
 * localized message, and neither the request nor the log report is made. sendCode and wechatSubmit
 * skip this check and wrap their RequestCallback in VhssSimpleCallBack.
 */
package com.pelvador.business.impl;

import com.pelvador.business.R;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.core.IAccountApi;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.TokenManger;
import com.pelvador.vhss.data.VhssUserInfoData;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;
import com.pelvador.vhss.network.UserNetworkRequest;

import java.util.Map;

public class AccountApi implements IAccountApi {

    @Override
    public void login(String accountId, String accountToken, String token,CallBack<VhssUserInfoData> back) {
      if (!TokenManger.checkVerifyLegal()) {
        back.onError(20025, PelvadorSDK.mContext.getString(R.string.error_rsa_private_key_is_empty));
        return;
      }
      UserNetworkRequest.login(accountId, accountToken,token, back);
    // Event 115000 is reported right after the login request is started, without waiting for the
    // result given to back; it carries the trimmed account id.
    LogReportManager.doReport("115000", new String[]{"user_name"}, new String[]{accountId.trim()});

    }

  @Override
  public void loginByThirdId(Map<String, String> params, CallBack<VhssUserInfoData> back) {
    if (!TokenManger.checkVerifyLegal()) {
      back.onError(20025, PelvadorSDK.mContext.getString(R.string.error_rsa_private_key_is_empty));
      return;
    }
    UserNetworkRequest.loginByThirdId(params,back);
    // Values are taken from params by key, so a missing "third_user_id" or "nick_name" is reported
    // as null.
    LogReportManager.doReport("115001", new String[]{"third_user_id", "nick_name"}, new String[]{params.get("third_user_id"), params.get("nick_name")});
  }

  @Override
  public void sendCode(String countryCode, String mobile, String appId, RequestCallback callback) {
    UserNetworkRequest.sendCode(countryCode, mobile, appId, new VhssSimpleCallBack(callback));
  }

  @Override
  public void wechatSubmit(String id, String name, String phone, RequestCallback callback) {
    InteractToolsNetworkRequest.wechatSubmit(id, name, phone, new VhssSimpleCallBack(callback));
  }
}
