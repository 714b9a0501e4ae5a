/*
 * Binds rights-package orders in a recycler list, setting the status text and pay bar from the
 * payment status and the isShow flag, and wiring the cancel and pay buttons to network calls.
 * Paying a successful order opens its detail page; any other order starts a pay request, at most
 * one at a time across the whole adapter because of the shared enabled flag, and its result opens
 * a pay dialog on the current activity. A successful cancel shows a toast and posts an event on
 * the RxBus.
 */
package com.dramerex.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.mine.response.RightsOrderResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.RightsPackageOrderInfo;
import com.dramerex.lib_coremodel.dialog.PayDialog;
import com.dramerex.lib_coremodel.events.OrderCancelOrPayListener;
import com.dramerex.lib_coremodel.events.OrderPayTypeListener;
import com.dramerex.rights.api.RightsApiClient;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import okhttp3.Call;

public class RightsOrderAdapter extends BaseRecyclerAdapter<RightsOrderResponse.RightsOrder> {
    private Context context;
    /**
     * Shared by all rows, so while one pay request is pending, pay taps on every row are ignored.
     */
    private boolean enabled = true;
    public RightsOrderAdapter(Context context, List<RightsOrderResponse.RightsOrder> mData) {
        super(context, R.layout.item_rightsorder, mData);
        this.context=context;
        // Registers the text and icon the base adapter shows when there are no orders.
        setEmptyView("暂无订单信息", R.mipmap.icon_none_gray);
    }
    @Override
    protected void convert(ViewHolder holder, final RightsOrderResponse.RightsOrder item, int position) {
        TextView tvTitle=holder.getView(R.id.tv_ordertitle);
        TextView sm_tv_status=holder.getView(R.id.sm_tv_status);
        LinearLayout sm_linear_pay=holder.getView(R.id.sm_linear_pay);
        TextView sm_tv_product_title=holder.getView(R.id.sm_tv_product_title);
        TextView sm_tv_product_content=holder.getView(R.id.sm_tv_product_content);
        TextView sm_tv_price=holder.getView(R.id.sm_tv_price);
        TextView sm_btn_2=holder.getView(R.id.sm_btn_2);
        TextView sm_btn_3=holder.getView(R.id.sm_btn_3);
        TextView sm_tv_order_money=holder.getView(R.id.sm_tv_order_money);
        tvTitle.setText(item.getOrderNo());
        String payStatus=item.getPayStatus();
        // When isShow is false the order is shown as cancelled whatever its payStatus; when true,
        // payStatus must be non-null, since a switch on a null String throws NullPointerException.
        if(item.isShow()){
            switch (payStatus){
                case "success":
                    sm_tv_status.setText("已完成");//支付成功  状态  支付成功下面的布局隐藏
                    sm_linear_pay.setVisibility(View.GONE);
                    break;
                case "failed":
                    sm_tv_status.setText("支付失败");//支付失败   状态 支付失败    取消订单  立即付款    显示
                    sm_btn_2.setVisibility(View.VISIBLE);
                    sm_linear_pay.setVisibility(View.VISIBLE);
                    sm_btn_3.setText("立即付款");
                    break;
                case "created":
                    sm_tv_status.setText("等待付款");//订单交易    状态 等待支付    取消订单  立即付款    显示
                    sm_btn_2.setVisibility(View.VISIBLE);
                    sm_linear_pay.setVisibility(View.VISIBLE);
                    sm_btn_3.setText("立即付款");
                    break;
                // Any status other than success, failed or created is shown as completed with the
                // pay bar hidden.
                default:
                    sm_linear_pay.setVisibility(View.GONE);
                    sm_tv_status.setText("已完成");//其他状态 就不显示 布局
                    break;
            }
        }else {
            sm_tv_status.setText("已取消");//订单 被取消了 就不显示 布局
            sm_linear_pay.setVisibility(View.GONE);
        }
        sm_tv_product_title.setText(item.getName());
        sm_tv_product_content.setText(item.getDescription());
        String valuePrice="￥"+item.getPrice();
        item.getBagPrice();
        // The price double is concatenated as is, so 99 shows as "￥99.0", and the same text fills
        // both the item price and the order total.
        sm_tv_price.setText(valuePrice);
        sm_tv_order_money.setText(valuePrice);
        int id=item.getId();
        // Only the id is captured for cancel, while pay takes the whole item because it needs its
        // status, URL, price and bag id.
        sm_btn_2.setOnClickListener(v -> {
            onCancelClick(id, v);

        });
        sm_btn_3.setOnClickListener(v -> {
            onPayClick(item, v);
        });
    }

    private void payOrder(RightsOrderResponse.RightsOrder item) {
        String orderUrl = item.getOrderUrl();
        double price = item.getPrice();
        // payStatus must be non-null here; a successful order opens the package detail by its bag
        // id instead of paying again.
        if (item.getPayStatus().equals("success")) {

            ARouter.getInstance().build("/app/rightsdetial").withInt("id", item.getBagId()).navigation(context);

        } else {
            // An empty or null orderUrl, or a request already pending, makes the tap do nothing.
            if (!TextUtils.isEmpty(orderUrl)) {
                if (enabled) {
                    // Cleared before the request and reset after its response or its failure.
                    enabled = false;
                    RightsApiClient.getInstance().nowPayOrder(orderUrl, new HttpCallBack<RightsPackageOrderInfo>() {
                        private void resetEnabled() {
                            enabled = true;
                        }

                        @Override
                        public void onResponse(RightsPackageOrderInfo response, int id) {
                            if (response != null) {
                                RxBus.getDefault().post(new OrderPayTypeListener.OrderPayTypeEvent("Rights"));

                                // The dialog is built on the activity currently on top of the
                                // stack rather than on this adapter's context; the price is passed
                                // as text, so 99 becomes "99.0".
                                Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
                                PayDialog payDialog = new PayDialog(activity);
                                payDialog.showPackagePay(String.valueOf(price), response);
                            }

                            // After a response the flag is restored only after 2000 ms, which
                            // ignores repeat taps while the pay dialog opens; an error restores it
                            // at once.
                            new Handler().postDelayed(() -> resetEnabled(), 2000);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            resetEnabled();
                        }
                    });
                }

            }
        }
    }

    private void cancelOrder(int id) {
        // The callback's own id parameter shadows the order id; the toast and the cancel event
        // appear only for a non-null response.
        RightsApiClient.getInstance().cancelOrder(id, new HttpCallBack<String>() {
            @Override
            public void onResponse(String shopOrdreInfo, int id) {
                if (shopOrdreInfo!=null){
                    ToastUtils.showToast("订单已取消");
                    RxBus.getDefault().post(new OrderCancelOrPayListener.OrderCancelOrPayEvent());
                }

            }
        });
    }

    /**
     * Each of these instrumented wrappers performs its action and then reports the click view to
     * SensorsDataAutoTrackHelper.
     */
    @SensorsDataInstrumented
    private void onPayClick(RightsOrderResponse.RightsOrder item, View view) {
        payOrder(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(int id, View view) {
        cancelOrder(id);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
