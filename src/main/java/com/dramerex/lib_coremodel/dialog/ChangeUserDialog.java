/*
 * Lets the user pick which of two accounts to keep and sends that choice to the server.
 * showChangeUserDialog builds a plain Dialog whose two buttons map to entries 0 and 1 of the given
 * list. A tap dismisses the dialog and calls bindUser, which posts the chosen user's name, head
 * image and id together with the stored openid, login token and device code. handleBindResult then
 * runs on the main thread. On success it updates the stored profile data and broadcasts events;
 * otherwise it shows the server message. The activity is finished in every case.
 */
package com.dramerex.lib_coremodel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.UserInfoBean;
import com.dramerex.lib_coremodel.events.BindPhoneSuccessListener;
import com.dramerex.lib_coremodel.events.BindWXSuccessListener;
import com.dramerex.lib_coremodel.events.UpDateNameHeadImgeListener;
import com.dramerex.lib_coremodel.http.ApiRequests;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserDialog {
    OkHttpClient holder;

    private int requestCode;

    private void handleBindResult(final String jsonContent,final UserInfoBean userInfoBean, final Activity activity) {

        // The thread that delivers the HTTP callback is not fixed here, so the work is posted to
        // the main looper, where toasts and finishing the activity belong.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(jsonContent);
                    // Both keys are required. A missing state or message throws JSONException,
                    // which is caught and printed, and the activity still finishes below.
                    int state = object.getInt("state");
                    String message = object.getString("message");
                    // On state 1 the stored nickname and head image URL are replaced by the chosen
                    // user's values, so subscribers to the events that follow read the new values.
                    // Four events are posted, and the name/head update event appears twice among
                    // them.
                    if (state == 1) { // 绑定用户成功
                        UserManager.getInstance().putString("nickname", userInfoBean.getUserName());
                        UserManager.getInstance().putString("headimgurl", userInfoBean.getUserHead());
                        RxBus.getInstance().post(new UpDateNameHeadImgeListener.UpdateNameHeadImageEvent());
                        RxBus.getInstance().post(new BindPhoneSuccessListener.BindPhoneSuccessEvent());
                        RxBus.getInstance().post(new UpDateNameHeadImgeListener.UpdateNameHeadImageEvent());
                        RxBus.getInstance().post(new BindWXSuccessListener.BindWxSuccessEvent());
                    } else {
                        ToastUtils.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, a server error and a parse failure alike.
                activity.finish();
            }
        });
    }

    /**
     * 绑定用户
     *
     * @param activity 界面对象
     * @param userInfoBean 被绑定的用户
     */
    private void bindUser(final Activity activity, final UserInfoBean userInfoBean) {
        // A null user sends nothing, so no result arrives and the activity is not finished.
        if (userInfoBean == null) {
            return;
        }
        String uniqueDeviceCode = UserManager.getInstance().getUniqueDeviceCode();
        String openid = UserManager.getInstance().getOpenId();
        String loginToken = UserManager.getInstance().getLoginToken();
        requestCode = 0;
        Map<String, String> params = new HashMap<>();
        params.put("bindUserId",userInfoBean.getBindUserId()+"");
        params.put("userName",userInfoBean.getUserName());
        params.put("userHead",userInfoBean.getUserHead());
        params.put("openid",openid);
        params.put("loginToken",loginToken);
        params.put("device",uniqueDeviceCode);
        HttpClientManager.post()
                .url(UrlConfig.bindUserHeadUrl)
                .headers(ApiRequests.getCommonHeaders())
                .params(params)
                .build()
                .execute(new HttpCallBack<String>() {
                    // Only the success callback is overridden, and handleBindResult is reached
                    // solely through it.
                    @Override
                    public void onResponse(String response, int id) {
                        handleBindResult(response, userInfoBean,activity);
                    }
                });
    }

    /**
     * 展示切换用户的弹框
     */
    public Dialog showChangeUserDialog(final Activity activity, final List<UserInfoBean> userList) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_changeuser);
        dialog.setCanceledOnTouchOutside(false);//点击边缘不可关闭
        dialog.show();
        holder = HttpClientManager.getInstance().getClient();

        dialog.findViewById(R.id.wechatview).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The dialog closes on every tap. With fewer than two users the wechat button does
                // nothing else, so a one-item list binds no one.
                dialog.dismiss();
                if (userList.size() > 1) {
                    UserInfoBean info = userList.get(1);
                    bindUser(activity, info);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.findViewById(R.id.phoneview).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The phone button binds the first user whenever the list is non-empty.
                if (userList.size() > 0) {
                    UserInfoBean info = userList.get(0);
                    bindUser(activity, info);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

//      创建一个OnKeyListener事件监听
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The down and up events of a back press both arrive with repeat count 0 and are
                // consumed here, so pressing back does not close the dialog. Repeated down events
                // from a held key fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };

//      对话框为不可取消状态
        dialog.setOnKeyListener(keylistener);
        // The caller gets the dialog already shown and may dismiss it itself.
        return dialog;
    }
}
