/*
 * Shows the order page for a rights package and runs its payment. initData loads the price and
 * coupons, preselects the coupon with the largest discount and fills the price views, and
 * selectCoupon recomputes the total when the choice changes. The pay button (with the agreement
 * toggle on) creates an order: a paid order opens PayDialog, and a free one either goes to the
 * success route or, when a model extra is present, is confirmed by a delayed order-result query. A
 * payment-success event on RxBus starts the same query. couponId, payAmount and orderNo are the
 * state that links these steps.
 */
package com.dramerex.rightspackage.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.mine.response.MyPlatformOrderResponse;
import com.dramerex.data.platform.response.ServerOrderDetailResponse;
import com.dramerex.data.rightspackage.response.OrderResultRespnse;
import com.dramerex.data.rightspackage.response.RegistPackageResponse;
import com.dramerex.data.rightspackage.response.RightsOrderResponse;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.RightsOrderInfo;
import com.dramerex.lib_coremodel.dialog.PayDialog;
import com.dramerex.lib_coremodel.events.PaySurcessListener;
import com.dramerex.lib_coremodel.events.RightsPayColseListener;
import com.dramerex.lib_coremodel.events.UpdateOrderSuccessListener;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.rights.api.RightsApiClient;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.CouponSelectDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened through ARouter at this path with the extras read in readIntentExtras. Automatic
 * page-view tracking is excluded, so trackOrderPageView reports the view once the order data has
 * arrived.
 */
@Route(path = "/app/rightspackageorder")
@SensorsDataIgnoreTrackAppViewScreen
public class RightsOrderActivity extends BaseBarActivity implements PaySurcessListener {

    private TextView titleView;
    private TextView priceView;
    private TextView couponDiscountView;
    private TextView originalPriceView;
    private TextView couponDiscountSummaryView;
    private TextView finalPriceView;
    private RelativeLayout couponLayout;

    /**
     * Identifies the package in both the order-page request and order creation; 0 when the caller
     * passes no extra.
     */
    private int cardId;
    private int openId;
    private String title;
    private Double price;
    /**
     * Stays -1 when no coupon applies, either because none were returned or because position 0 was
     * chosen; otherwise it holds the chosen coupon's id, which is sent with createPackageOrder.
     */
    private int couponId = -1;
    /**
     * Once loaded, index 0 is the inserted no-coupon entry and the server's coupons follow, so
     * server index i becomes list index i + 1.
     */
    private List<RightsOrderResponse.Coupons> coupons;
    /**
     * A non-empty value sends free orders and confirmed payments through the polled flow that ends
     * in handleOrderResult.
     */
    private String model;


