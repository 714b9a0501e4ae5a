package receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.utils.JumpUtils;

import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageService {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    /**
     * 点击消息推送
     *
     * @param intent
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击了通知栏按钮");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                openNotificationUrl(context,bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"));
            }
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageArrived] " + notificationMessage);
    }

    private void openNotificationUrl(Context context,String extras){
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        Log.e("PushMessageReceiver", "点击通知-----" + extras);
        try {
            JSONObject jsonObject = new JSONObject(extras);
            String url = jsonObject.getString("url");
            JumpUrlBean jumpUrlBean = new JumpUrlBean();
            jumpUrlBean.setLink(url);
            jumpUrlBean.setOrigin("app_push");
            JumpUtils.gotoUrl(context, jumpUrlBean);
        } catch (Exception e) {
            Log.e("PushMessageReceiver", "Unexpected: extras is not a valid json", e);
        }
    }
}
