package receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;
import java.util.Map;

public class MiuiMessageReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Map map = message.getExtra();
        Log.e("小米推送", "-------点击通知消息了---" + map.toString());
        String url = (String) map.get("url");
        String id = (String) map.get("id");
        String title = (String) map.get("title");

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
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        System.out.println(command);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                List<String> arguments = message.getCommandArguments();
                if(arguments != null && arguments.size() > 0){
                    String token = arguments.get(0);
                    Log.e("小米推送", "onCommandResult-------注册成功" + token);
                    if (!TextUtils.isEmpty(token)) {
                        UserManager.getInstance().putString("PUSHTOKEN", token);
                        // 上传 Registration ID
                        SensorsDataAPI.sharedInstance().profilePushId("push_notificaiton_token", token);
                    }

                }
            } else {
                Log.e("小米推送", "onCommandResult-------注册失败");
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.e("小米推送", "-------消息到达了---" + message.toString());
        Map<String, String> extra = message.getExtra();
        String notifyType = extra.get("notifyType");
        String url = extra.get("url");
        if(!TextUtils.isEmpty(notifyType)){
            switch (notifyType) {
                case "system":
                    UserManager.getInstance().putBoolean("havePush", true);
                    break;
                case "ask":
                    UserManager.getInstance().putBoolean("havequestion", true);
                    break;
                case "user":
                    int evaluationCount = UserManager.getInstance().getInt("EvaluationCount", 0);
                    int EvaluationCount = evaluationCount + 1;
                    UserManager.getInstance().putBoolean("haveEvaluationPush", true);
                    UserManager.getInstance().putInt("EvaluationCount", EvaluationCount);
                    Intent intent = new Intent();
                    intent.putExtra("status", 199);
                    intent.setAction("com.yugou.login");
                    context.sendBroadcast(intent);
                    break;
            }
            RxBus.getDefault().post(new PushReceiveListener.PushReceiveEvent());
        }
    }


}
