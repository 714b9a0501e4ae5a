package receiver;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.events.PushReceiveListener;
import com.dramerex.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {

    private NotificationManager notificationManager;

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Log.e("极光推送", "JPush用户注册成功");
                //当前用户的Token
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                if (!TextUtils.isEmpty(regId)) {
                    UserManager.getInstance().putString("PUSHTOKEN", regId);
                    SensorsDataAPI.sharedInstance().profilePushId("push_notificaiton_token", regId); // 上传 Registration ID
                }
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.e("极光推送", "接受到推送下来的自定义消息");
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.e("极光推送", "接受到推送下来的通知");
                handleReceivedNotification(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.e("极光推送", "用户点击打开了通知");
                handleOpenedNotification(context, bundle);
            } else {
                Log.e("极光推送", "Unhandled intent - " + intent.getAction());
            }
        }
    }

    private void handleReceivedNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        Log.e("极光推送", "接收到通知-----" + extras);
        try {
            JSONObject jsonObject = new JSONObject(extras);
            String notifyType = jsonObject.getString("notifyType");
            SharedPreferences.Editor editor = UserManager.getInstance().getEditor();
            switch (notifyType) {
                case "system":
                    editor.putBoolean("havePush", true);
                    break;
                case "ask":
                    UserManager.getInstance().putBoolean("havequestion", true);
                    break;
                case "user":
                    int EvaluationCount = UserManager.getInstance().getPreferences().getInt("EvaluationCount", 0);
                    int evaluationCount = EvaluationCount + 1;
                    editor.putBoolean("haveEvaluationPush", true);
                    editor.putInt("EvaluationCount", evaluationCount);
                    Intent i = new Intent();
                    i.putExtra("status", 199);
                    i.setAction("com.yugou.login");
                    context.sendBroadcast(i);
                    break;
            }
            editor.commit();
            RxBus.getDefault().post(new PushReceiveListener.PushReceiveEvent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleOpenedNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        Log.e("极光推送", "点击通知-----" + extras);
        try {
            JSONObject jsonObject = new JSONObject(extras);
            String id = jsonObject.getString("id");
            String title = jsonObject.getString("title");
            String url = jsonObject.getString("url");
            JumpUrlBean jumpUrlBean = new JumpUrlBean();
            ShareEventsBean shareEventsBean = new ShareEventsBean();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String origin = uri.getQueryParameter("origin");
                if (!TextUtils.isEmpty(origin)) {
                    jumpUrlBean.setOrigin(origin);
                    shareEventsBean.setOrigin(origin);
                }
                shareEventsBean.setItem_type("app_push");
                String utm = uri.getQueryParameter("utm");
                if (!TextUtils.isEmpty(utm)) {
                    shareEventsBean.setUtm(utm);
                }
            }
            jumpUrlBean.setLink(url);
            JumpUtils.gotoUrl(context, jumpUrlBean);
            if (!TextUtils.isEmpty(id)) {
                shareEventsBean.setItem_id(id);
            }
            if (!TextUtils.isEmpty(title)) {
                shareEventsBean.setItem_title(title);
            }
            AnalyticsTracker.getInstance().trackEvent("click", shareEventsBean);
        } catch (Exception e) {
            Log.e("极光推送", "Unexpected: extras is not a valid json", e);
        }
    }
}
