package receiver;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.utils.JumpUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.json.JSONObject;

/**
 * 继承MzPushMessageReceiver类接收事件
 *
 */
public class MeiZuPushMsgReceiver extends MzPushMessageReceiver {

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        if (context != null && mzPushMessage != null) {
            PushAutoTrackHelper.trackMeizuAppOpenNotification(mzPushMessage.getSelfDefineContentString(),
                    mzPushMessage.getTitle(), mzPushMessage.getContent(), null);
        }
        String extras = mzPushMessage.getSelfDefineContentString();
        Log.e("魅族推送", "点击通知-----" + extras);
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
            Log.e("魅族推送", "Unexpected: extras is not a valid json", e);
        }
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        String pushid = registerStatus.getPushId();
        Log.i("魅族推送", "-------" + pushid);
        UserManager.getInstance().putString("MeiZuPushId", pushid);
        if (UserManager.getInstance().getBoolean("OpenPushMessage", true)) {
            PushManager.switchPush(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY", pushid, true);
        } else {
            PushManager.switchPush(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY", pushid, false);
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }
}
