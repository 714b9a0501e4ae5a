/*
 * Hosts the mine page by adding a MineFragment into its container. It listens on the event bus
 * from onCreate until onDestroy. Clear-cache events empty the image loader's memory and disk
 * caches, and push events switch HMS push on or off. Automatic view-screen tracking is turned off
 * for this activity, and both tracking hooks return null.
 */
package com.dramerex.mine.controller.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.events.ClearCacheListener;
import com.dramerex.lib_coremodel.events.HuaWeiPushOpenListener;
import com.dramerex.mine.fragment.MineFragment;
import com.example.dramerex.R;
import com.huawei.hms.push.HmsMessaging;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/mine/minehome")
public class MineHomeActivity extends BaseActivity implements ClearCacheListener, HuaWeiPushOpenListener {


    /**
     * 开关华为推送
     *
     * @param isOpen 是否开启
     */
    private void updatePushState(boolean isOpen) {
        if (isOpen) {
            // Turning push on or off runs asynchronously; each outcome is only logged, so a
            // failure leaves the push state unchanged without telling the user.
            HmsMessaging.getInstance(this).turnOnPush().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.i("HuaWeiPush", "turnOnPush Complete");
                } else {
                    Log.e("HuaWeiPush", "turnOnPush failed: ret=" + task.getException().getMessage());
                }
            });
        } else {
            HmsMessaging.getInstance(this).turnOffPush().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.i("HuaWeiPush", "turnOffPush Complete");
                } else {
                    Log.e("HuaWeiPush", "turnOffPush failed: ret=" + task.getException().getMessage());
                }
            });

        }
    }

    /**
     * The fragment is added with commit, which schedules the transaction instead of running it
     * immediately.
     */
    private void initView() {
        MineFragment mineFragment = new MineFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //第一个参数是装fragment的容器;第二个参数是你的fragment
        fragmentTransaction.add(R.id.fra_mine, mineFragment);
        //注意一点：不要忘了commit不然fragment不会显示在页面上
        fragmentTransaction.commit();
    }

    /**
     * Clears memory before disk, both through the shared application image loader.
     */
    @Subscribe
    @Override
    public void onClearCache(ClearCacheListener.ClearCacheEvent event) {
        DramerexApplication.getInstance().getImageLoder().clearMemoryCache();
        DramerexApplication.getInstance().getImageLoder().clearDiskCache();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_home);
        // 注册事件
        RxBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching an activity that has been destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Subscribe
    @Override
    public void openAndClose(HuaWeiPushOpenListener.HuaWeiPushOpenEvent event) {
        // The event's isOpen flag picks between turnOnPush and turnOffPush.
        updatePushState(event.isOpen());
    }

    /**
     * Returns null because the class annotation already excludes this screen from automatic view
     * tracking.
     */
    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
