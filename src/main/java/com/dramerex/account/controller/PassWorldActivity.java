/*
 * Resolves a password string passed in the intent and shows the result in a dialog. The screen
 * finishes as soon as there is no password, the request fails, the response is null or the
 * activity is already gone; otherwise it finishes when the dialog is dismissed. When
 * "newAppVersionUser" is set, a result is stored before this, so the caller gets it back once the
 * screen finishes.
 */
package com.dramerex.account.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dramerex.app.request.AppRequestManager;
import com.dramerex.data.main.response.ResolveResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.main.controller.StartupPopupController;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.pelvador.uilibs.R;

import app.dialog.PasswordResolveDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/passworld")
@SensorsDataIgnoreTrackAppViewScreen
public class PassWorldActivity extends AppCompatActivity implements ScreenAutoTracker, IIgnoreAutoTrace {


    private String passwordStr;
    private boolean newAppVersionUser;

    private void showPasswordDialog() {

        // A null or empty password finishes the screen at once, with no request.
        if (!TextUtils.isEmpty(passwordStr)) {
            AppRequestManager.getInstance().resolvePassword(passwordStr, new HttpCallBack<ResolveResponse>() {
                private void onDialogDismiss(DialogInterface dialog) {
                    PassWorldActivity.this.finish();
                }

                @Override
                public void onResponse(ResolveResponse response, int id) {

                    // The dialog needs a live activity as its context, so a destroyed screen or a
                    // null response ends the screen instead.
                    if (response == null || PassWorldActivity.this.isDestroyed()) {
                        PassWorldActivity.this.finish();
                        return;
                    }

                    PasswordResolveDialog dialog = new PasswordResolveDialog(PassWorldActivity.this, response);
                    // Dismissing the dialog is what finishes the screen when the response
                    // succeeds.
                    dialog.setOnDismissListener(this::onDialogDismiss);

                    dialog.show();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    PassWorldActivity.this.finish();
                }
            });
        } else {
            PassWorldActivity.this.finish();
        }


    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {

        AppViewScreenBean bean = new AppViewScreenBean();
        bean.set$title("口令弹窗");


        bean.setPage_type("其他");
        bean.setBusiness_module("APP首页");

        String jsonString = JSON.toJSONString(bean, true);

        return new JSONObject(jsonString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update);

        passwordStr = getIntent().getStringExtra("passwordStr");
        newAppVersionUser = getIntent().getBooleanExtra("newAppVersionUser", false);
        if (newAppVersionUser) {
            // StartupPopupController.clipboardPasswordRequestCode is sent as the result code with
            // the flag in the data; the result reaches the caller only when this activity
            // finishes.
            setResult(StartupPopupController.clipboardPasswordRequestCode, new Intent().putExtra("newAppVersionUser", newAppVersionUser));
        }

        showPasswordDialog();

    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/account/distancelogin?id=9000090";
    }
}
