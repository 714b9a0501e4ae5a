/*
 * Transparent routed screen that shares a title, content, detail link, image and play URL to
 * Weibo, then closes. onCreate registers with the Weibo SDK, reads the intent extras and finishes
 * if the title, detail URL or image URL is missing. An http image URL is downloaded with the
 * shared OkHttp client and scaled; otherwise the app icon is used. In both cases,
 * ShareMessageBuilder builds the message from a ShareWithBitmap, and it is sent on the UI thread.
 * The SDK's result comes back through onActivityResult to the WbShareCallback methods, each of
 * which shows a toast and finishes. onResume and onStop measure the page stay.
 */
package com.dramerex.lib_coremodel.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dramerex.lib_common.utils.BitmapUtil;
import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.share.ShareMessageBuilder;
import com.dramerex.lib_coremodel.share.model.ShareWithBitmap;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * 微博跳转中转页
 */

@Route(path = "/coremodel/weiboshare")
@SensorsDataIgnoreTrackAppViewScreen
public class WBShareActivity extends Activity implements WbShareCallback, IIgnoreAutoTrace {

    /**
     * Set in registerWeibo. onActivityResult checks it for null before handing results to it.
     */
    private IWBAPI weiboApi;
    private String title;
    private String content;
    private String detailUrl;
    private String imageUrl;
    private String playUrl;
    /**
     * Epoch seconds at the latest onResume, reported as the start of the stay in onStop.
     */
    private long startTime;
    /**
     * Written on the OkHttp callback thread and read on the UI thread when the message is built.
     */
    private Bitmap bitmap;

    /**
     * enqueue runs the callback on an OkHttp background thread, so sending goes through
     * postShareOnUiThread. A network failure abandons the share and finishes the screen. A body
     * that does not decode to an image falls back to the app icon.
     */
    private void downloadImage(final String img) {
        Call httpCall = HttpClientManager.getInstance().getClient().newCall(new Request.Builder().url(img).build());
        httpCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("微博下载失败", "------------" + imageUrl);
                ToastUtils.showToastSafely("分享失败");
                finish();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                InputStream is = response.body().byteStream();
                bitmap = BitmapFactory.decodeStream(is);
                // Closes the response after decoding to release the connection.
                response.close();
                if (bitmap != null) {
                    // Scaled with BitmapUtil using 240 and 400 before sharing.
                    bitmap = BitmapUtil.scaleBitmap(bitmap, 240, 400);
                    postShareOnUiThread();

                    Log.e("downBitmap微博分享", "图片下载成功---" + bitmap);
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                    postShareOnUiThread();
                }

            }
        });
    }


    /**
     * Registers the app with the SDK using an app key, redirect URL and scope list. Only a
     * successful init is logged.
     */
    private void registerWeibo() {
        //注册APPKEY
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        weiboApi = WBAPIFactory.createWBAPI(this);
        weiboApi.registerApp(this, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
                Log.i("weiboregister", "onInitSuccess");
            }

            @Override
            public void onInitFailure(Exception e) {
            }
        });
    }

    /**
     * The cast holds only if ShareMessageBuilder returns a WeiboMultiMessage for a
     * ShareWithBitmap. summary is not passed, because ShareWithBitmap carries the text as content.
     */
    private void sendWeiboMessage() {
        WeiboMultiMessage message = (WeiboMultiMessage) ShareMessageBuilder.buildMessage(
                new ShareWithBitmap(title,content,detailUrl,imageUrl,playUrl,bitmap));
        weiboApi.shareMessage(this, message, false);
    }

    private void postShareOnUiThread() {
        runOnUiThread(() -> sendWeiboMessage());
    }

    /**
     * doResultIntent decodes the Weibo result and calls onComplete, onCancel or onError on this
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (weiboApi != null) {
            weiboApi.doResultIntent(data, this);
        }
    }

    @Override
    public void onComplete() {
        ToastUtils.showToast("分享成功");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.TRANSPARENT, 0.2f, true);
        registerWeibo();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        detailUrl = intent.getStringExtra("detialurl");
        imageUrl = intent.getStringExtra("imageurl");
        content = intent.getStringExtra("content");
        playUrl=intent.getStringExtra("playUrl");
        Log.e("微博分享", "playUrl------------" + playUrl);
        // The detail URL is read from the extra key "detialurl", so senders must use that
        // spelling. content and playUrl may be null, but a missing title, detail URL or image URL
        // closes the screen without sharing.
        if (title == null || detailUrl == null || imageUrl == null) {
            finish();
            return;
        }
        // Only URLs starting with "http" are downloaded, which includes https. An empty or local
        // path shares the app icon right away.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
            Log.e("微博分享", "下载------------" + imageUrl);
            downloadImage(imageUrl);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
            postShareOnUiThread();
        }
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast("分享取消");
        finish();
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToast("分享失败");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so the reported stay covers only the latest foreground period.
        startTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the stay with category otherLabel, page name "wbshare", the resume time, 0 and
        // the detail URL.
        DocumentDbHelper.reportPageStay(AnalyticsTracker.otherLabel, "wbshare", startTime, 0, detailUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Passes the new intent to the analytics helper. super is not called and setIntent is not
        // used, so getIntent still returns the original intent.
        PushAutoTrackHelper.onNewIntent(this,intent);
        Log.e("onNewIntent", "--------------------------");
    }
}
