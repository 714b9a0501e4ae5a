package com.dramerex.module_personal;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.LogoutSuccessListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.module_personal.dialog.VersionDebugDialog;

/**
 * 个人信息与设置: the signed-in user's avatar and name, account security, the in-app push switch
 * (the "OpenPushMessage" preference that the theme and live screens send the user here to turn on),
 * about, and signing out. A long press on "about" opens the environment switch, which finishes this
 * screen with exitApp for the home screen that opened it for result.
 */
@Route(path = "/account/information")
public class PersonalInformationActivity extends BaseBarActivity implements LogoutSuccessListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        setTitleText("个人信息");
        CompoundButton pushSwitch = findViewById(R.id.switch_push);
        pushSwitch.setChecked(UserManager.getInstance().getBoolean("OpenPushMessage", true));
        pushSwitch.setOnCheckedChangeListener((button, checked) ->
                UserManager.getInstance().putBoolean("OpenPushMessage", checked));
        findViewById(R.id.rl_account).setOnClickListener(v ->
                ARouter.getInstance().build("/account/management").navigation(this));
        View about = findViewById(R.id.rl_about);
        about.setOnClickListener(v -> ARouter.getInstance().build("/personal/aboutcifnews").navigation(this));
        about.setOnLongClickListener(v -> {
            new VersionDebugDialog(this).show();
            return true;
        });
        findViewById(R.id.tv_exit_login).setOnClickListener(v -> exitLogin());
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserManager user = UserManager.getInstance();
        boolean login = user.isLogin();
        ((TextView) findViewById(R.id.tv_nickname)).setText(login ? user.getNickName() : "未登录");
        Glide.with(this).load(login ? user.getHeadImgUrl() : null).placeholder(R.drawable.ic_gf_default_photo)
                .into((ImageView) findViewById(R.id.img_avatar));
        findViewById(R.id.tv_exit_login).setVisibility(login ? View.VISIBLE : View.GONE);
    }

    /** Tells the server, then clears the session here and tells the open screens. */
    private void exitLogin() {
        CoreApi.getInstance().exitLogin(new HttpCallBack<String>() {
            @Override
            public void onResponse(String response, int id) {
                UserManager.getInstance().logout();
                RxBus.getInstance().post(LoginStateChangeListener.LoginState.LOGINEXIT);
                finish();
            }
        });
    }

    @Subscribe
    @Override
    public void logoutAccount(LogoutSuccessEvent event) {
        // The account was closed from the account-security screens.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }
}
