package com.example.cifnews.ddshare;

import android.app.Activity;
import android.os.Bundle;

import com.dramerex.lib_common.utils.ToastUtils;

/**
 * DingTalk share (/app/dingdingshare), opened by ShareLauncher with the ShareSimple to send as "shareMsg". Stand-in:
 * DingTalk's SDK is not served and DingTalk is not installed here, so the screen gives the SDK's not-installed answer
 * and closes.
 */
public class DDShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.show("未安装钉钉");
        finish();
    }
}
