package receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dramerex.lib_common.utils.user.UserManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.d("VIVO推送", "onReceiveRegId regId = " + regId);
        if (!TextUtils.isEmpty(regId)) {
            UserManager.getInstance().putString("PUSHTOKEN", regId);
            // 上传 Registration ID
            SensorsDataAPI.sharedInstance().profilePushId("push_notificaiton_token", regId);
        }
    }
}
