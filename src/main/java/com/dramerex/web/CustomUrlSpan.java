/*
 * Makes a text span clickable, sending links with a web or app scheme to a routing filter page and
 * drawing the span orange without an underline.
 */
package com.dramerex.web;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomUrlSpan extends ClickableSpan {
    private String url;
    private Context context;

    public CustomUrlSpan(Context context,String url) {
        this.context= context;
        this.url = url;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(@NonNull View widget) {
        Log.e("CustomUrlSpan","click-----" + url);
        if (url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("dramerexApp://")||url.startsWith("cifnewsapp://")) {

            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl",url)
                    .navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#FE6D00"));
        ds.setUnderlineText(false);
    }

}
