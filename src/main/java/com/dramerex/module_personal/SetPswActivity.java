/*
 * Lets the user set a login password by typing it twice and sending it through
 * UserInfoRepository2. onClick checks the two fields in order (new password present, 6 to 12
 * characters, confirmation present, both equal) and only then calls submitPassword. On success the
 * callback shows a toast, posts a SetPswSuccessEvent on RxBus for other subscribers, and closes
 * the screen. A rejected request shows the server message and leaves the screen open with the
 * typed values.
 */
package com.dramerex.module_personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.http.ok3.entity.HttpResponse;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.OkhttpResponse;
import com.dramerex.lib_coremodel.events.SetPswSuccessListener;
import com.dramerex.module_personal.repository.UserInfoRepository2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/personal/setpsw")
public class SetPswActivity extends BaseBarActivity implements View.OnClickListener {

    private EditText newPswEdit;
    private EditText confirmPswEdit;

    private void initView() {
        setBarTitle("设置密码");
        newPswEdit = findViewById(R.id.editText2);
        confirmPswEdit = findViewById(R.id.editText3);
        // The submit view is the only view routed to this class's onClick, which still checks its
        // id.
        findViewById(R.id.signview).setOnClickListener(this);
    }

    private void submitPassword(String psw) {
        // Only onResponse is overridden, so transport errors get whatever default handling
        // HttpCallBack has.
        UserInfoRepository2.getInstance().setLoginPassword(psw, new HttpCallBack<HttpResponse<OkhttpResponse>>() {
            @Override
            public void onResponse(HttpResponse<OkhttpResponse> response, int requestUrlId) {
                if (response.isSuccess()) {
                    ToastUtils.showToast("密码设置成功");
                    // The event is posted before finish so subscribers hear of the new password
                    // even though this screen closes.
                    RxBus.getInstance().post(new SetPswSuccessListener.SetPswSuccessEvent());
                    finish();
                } else {
                    ToastUtils.showToast(response.getMsg());
                }
            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("设置密码");
        appViewScreenBean.setPage_type("其他");
        appViewScreenBean.setBusiness_module("用户中心");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.signview) {
            // Both inputs are trimmed, so surrounding spaces neither count toward the length nor
            // make the two entries differ.
            String psw = newPswEdit.getText().toString().trim();
            String confirmPsw = confirmPswEdit.getText().toString().trim();
            // Each early return reports the click to analytics itself, because returning skips the
            // report at the end of the method.
            if (TextUtils.isEmpty(psw)) {
                ToastUtils.showToast("密码不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Length is checked on the trimmed text: "abcde" (5) fails, "abcdef" (6) and any
            // 12-character entry pass, 13 characters fail.
            if (psw.length() < 6 || psw.length() > 12) {
                ToastUtils.showToast("请输入正确的密码格式");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(confirmPsw)) {
                ToastUtils.showToast("请再次输入密码");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Reached only with a valid first entry and a non-empty confirmation; a mismatch shows
            // a toast and keeps both fields as typed.
            if (psw.equals(confirmPsw)) {
                submitPassword(psw);
            } else {
                ToastUtils.showToast("两次密码不一致");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_set_psw_activity);
        initView();
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/personal/setpsw?id=9000009";
    }
}
