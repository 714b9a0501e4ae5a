/*
 * Account security screen that shows the user's gid and masked phone number, with rows that open
 * the logout explanation and the change-phone screen. The phone number is fetched again on every
 * onResume, stored in UserManager under "phone", and shown masked. The activity registers with
 * RxBus in onCreate so that a logout success event finishes it, and unregisters in onDestroy.
 */
package com.dramerex.module_personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.data.response.UserInformationResponse;
import com.dramerex.lib_coremodel.events.LogoutSuccessListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理
 */
@Route(path = "/account/management")
public class PersonalManagementActivity extends BaseBarActivity implements LogoutSuccessListener {
    private final String surveyUrl = "https://forms.example/f/survey";

    /**
     * Assigned in initView during onCreate; the network callback checks it for null before writing
     * to it.
     */
    private TextView phoneText;

    private void initData() {
        // Only onResponse is overridden, so request errors get the HttpCallBack default handling
        // and the current text stays.
        CoreApi.getInstance().getUserInformation(new HttpCallBack<UserInformationResponse>() {
            @Override
            public void onResponse(UserInformationResponse response, int id) {
                // A null response leaves both the stored number and the label unchanged.
                if (response != null) {
                    String telephone = response.getTelephone();
                    UserManager.getInstance().putString("phone", telephone);


                    if (phoneText != null) {
                        phoneText.setText(UserLoginHelper.maskPhone(telephone));
                    }
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        setTitleText("账户安全");
        TextView tvGid = findViewById(R.id.tv_gid);
        phoneText = findViewById(R.id.tv_phone);
        // Concatenating with "" turns the gid into a string for setText.
        tvGid.setText("" + UserManager.getInstance().getGid());
        findViewById(R.id.rl_logout).setOnClickListener(this::onLogoutClick);
        findViewById(R.id.rl_bindphone).setOnClickListener(this::onBindPhoneClick);
    }


    private void openChangePhone() {
        ARouter.getInstance().build("/personal/changephone").navigation(this);
    }

    @SensorsDataInstrumented
    private void onLogoutClick(View view) {
        openLogoutExplain();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBindPhoneClick(View view) {
        openChangePhone();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Finishing right after navigating removes this screen, so going back from the explanation
     * does not return here.
     */
    private void openLogoutExplain() {
        ARouter.getInstance().build("/personal/logoutexplain").navigation(this);
        finish();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean trackBean = new AppViewScreenBean();
        trackBean.set$title("账号管理");
        trackBean.setPage_type("其他");
        trackBean.setBusiness_module("用户中心");

        return new JSONObject(JSON.toJSONString(trackBean, true));
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/live/personalmanagement?id=9000037";
    }

    @Subscribe
    @Override
    public void logoutAccount(LogoutSuccessEvent logoutSuccessEvent) {
        //登出成功
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        // initView must run before the first onResume, so that phoneText is set when initData's
        // response arrives.
        initView();
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume means a number changed on the change-phone screen shows when
        // the user returns here.
        super.onResume();
        initData();
    }
}
