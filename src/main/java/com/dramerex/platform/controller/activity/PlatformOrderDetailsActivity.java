/*
 * Shows the details of one service order that the caller passes in as serializable intent extras,
 * and sends a view-screen event for it by hand. onCreate reads the detail object "response", the
 * optional pricing object "orderInfo" and "requestId". It finishes at once when the detail is
 * missing and otherwise binds the views, then sends the tracking event. Automatic screen tracking
 * is turned off by the class annotation and both tracking overrides return null;
 * trackOrderDetailScreen builds and sends the event itself.
 */
package com.dramerex.platform.controller.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.platform.response.ServerOrderDetailResponse;
import com.dramerex.data.platform.response.ServerOrderResponse;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/serverdetailsec")
public class PlatformOrderDetailsActivity extends BaseBarActivity {


    /**
     * Does nothing when the clipboard service is unavailable or the text is null or empty, so the
     * toast appears only after a real copy.
     */
    private void copyToClipboard(String text) {
        ClipboardManager clip = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip != null && !TextUtils.isEmpty(text)) {
            clip.setText(text);
            ToastUtils.show("已复制到剪贴板");
        }
    }

    private void bindOrderDetails(ServerOrderDetailResponse response, ServerOrderResponse orderResponse) {
        setBarTitle("服务单详情");

        TextView tv_order = findViewById(R.id.tv_orderno);
        TextView tv_copy = findViewById(R.id.tv_copy);
        // The lambda captures the detail object, so the button copies the order number from the
        // same object that fills this screen.
        tv_copy.setOnClickListener(v -> onCopyClick(response, v));
        ImageView img_platform = findViewById(R.id.img_platform);
        TextView tv_platformname = findViewById(R.id.tv_platformname);
        TextView tv_name = findViewById(io.dcloud.base.R.id.tv_name);
        TextView tv_tel = findViewById(R.id.tv_tel);
        TextView tv_company = findViewById(R.id.tv_company);
        TextView tv_email = findViewById(R.id.tv_email);
        TextView tv_paytype = findViewById(R.id.tv_paytype);
        TextView tv_price = findViewById(R.id.tv_price);
        TextView tv_discount = findViewById(R.id.tv_discount);
        TextView tv_discountprice = findViewById(R.id.tv_discountprice);
        TextView tv_payprice = findViewById(R.id.tv_payprice);

        // With a null detail only the bar title is set and every view keeps its layout default.
        if (response != null) {

            tv_order.setText(response.getNo());
            String servicemode = response.getMode();
            if (!TextUtils.isEmpty(servicemode)) {
                img_platform.setVisibility(View.VISIBLE);
                // Each known mode picks its own icon; a non-empty mode not listed here leaves the
                // icon visible with whatever drawable the layout gives it.
                switch (servicemode) {
                    case "Guide":
                        img_platform.setImageDrawable(getResources().getDrawable(R.mipmap.platform_order_icon_zz));
                        break;
                    case "Recommend":
                        img_platform.setImageDrawable(getResources().getDrawable(R.mipmap.platform_order_icon_ls));
                        break;
                    case "Agent":
                        img_platform.setImageDrawable(getResources().getDrawable(R.mipmap.platform_order_icon_dl));
                        break;
                }
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                img_platform.setVisibility(View.INVISIBLE);
            }

            // Platform and area are joined as "name(area)", e.g. platform "Shop" with area "UK"
            // gives "Shop(UK)"; a null part appears as the text "null".
            tv_platformname.setText(response.getPlatform() + "(" + response.getArea() + ")");

            ServerOrderDetailResponse.ContactBean contact = response.getContact();
            // Contact fields are filled only when a contact is present; otherwise those views keep
            // their layout text.
            if (contact != null) {
                tv_name.setText(contact.getName());
                tv_tel.setText(contact.getTel());
                tv_company.setText(contact.getCompany());
                tv_email.setText(contact.getEmail());
            }


            // The pricing block is filled only when "orderInfo" was passed, and every amount is
            // shown with a ￥ prefix.
            if (orderResponse != null) {
                tv_paytype.setText("在线支付");
                tv_price.setText("￥" + orderResponse.getMarketPrice());
                tv_discount.setText("￥" + orderResponse.getDiscount());
                String couponprice = orderResponse.getCouponPrice();
                // A null or empty coupon price is shown as "￥0" instead of a bare currency sign.
                if (TextUtils.isEmpty(couponprice)) {
                    tv_discountprice.setText("￥0");
                } else {
                    tv_discountprice.setText("￥" + couponprice);

                }
                tv_payprice.setText("￥" + orderResponse.getPrice());

            }
        }

    }

    @SensorsDataInstrumented
    private void onCopyClick(ServerOrderDetailResponse response, View v) {

        copyToClipboard(response.getNo());

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_order_details);

        ServerOrderDetailResponse response = (ServerOrderDetailResponse) getIntent()
                .getSerializableExtra("response");
        ServerOrderResponse orderResponse = (ServerOrderResponse) getIntent()
                .getSerializableExtra("orderInfo");

        int requestId = getIntent().getIntExtra("requestId", 0);
        // Without the detail there is nothing to show, so the screen closes before any view is
        // bound or any event is sent.
        if (response == null) {
            this.finish();

            return;
        }
        bindOrderDetails(response, orderResponse);
        trackOrderDetailScreen(response, requestId);
    }


    private void trackOrderDetailScreen(ServerOrderDetailResponse response, int requestId) {
        // Built outside the try block; response is non-null here because onCreate returns early
        // otherwise.
        String[] item_tag = new String[]{
                response.getPlatform()
        };
        String[] item_tag_key = new String[]{
                response.getPlatformKey()
        };
        // Any exception while building or sending the event is printed and the event is dropped;
        // the screen itself is not affected.
        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            appViewScreenBean.set$title("服务单二级详情页");
            appViewScreenBean.setBusiness_module("雨果会员");
            appViewScreenBean.setPage_type("服务单二级详情");
            appViewScreenBean.setItem_title(response.getPlatform());
            appViewScreenBean.setItem_type("platform_open_shop");
            appViewScreenBean.setService_id(requestId + "");
            appViewScreenBean.setItem_tag(item_tag);
            appViewScreenBean.setItem_tag_key(item_tag_key);
            appViewScreenBean.setChild_title(response.getArea());
            appViewScreenBean.setItem_create_time(DateUtils.parseToMillis(response.getCreateTime()));

            // The screen name is set in the properties because trackViewScreen below is given a
            // null url.
            appViewScreenBean.set$screen_name(PlatformOrderDetailsActivity.class.getName());

            JSONObject mapParams = new JSONObject(JSON.toJSONString(appViewScreenBean, true));
            SensorsDataAPI.sharedInstance().trackViewScreen(null, mapParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getScreenUrl() {
        // Both overrides return null; this screen's page data goes out through
        // trackOrderDetailScreen instead.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