    /**
     * 99 selects changeOrderModel in handleOrderResult; any other value, including the default 0,
     * selects submitOpenShop.
     */
    private int orderType;
    private String applyId;
    private String worksheetId;
    /**
     * Set only from the createPackageOrder response; while it is empty, payment-success events are
     * ignored.
     */
    private String orderNo;
    private String openType;
    private String key;
    /**
     * The amount after the chosen coupon, rounded to cents. PayDialog shows it and the platform
     * calls receive it as a string.
     */
    private Double payAmount;
    private String origin;
    /**
     * These three extras only supply tracking tags, and only the first non-null one is used, in
     * this order.
     */
    private RegistPackageResponse packageResponse;
    private ServerOrderDetailResponse orderDetail;
    private MyPlatformOrderResponse.PlatformOrderBean platformOrder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rights_order);
        readIntentExtras();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    /**
     * Registers with RxBus so onPaySurcessListener can receive events; onDestroy unregisters.
     * Missing int extras default to 0, and missing strings or serializables are null.
     */
    private void readIntentExtras() {
        RxBus.getInstance().register(this);
        cardId  = getIntent().getIntExtra("cardId",0);
        openId  = getIntent().getIntExtra("openId",0);
        orderType  = getIntent().getIntExtra("orderType",0);
        applyId  = getIntent().getStringExtra("applyId");
        worksheetId  = getIntent().getStringExtra("worksheetId");
        model  = getIntent().getStringExtra("model");
        openType  = getIntent().getStringExtra("openType");
        key  = getIntent().getStringExtra("key");
        origin  = getIntent().getStringExtra("origin");
        packageResponse  = (RegistPackageResponse)getIntent().getSerializableExtra("packageresponse");
        orderDetail  = (ServerOrderDetailResponse)getIntent().getSerializableExtra("orderData");
        platformOrder  = (MyPlatformOrderResponse.PlatformOrderBean)getIntent().getSerializableExtra("myorderresponse");
    }

    private void initView() {
        initTitleBar();
        setBarTitle("提交订单");

        titleView = findViewById(com.dramerex.lib_common.R.id.tv_title);
        priceView = findViewById(R.id.tv_price);
        couponDiscountView = findViewById(R.id.tv_youhui);
        originalPriceView = findViewById(R.id.tv_bottom_price);
        couponDiscountSummaryView = findViewById(R.id.tv_yhj);
        finalPriceView = findViewById(R.id.tv_zf);
        TextView payBtn = findViewById(com.pelvador.uilibs.R.id.tv_post);
        couponLayout = findViewById(R.id.rl_quan);

        // Each click handler performs its action first and then reports the click to the analytics
        // helper.
        couponLayout.setOnClickListener(this::onCouponLayoutClick);
        payBtn.setOnClickListener(this::onPayClick);
        findViewById(R.id.tv_xy).setOnClickListener(this::onFilterClick);
        ImageView agreeToggle = findViewById(R.id.iv_choose);
        agreeToggle.setOnClickListener(v -> onAgreeToggleClick(agreeToggle, v));
        findViewById(R.id.img_agree).setVisibility(View.GONE);
    }

    @SensorsDataInstrumented
    private void onCouponLayoutClick(View view) {
        showCouponDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPayClick(View view) {
        startPayment();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFilterClick(View view) {
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", UrlConfig.orderProtocolUrl)
                .navigation(RightsOrderActivity.this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Starts true, so paying is allowed until the user switches the toggle off; startPayment
     * refuses while it is false.
     */
    private boolean agreed = true;

    @SensorsDataInstrumented
    private void onAgreeToggleClick(ImageView view, View toggleView) {
        agreed = !agreed;
        if (agreed) {
            view.setImageResource(R.mipmap.btn_act_select_select);
        } else {
            view.setImageResource(R.mipmap.btn_act_select_normal);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(toggleView);
    }

    private void initData() {
        // The response supplies the price, title and coupons that selectCoupon and startPayment
        // later depend on. A null response leaves the views empty and coupons null.
        RightsApiClient.getInstance().getRightsPackageOrder(origin,cardId,new HttpCallBack<RightsOrderResponse>() {
            @Override
            public void onResponse(RightsOrderResponse orderResponse, int code) {
                if(orderResponse != null){
                    trackOrderPageView(orderResponse);
                    dismissLoadingDialog();
                    title = orderResponse.getTitle();
                    titleView.setText(title);

                    price = orderResponse.getPrice();
                    // A non-null app price overrides the base price for everything that follows.
                    if(orderResponse.getAppPrice() != null){
                        price = orderResponse.getAppPrice();
                    }
                    // Without coupons this stays the full price; the coupon branch replaces it
                    // with the discounted total.
                    payAmount = price;
                    String priceStr = "￥" + String.valueOf(price);
                    priceView.setText(priceStr);
                    originalPriceView.setText(priceStr);

                    coupons = orderResponse.getCoupons();
                    if(coupons !=null && coupons.size() > 0){
                        couponLayout.setVisibility(View.VISIBLE);
                        double discount = 0.0;
                        double discountPrice = 0.0;
                        for(int i = 0;i<coupons.size();i++){
                            // The local variable shadows the field, so the field is reached
                            // through RightsOrderActivity.this.
                            RightsOrderResponse.Coupons coupons = RightsOrderActivity.this.coupons.get(i);
                            // The first coupon seeds the maximum; selectedCouponIndex keeps its
                            // initial 1, which is that coupon's position once the no-coupon entry
                            // is inserted.
                            if(i == 0){
                                discount = coupons.getDiscountPrice();
                                couponId = coupons.getId();
                            }else if(coupons.getDiscountPrice() > discount){
                                // i + 1 accounts for the entry inserted at index 0 later. The
                                // strict comparison keeps the earliest of equal discounts:
                                // discounts 3, 5, 5 select server index 1, list index 2.
                                selectedCouponIndex = i + 1;
                                discount = coupons.getDiscountPrice();
                                couponId = coupons.getId();

                            }
                        }
                        String couponStr = "-￥" + discount;
                        couponDiscountView.setText(couponStr);
                        couponDiscountSummaryView.setText(couponStr);
                        discountPrice = price - discount;
                        if(discountPrice < 0){
                            discountPrice = 0.00;
                        }else{
                            // Rounds to cents to hide floating-point noise: price 10.0 with
                            // discount 3.3 gives round(670.0) / 100 = 6.7.
                            discountPrice =  Math.round(discountPrice * 100) / 100d;
                        }
                        payAmount = discountPrice;
                        finalPriceView.setText("￥"+discountPrice);
                        // first entry lets the user pay without a coupon
                        RightsOrderResponse.Coupons defaultCoupon = new RightsOrderResponse.Coupons();
                        defaultCoupon.setTitle("不使用优惠券");
                        coupons.add(0, defaultCoupon);
                    }else{
                        // With no coupons, couponId stays -1 and payAmount keeps the full price.
                        couponLayout.setVisibility(View.GONE);
                        couponDiscountView.setText("￥0");
                        couponDiscountSummaryView.setText("￥0");
                        finalPriceView.setText(priceStr);
                    }
                }
            }
        });

    }


    /**
     * Both return null; the page view for this screen is sent by trackOrderPageView.
     */
    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    /**
     * Builds the page-view event from the order response, adds tags from whichever package extra
     * is present, and sends it to SensorsDataAPI.
     */
    private void trackOrderPageView(RightsOrderResponse orderResponse) {
        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            appViewScreenBean.set$title("提交订单");
            appViewScreenBean.setBusiness_module("星河会员");
            appViewScreenBean.setPage_type("提交订单页");
            appViewScreenBean.setItem_title(orderResponse.getTitle());
            appViewScreenBean.setItem_type("cardbag");
            appViewScreenBean.setItem_id(orderResponse.getId() + "");
            if(packageResponse != null){
                List<RegistPackageResponse.TagDto> tags = packageResponse.getTagDtoList();
                if(tags != null){
                    // Names and keys go into parallel arrays, so index i of each describes the
                    // same tag.
                    String[] itemTags = new String[tags.size()];
                    String[] itemTagKey = new String[tags.size()];
                    for (int i = 0; i < tags.size(); i++) {
                        RegistPackageResponse.TagDto tagDto = tags.get(i);
                        itemTags[i] = tagDto.getTagName();
                        itemTagKey[i] = tagDto.getTagKey();
                    }
                    appViewScreenBean.setItem_tag_key(itemTagKey);
                    appViewScreenBean.setItem_tag(itemTags);
                }
            }else if(orderDetail != null){
                List<ServerOrderDetailResponse.Tag> tags = orderDetail.getInvestmentTags();
                if(tags != null){
                    String[] itemTags = new String[tags.size()];
                    String[] itemTagKey = new String[tags.size()];
                    for (int i = 0; i < tags.size(); i++) {
                        ServerOrderDetailResponse.Tag tagDto = tags.get(i);
                        itemTags[i] = tagDto.getName();
                        itemTagKey[i] = tagDto.getKey();
                    }
                    appViewScreenBean.setItem_tag_key(itemTagKey);
                    appViewScreenBean.setItem_tag(itemTags);
                }
            }else if(platformOrder != null){
                List<MyPlatformOrderResponse.Tags> tags = platformOrder.getInvestmentTags();
                if(tags != null){
                    String[] itemTags = new String[tags.size()];
                    String[] itemTagKey = new String[tags.size()];
                    for (int i = 0; i < tags.size(); i++) {
                        MyPlatformOrderResponse.Tags tagDto = tags.get(i);
                        itemTags[i] = tagDto.getName();
                        itemTagKey[i] = tagDto.getKey();
                    }
                    appViewScreenBean.setItem_tag_key(itemTagKey);
                    appViewScreenBean.setItem_tag(itemTags);
                }
            }
            appViewScreenBean.set$screen_name("com.dramerex.rightspackage.controller.activity.RegistRightsPackageActivity");
            // The bean is serialised with fastjson and parsed into an org.json object for the SDK.
            // A JSONException is only printed, and no view is sent.
            SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(appViewScreenBean, true)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates the order with the current couponId and branches on the price the server returns.
     */
    private void startPayment() {
        if (!agreed) {
            ToastUtils.showToast("请勾选同意后再支付");
            return;
        }

        //获取订单号
        showLoadingDialog();
        // couponId is -1 here when no coupon is chosen.
        RightsApiClient.getInstance().createPackageOrder(origin,couponId,cardId, worksheetId,
                null, new HttpCallBack<RightsOrderInfo>() {
                    @Override
                    public void onResponse(RightsOrderInfo data, int code) {
                        dismissLoadingDialog();
                        if (data != null) {

                            Double price = data.getPrice();
                            // The server price, not payAmount, chooses the path: null or exactly
                            // 0.0 is treated as free.
                            if(price != null && price != 0.0d){
                                orderNo = data.getOrderNo();
                                // The dialog shows the locally computed payAmount. When payAmount
                                // is null, no dialog opens and the order number is only stored.
                                if (payAmount != null) {
                                    PayDialog payDialog = new PayDialog(RightsOrderActivity.this, true);
                                    payDialog.showConfirmPay(String.valueOf(payAmount), data, null);
                                }
                            }else{
                                // free order: with a model the result is polled, otherwise it is done
                                if(!TextUtils.isEmpty(model)){
                                    orderNo = data.getOrderNo();
                                    scheduleOrderQuery();
                                }else{
                                    // A free order without a model is complete at once, so the
                                    // page goes to the success route and closes.
                                    ARouter.getInstance().build("/app/rightsordersuccess")
                                            .navigation(RightsOrderActivity.this);
                                    finish();
                                }
                            }
                        }
                    }
                });


    }


    /**
     * Receives payment-success events posted on RxBus. The orderNo check limits it to after this
     * page has created an order.
     */
    @Override
    @Subscribe
    public void onPaySurcessListener(PaySurcessListener.PaySurcessEvent paySurcessEvent) {
        if(!TextUtils.isEmpty(orderNo)){
            showLoadingDialog();
            scheduleOrderQuery();
        }
    }

    private void scheduleOrderQuery() {
        showLoadingDialog();
        // Waits 3 s before a single query so the server has time to record the payment. There is
        // no retry. A null or unsuccessful result only dismisses the dialog and shows a toast.
        new Handler().postDelayed(() -> queryOrderResult(), 3000);
    }

    /**
     * Runs after the delay from scheduleOrderQuery. On success it either finishes through the
     * success route or, with a model, hands the result to handleOrderResult.
     */
    private void queryOrderResult() {
        RightsApiClient.getInstance().getOrderResult(orderNo, new HttpCallBack<OrderResultRespnse>() {
            @Override
            public void onResponse(OrderResultRespnse responseData, int code) {
                if (responseData != null && responseData.isSuccess()) {
                    if(!TextUtils.isEmpty(model)){
                        handleOrderResult(responseData);
                    }else{
                        ARouter.getInstance().build("/app/rightsordersuccess")
                                .navigation(RightsOrderActivity.this);
                        // Tells other subscribers that the rights payment flow has closed.
                        RxBus.getInstance().post(new RightsPayColseListener.RightsPayCloseEvent());
                        dismissLoadingDialog();
                        finish();
                    }
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showToast("下单失败");
                }
            }
        });
    }

    /**
     * Reports the paid record to the platform and then opens the post-success route. applyId must
     * parse as an int, or Integer.valueOf throws NumberFormatException.
     */
    private void handleOrderResult(OrderResultRespnse responseData) {
        final int recordId = responseData.getRecordId();
        if (orderType == 99) {
            PlatformApi.getInstance().changeOrderModel(Integer.valueOf(applyId), "" + payAmount, model, "" + recordId, cardId, new HttpCallBack<String>() {
                @Override
                public void onResponse(String s, int i) {
                    // This branch continues to the success route whatever string the call returns.
                    dismissLoadingDialog();
                    ARouter.getInstance().build("/app/postsucess")
                            .withString("key", key)
                            .withString("openType", openType)
                            .withInt("requestId", Integer.valueOf(applyId))
                            .navigation(RightsOrderActivity.this);
                    RxBus.getInstance().post(new RightsPayColseListener.RightsPayCloseEvent());
                    RxBus.getInstance().post(new UpdateOrderSuccessListener.UpdateOrderSuccessEvent());
                    finish();
                }
            });
        } else {
            PlatformApi.getInstance().submitOpenShop(Integer.valueOf(applyId), model, "" + payAmount, cardId, recordId, "",new HttpCallBack<String>() {
                @Override
                public void onResponse(String s, int i) {
                    // Only a non-empty response string continues; an empty one leaves the page and
                    // its loading dialog as they are.
                    if (!TextUtils.isEmpty(s)) {
                        ARouter.getInstance().build("/app/postsucess")
                                .withString("key",key)
                                .withString("openType",openType)
                                .withInt("requestId",Integer.valueOf(applyId))
                                .navigation(RightsOrderActivity.this);
                        RxBus.getInstance().post(new RightsPayColseListener.RightsPayCloseEvent());
                        RxBus.getInstance().post(new UpdateOrderSuccessListener.UpdateOrderSuccessEvent());
                        dismissLoadingDialog();
                        finish();
                    }
                }
            });
        }
    }

    private void showCouponDialog() {
        // Before data loads coupons is null, so taps do nothing. The size check keeps the
        // preselected index inside the list.
        if(coupons != null && coupons.size() > selectedCouponIndex){
            CouponSelectDialog couponSelectDialog = new CouponSelectDialog(this, coupons,
                    selectedCouponIndex);
            couponSelectDialog.show();
        }
    }


    /**
     * Position within coupons including the no-coupon entry; 1 is the first server coupon.
     */
    private int selectedCouponIndex = 1;

    /**
     * Applies the coupon at a position in the list that includes the no-coupon entry; positions
     * past its end are ignored. Position 0 clears couponId to -1 and restores the full price.
     */
    public void selectCoupon(int position) {
        if(coupons != null && coupons.size() > position){
            selectedCouponIndex = position;
            if (position == 0) {
                couponId = -1;
                couponDiscountView.setText("-￥0");
                couponDiscountSummaryView.setText("-￥0");
                // Only rounds the price to cents, e.g. 19.9 stays 19.9, because no discount
                // applies.
                double finalCost = Math.round(price * 100) / 100d;
                payAmount = finalCost;
                finalPriceView.setText("￥" + finalCost);
            } else {
                RightsOrderResponse.Coupons coupons = this.coupons.get(position);
                String couponStr = "-￥" +coupons.getDiscountPrice();
                couponId = coupons.getId();
                couponDiscountView.setText(couponStr);
                couponDiscountSummaryView.setText(couponStr);

                // As in the initial calculation, the result is clamped at zero. For example, price
                // 5 with a discount of 8 gives 0.0.
                double finalCost = Math.max(0d, Math.round((price - coupons.getDiscountPrice()) * 100) / 100d);
                payAmount = finalCost;
                finalPriceView.setText("￥" + finalCost);
            }
        }

    }
}
