/*
 * Confirms a submitted platform request. onCreate reads the platform "key" and "requestId" extras,
 * sets the bar title and posts a PlatformAddSuccessEvent on RxBus for other subscribers. The two
 * public button handlers open either the platform detail or the service order screen, and both
 * close this screen afterwards.
 */
package com.dramerex.platform.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.events.PlatformAddSuccessListener;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册成功
 */

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/postsucess")
public class RegistSucessActivity extends BaseBarActivity {

    /**
     * Taken from the "key" extra; may be null, in which case goPlatform opens nothing.
     */
    private String platformKey;
    /**
     * Defaults to 0 when the extra is missing and is passed on unchanged by lookService.
     */
    private int requestId;

    private void initView(){
        setBarTitle("提交成功");
    }

    private void publishAddSuccess() {
        RxBus.getInstance().post(new PlatformAddSuccessListener.PlatformAddSuccessEvent());
    }

    @Override

    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean properties = new AppViewScreenBean();
        properties.set$title("提交成功");
        properties.setPage_type("详情页");
        // The platform key, not a display name, is reported as the item title.
        properties.setItem_title(platformKey);
        properties.setItem_type("platform_open_shop");
        properties.setBusiness_module("雨果会员");
        String json = JSON.toJSONString(properties, true);
        return new JSONObject(json);
    }


    @Override
    public String getScreenUrl() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_sucess);

        platformKey = getIntent().getStringExtra("key");
        requestId = getIntent().getIntExtra("requestId", 0);

        initView();

        // Posted each time onCreate runs, including when the activity is recreated.
        publishAddSuccess();
    }
    public void goPlatform(View v){
        // Navigation needs a key; without one the button only closes the screen.
        if (!TextUtils.isEmpty(platformKey)){
            ARouter.getInstance().build("/app/platformdetial")
                    .withString("key",platformKey)
                    .navigation(this);
        }
        this.finish();
    }

    public void lookService(View v){
        ARouter.getInstance().build("/app/serverdetailshome")
                .withInt("requestId", requestId)
                .navigation(this);
        this.finish();
    }
}
