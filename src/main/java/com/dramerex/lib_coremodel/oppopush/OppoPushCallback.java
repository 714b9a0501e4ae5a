package com.dramerex.lib_coremodel.oppopush;

import android.text.TextUtils;
import android.util.Log;

import com.dramerex.lib_common.utils.user.UserManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Logs the results of OPPO push calls; a code of 0 is treated as success throughout.
 */
public class OppoPushCallback implements ICallBackResultService {

    @Override
    public void onGetPushStatus(int i, int i1) {
        // Both the response code and the status must be 0 for the push state to count as normal.
        if (i==0&&i1==0){
            Log.e("OPPOPush状态正常","code="+i+",status="+i1);
        }else {
            Log.e("OPPOPush状态错误","code="+i+",status="+i1);
        }
    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {
        if (i==0&&i1==0){
            Log.e("OPPOPush通知状态正常","code="+i+",status="+i1);
        }else {
            Log.e("OPPOPush通知状态错误","code="+i+",status="+i1);
        }
    }

    @Override
    public void onRegister(int i, String s) {
        if (i==0){
            Log.e("OPPO注册成功","registerId:"+s);
            // The token is stored and reported only when registration succeeded and the id is
            // non-empty; otherwise the previously stored token is kept.
            if (!TextUtils.isEmpty(s)) {
                UserManager.getInstance().putString("PUSHTOKEN", s);
                // Binds the push token to the analytics user profile under this property key.
                SensorsDataAPI.sharedInstance().profilePushId("push_notificaiton_token", s);
            }
        }else {
            Log.e("OPPO注册失败","code="+i+",msg="+s);
        }
    }

    @Override
    public void onUnRegister(int i) {
        if(i==0){
            Log.e("OPPO注销成功","code="+i);
        }else {
            Log.e("OPPO注销失败","code="+i);
        }
    }

    @Override
    public void onSetPushTime(int i, String s) {
        Log.e("SetPushTime","code="+i+",result:"+s);
    }

}
