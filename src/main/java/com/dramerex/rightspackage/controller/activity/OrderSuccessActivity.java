/*
 * Shows the payment-success page for either a rights package (pageType 0, the default) or a
 * service order (pageType 1), both read from intent extras. pageType drives three things: the
 * analytics module and item fields, the done button's label, and where that button navigates
 * before the page closes. The back control only finishes the page.
 */
package com.dramerex.rightspackage.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付成功页
 */
@Route(path = "/app/rightsordersuccess")
public class OrderSuccessActivity extends BaseBarActivity {

    /**
     * Used only as the orderNo for the service order details route; it is null if the extra is
     * missing.
     */
    private String serviceNo;
    private int pageType; //0: 权益包，1:服务
    /**
     * Comes from a serializable extra and may be null, so getTrackProperties checks it before
     * reading the product id.
     */
    private ServiceOrderResponse serviceOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_order_success);
        serviceNo = getIntent().getStringExtra("serviceNo");
        pageType = getIntent().getIntExtra("pageType", 0);
        serviceOrder = (ServiceOrderResponse) getIntent().getSerializableExtra("serviceOrder");
        initView();
    }

    @Override
    public String getScreenUrl() {
        return "com.dramerex.rightspackage.controller.activity.OrderSuccessActivity";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean screenBean = new AppViewScreenBean();
        screenBean.set$title("支付成功页");

        // Any pageType other than 1 is tracked as a rights package.
        if (pageType == 1) {//服务
            screenBean.setBusiness_module("找服务");
            screenBean.setItem_type("product");
            if (serviceOrder != null) {
                ServiceOrderResponse.ProductInfoBean productInfoBean = serviceOrder.getProductInfo();
                if (productInfoBean != null) {
                    // Concatenating with an empty string turns the numeric product id into the
                    // string field.
                    screenBean.setItem_id(productInfoBean.getId() + "");
                }
            }
        } else {
            screenBean.setBusiness_module("青禾会员");
            screenBean.setItem_type("cardbag");
        }

        screenBean.setPage_type("支付成功页");

        return new JSONObject(JSON.toJSONString(screenBean, true));
    }


    private void initView() {
        setBarTitle("完成支付");

        // The back view comes from the shared UI library's resources, not the app's layout
        // package.
        findViewById(R.id.tv_back).setOnClickListener(this::onBackClicked);
        TextView btn_right = findViewById(com.example.dramerex.R.id.tv_done);
        if (pageType == 1) {
            // The label is changed only for services; for rights packages the layout's own text is
            // kept.
            btn_right.setText("查看订单");
        }
        btn_right.setOnClickListener(v -> onViewOrderClicked(v));
    }

    @SensorsDataInstrumented
    private void onViewOrderClicked(View v) {
        navigateAfterPayment();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        closePage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void closePage() {

        //用户手动关闭界面
        finish();
    }

    private void navigateAfterPayment() {

        // A pageType other than 0 or 1 navigates nowhere but still finishes the page.
        if (pageType == 0) {//权益包
            ARouter.getInstance().build("/app/myrights").navigation(OrderSuccessActivity.this);
        } else if (pageType == 1) {//服务
            ARouter.getInstance().build("/app/service/orderdetails").withString("orderNo", serviceNo).navigation(this);
        }


        // Finishing after navigation means that going back from the next page does not return to
        // this success page.
        finish();


    }


}
