/*
 * Receives result callbacks from the push SDK and logs each one at error level, treating response
 * code 0 as success. Only a successful registration changes state: a non-empty register id is
 * saved under PUSHTOKEN through UserManager and set as the user's push id in the analytics
 * profile.
 */
package com.dramerex.lib_coremodel.oppopush;

import android.text.TextUtils;
import android.util.Log;

import com.dramerex.lib_common.utils.user.UserManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class OppoPushCallback implements ICallBackResultService {

    @Override
    public void onGetPushStatus(int responseCode, int status) {
        // Both the response code and the status must be 0 for the normal log line; any other pair
        // is logged as an error.
        if (responseCode==0&&status==0){
            Log.e("OPPOPush状态正常","code="+responseCode+",status="+status);
        }else {
            Log.e("OPPOPush状态错误","code="+responseCode+",status="+status);
        }
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
        if (responseCode==0&&status==0){
            Log.e("OPPOPush通知状态正常","code="+responseCode+",status="+status);
        }else {
            Log.e("OPPOPush通知状态错误","code="+responseCode+",status="+status);
        }
    }

    @Override
    public void onRegister(int responseCode, String registerID) {
        if (responseCode==0){
            Log.e("OPPO注册成功","registerId:"+registerID);
            // An empty id is logged as success but is neither stored nor reported, so a token
            // stored earlier stays.
            if (!TextUtils.isEmpty(registerID)) {
                UserManager.getInstance().putString("PUSHTOKEN", registerID);
                SensorsDataAPI.sharedInstance().profilePushId("push_notificaiton_token", registerID);
            }
        }else {
            Log.e("OPPO注册失败","code="+responseCode+",msg="+registerID);
        }
    }

    @Override
    public void onUnRegister(int responseCode) {
        if(responseCode==0){
            Log.e("OPPO注销成功","code="+responseCode);
        }else {
            Log.e("OPPO注销失败","code="+responseCode);
        }
    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {
        Log.e("SetPushTime","code="+responseCode+",result:"+pushTime);
    }

}
