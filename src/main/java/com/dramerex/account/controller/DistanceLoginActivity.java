package com.dramerex.account.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.dramerex.R;

/**
 * Opened by the response interceptor once the user has been signed out because the account signed
 * in elsewhere: shows the server's "message" (or a default notice) and offers to sign in again.
 */
@Route(path = "/app/distancelogin")
public class DistanceLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_login);
        String message = getIntent().getStringExtra("message");
        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(TextUtils.isEmpty(message) ? "您的账号已在其他设备登录，请重新登录" : message);
        findViewById(R.id.tv_relogin).setOnClickListener(v -> {
            ARouter.getInstance().build("/user/login").navigation(this);
            finish();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }
}
