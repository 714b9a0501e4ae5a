package com.example.module_unimp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.user.UserManager;

/**
 * Runs in the app, on a mini program's behalf, what DramerexModule asks by "eventType", and answers it through the
 * result: "loginStatus" (whether the user is signed in; the sign-in screen opens if not), "getAccountInfo" (the
 * token and device id), "quickPayment" (payment is not served here: it answers cancelled) and "share" (closes).
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String eventType = getIntent().getStringExtra("eventType");
        Intent result = new Intent();
        if ("loginStatus".equals(eventType)) {
            boolean login = UserManager.getInstance().isLogin();
            if (!login) {
                ARouter.getInstance().build("/user/login").navigation(this);
            }
            result.putExtra("loginStatus", login);
            setResult(RESULT_OK, result);
        } else if ("getAccountInfo".equals(eventType)) {
            result.putExtra("token", UserManager.getInstance().getToken());
            result.putExtra("deviceId", UserManager.getInstance().getDeviceId());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
