/*
 * Binds service-order rows in a recycler list and sends their buttons to screens, dialogs and
 * order updates. convert first resets the menu and action buttons, then lets the order mode choose
 * the type icon, price row and menu button, and finally lets the status override those choices and
 * set the labels. The menu button builds a popup whose items depend on mode, status and the agent
 * flag, and routeMenuAction maps the chosen index back by the same rules. A result choice passes
 * through a confirm dialog to an update request whose success is broadcast on the RxBus.
 */
package com.dramerex.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dramerex.data.mine.response.MyPlatformOrderResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.events.OrderPayTypeListener;
import com.dramerex.lib_coremodel.events.UpdateOrderSuccessListener;
import com.dramerex.lib_coremodel.widget.popup.PopupItem;
import com.dramerex.lib_coremodel.widget.popup.PopupMenu;
import com.dramerex.mine.controller.activity.MyOrderActivity;
import com.dramerex.platform.api.PlatformApi;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.ChangeOrderDialog;
import app.dialog.OrderOperationDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务订单适配器
 */

public class PlatformOrderAdapter extends BaseRecyclerAdapter<MyPlatformOrderResponse.PlatformOrderBean> {
    /**
     * Used for image loading, routing and dialogs, and cast to MyOrderActivity in showOrderMenu,
     * so the adapter must be created with that activity.
     */
    private final Context context;
    private boolean enabled = true;

    public PlatformOrderAdapter(Context context, List<MyPlatformOrderResponse.PlatformOrderBean> data) {
        super(context, R.layout.item_platformorder, data);
        this.context = context;

        // Registers the text and icon the base adapter shows when the list has no orders.
        setEmptyView("暂无订单", R.mipmap.icon_none_gray);
    }

    /**
     * Runs for each bound row; since rows are recycled, every view whose state varies is set again
     * here, and all four click listeners are rebound to this item and position.
     */
    @Override
    protected void convert(ViewHolder holder, final MyPlatformOrderResponse.PlatformOrderBean item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_ordertitle);
        TextView tv_status = holder.getView(R.id.tv_status);
        TextView tv_platform = holder.getView(R.id.tv_name);
        TextView tv_company = holder.getView(R.id.tv_content);
        TextView btn_talk = holder.getView(R.id.tv_talk);
        ImageView img_type = holder.getView(R.id.img_head);
        RelativeLayout rlPrice = holder.getView(R.id.rl_pricelaout);
        TextView tvPrice = holder.getView(R.id.tv_price);
        ImageView adviserAvatar = holder.getView(R.id.img_adviser_avatar);
        TextView tvMenu = holder.getView(R.id.tv_menu);
        TextView tvZiliao = holder.getView(R.id.tv_ziliao);

        //初始化状态可以点击
        tvMenu.setVisibility(View.VISIBLE);
        // Reset because the "close" status hides tvZiliao; without this a recycled closed row
        // would hide the button for every later order.
        tvZiliao.setVisibility(View.VISIBLE);

        tv_company.setText(item.getCompany());
        double fee = item.getFee();//服务费用
        // The double is concatenated directly, so a fee of 150 shows as "实付金额：￥150.0".
        tvPrice.setText("实付金额：￥" + fee);
        final MyPlatformOrderResponse.Adviser adviser = item.getAdviser();//顾问

        tvTitle.setText("服务单号：" + item.getNo());
        // With no adviser the avatar view is cleared, so a recycled row does not keep the previous
        // adviser's image.
        if (adviser != null) {
            GlideManager.with(context).load(adviser.getImgUrl()).transform(new CircleCrop()).into(adviserAvatar);
        } else {
            GlideManager.with(context).clear(adviserAvatar);
        }

        boolean isAgent = item.getIsAgent();
        // isAgent decides whether the menu appears for Recommend orders in service; isShopComplete
        // is read, but both of its branches set the same label.
        boolean isShopComplete = item.isShopComplete();

        //获取状态
        String status = item.getStatus();
        //获取类型
        String mode = item.getMode();
        tv_platform.setText(item.getPlatform() + "-" + item.getArea());

        // The mode switch runs before the status switch, so status has the final say on tvMenu;
        // for example a Guide order in noPay first shows the menu here and then hides it below.
        if (!TextUtils.isEmpty(mode)) {
            img_type.setVisibility(View.VISIBLE);
            switch (mode) {
                case "Guide":
                    img_type.setImageResource(R.mipmap.platform_order_icon_zz);
                    // Guide and Recommend show the price row only for a positive fee, so a free
                    // order of 0.0 hides it, while Agent always shows it.
                    if (fee > 0) {
                        rlPrice.setVisibility(View.VISIBLE);
                    } else {
                        rlPrice.setVisibility(View.GONE);
                    }

                    tvMenu.setVisibility(View.VISIBLE);

                    break;
                case "Recommend":
                    img_type.setImageResource(R.mipmap.platform_order_icon_ls);
                    if (fee > 0) {
                        rlPrice.setVisibility(View.VISIBLE);
                    } else {
                        rlPrice.setVisibility(View.GONE);
                    }

                    tvMenu.setVisibility(View.VISIBLE);
                    break;
                case "Agent":
                    //代理
                    img_type.setImageResource(R.mipmap.platform_order_icon_dl);
                    rlPrice.setVisibility(View.VISIBLE);
                    tvMenu.setVisibility(View.GONE);
                    break;
            }
        } else {
            // With no mode there is no type icon and no price row, but tvMenu keeps the VISIBLE
            // set at the start unless the status hides it.
            img_type.setVisibility(View.GONE);
            rlPrice.setVisibility(View.GONE);
        }
        // A null or empty status leaves the status label and tvZiliao text as the recycled row had
        // them.
        if (!TextUtils.isEmpty(status)) {

            switch (status) {
                case "noPay":
                    //待支付
                    tv_status.setText("待支付");
                    tvZiliao.setText("去支付");

                    tvMenu.setVisibility(View.GONE);
                    break;
                case "created":
                    //待选择
                    tv_status.setText("待选择");
                    tvZiliao.setText("继续开店");
                    tvMenu.setVisibility(View.GONE);
                    break;
                case "service":
                    //服务中
                    tv_status.setText("服务中");
                    // In service, the menu is shown for Recommend only when isAgent is true and
                    // always for Guide; this matches which items showOrderMenu will add.
                    if (!TextUtils.isEmpty(mode)) {
                        // Each mode sets the tvZiliao label and the menu button here, keeping the
                        // menu visible only where showOrderMenu will add items.
                        switch (mode) {
                            case "Recommend":
                                if (!isShopComplete) {
                                    tvZiliao.setText("继续开店");
                                } else {
                                    tvZiliao.setText("继续开店");
                                }
                                if (isAgent) {
                                    tvMenu.setVisibility(View.VISIBLE);
                                } else {
                                    tvMenu.setVisibility(View.GONE);

                                }
                                break;
                            // Guide sets tvZiliao text here, so it does not keep the recycled
                            // row's label.
                            case "Guide":
                                tvZiliao.setText("继续开店");
                                tvMenu.setVisibility(View.VISIBLE);
                                break;
                            case "Agent":
                                tvZiliao.setText("继续开店");
                                tvMenu.setVisibility(View.GONE);
                                break;
                        }
                    }

                    break;
                case "close":
                    //服务关闭
                    tv_status.setText("服务关闭");
                    tvMenu.setVisibility(View.GONE);
                    // Only this status hides tvZiliao, which is why it is made visible again at
                    // the start of every bind.
                    tvZiliao.setVisibility(View.GONE);
                    break;
                case "success":
                    //服务成功
                    tv_status.setText("服务成功");
                    tvMenu.setVisibility(View.GONE);
                    break;
            }
        }
        // Lambdas capture this bind's item and position, so a click always acts on the order
        // currently shown in the row.
        tvMenu.setOnClickListener(v -> {
            onMenuClick(item, position, tvMenu, v);
        });

        tvZiliao.setOnClickListener(v -> {
            //资料按钮
            onActionClick(item, v);
        });
        btn_talk.setOnClickListener(v -> {
            //联系顾问
            onAdviserClick(adviser, btn_talk, v);
        });
        holder.getItemView().setOnClickListener(v -> {
            //详情页
            onDetailClick(item, v);
        });
    }

    /**
     * Sends the chosen result type for the order's worksheet and id; on success it posts
     * UpdateOrderSuccessEvent so subscribers can reload, and a failure is passed only to the base
     * callback.
     */
    private void submitRemark(MyPlatformOrderResponse.PlatformOrderBean item, String type) {
        PlatformApi.getInstance().updateOrder(item.getWorksheetId(), item.getId(), type, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response, int id) {
                RxBus.getDefault().post(new UpdateOrderSuccessListener.UpdateOrderSuccessEvent());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Opens the service detail screen with the order id as requestId and its order number.
     */
    private void openServiceDetail(MyPlatformOrderResponse.PlatformOrderBean item) {
        ARouter.getInstance().build("/app/serverdetailshome")
                .withInt("requestId", item.getId())
                .withString("no", item.getNo())
                .navigation(context);
    }

    /**
     * Reached from tvZiliao; status must be non-null because equals is called on it. "created"
     * opens service model selection, "noPay" opens package payment, and every other status, such
     * as "service" or "success", shows OrderOperationDialog.
     */
    private void handleOrderAction(MyPlatformOrderResponse.PlatformOrderBean item) {
        String status = item.getStatus();
        if (status.equals("created")) {
            //待选择
            ARouter.getInstance().build("/app/servicemodel")
                    .withString("pkey", item.getPlatformKey())
                    .withString("akey", item.getAreaKey())
                    .withString("id", item.getId() + "")
                    .withString("goonModel", item.getMode())
                    .withSerializable("orderdata", item)
                    .navigation(context);
        } else if (status.equals("noPay")) {
            //待支付(权益包支付)
            String[] split = item.getNo().split("-");
            // The part before the first hyphen of the order number becomes openId, so "123-45"
            // gives 123; a non-numeric first part makes Integer.parseInt throw
            // NumberFormatException.
            if (split.length > 0) {
                // The pay type event is posted before navigating so subscribers learn this is an
                // OpenShop payment before the pay screen starts; origin is built as "seller_" +
                // platform key + "_" + area key.
                RxBus.getDefault().post(new OrderPayTypeListener.OrderPayTypeEvent("OpenShop"));
                ARouter.getInstance().build("/app/rightspackageorder")
                        .withString("applyId", item.getId() + "")
                        .withString("model", item.getMode())
                        .withString("worksheetId", item.getWorksheetId() + "")
                        .withString("key", item.getPlatformKey())
                        .withSerializable("myorderresponse", item)
                        .withString("origin", "seller_" + item.getPlatformKey() + "_" + item.getAreaKey())
                        .withInt("cardId", item.getCardId())
                        .withInt("openId", Integer.parseInt(split[0]))
                        .navigation(context);
            }
        } else {
            new OrderOperationDialog(context, "").show();
        }
    }

    /**
     * Builds the dropdown for tvMenu. A null mode gives an empty menu; status is null-checked here but not
     * in routeMenuAction. Item order here defines the indexes routeMenuAction relies on.
     */
    private void showOrderMenu(MyPlatformOrderResponse.PlatformOrderBean item, int position, TextView tvMenu) {
        // A null item shows no popup at all.
        if (item == null) {
            return;
        }
        // 创建菜单实例
        PopupMenu popup = new PopupMenu((MyOrderActivity) context, R.layout.order_popup_menu);
        // 添加菜单项
        List<PopupItem> list_popup = new ArrayList<>();
        String status = item.getStatus();//服务状态
        String mode = item.getMode();//服务订单类型
        boolean isAgent = item.getIsAgent();//推荐服务能否操作开店服务
        // Recommend gets a single "开店服务" item only when in service and isAgent is true; in every
        // other case the list stays empty.
        if ("Recommend".equals(mode)) {
            //推荐服务

            if (!TextUtils.isEmpty(status) && status.equals("service")) {
                if (isAgent) {
                    list_popup.add(new PopupItem(R.mipmap.icon_class, "开店服务"));
                }
            }

        } else if ("Guide".equals(mode)) {
            // Guide in service gets "开店服务" first only when isAgent is true, then "开店成功" and
            // "开店失败", so the result items sit at indexes 1 and 2 with the agent flag and 0 and 1
            // without.
            if (!TextUtils.isEmpty(status) && status.equals("service")) {

                if (isAgent) {
                    list_popup.add(new PopupItem(R.mipmap.icon_class, "开店服务"));
                }
                list_popup.add(new PopupItem(R.mipmap.icon_menu_video, "开店成功"));
                list_popup.add(new PopupItem(R.mipmap.icon_share, "开店失败"));
            }
        }
        // The popup reports the tapped index, not the item, so routeMenuAction must rebuild the
        // same order from the same fields to know what was chosen.
        popup.setWidth(360).setShowIcon(false).setAnimated(true).setAnimationStyleEnabled(true).setAnimationStyle(R.style.TRM_ANIM_STYLE).addItems(list_popup).setOnItemClickListener(index -> onMenuItemSelected(item, index)).showAsDropDown(tvMenu, -200, 0);
    }

    /**
     * Does nothing without an adviser; otherwise opens the adviser chat with the adviser id as a
     * string and records a click event with the adviser's name, tied to btn_talk.
     */
    private void contactAdviser(MyPlatformOrderResponse.Adviser adviser,TextView btn_talk) {
        if(adviser!=null){
            ARouter.getInstance().build("/chat/contactadviser").withString("adviserGid", adviser.getId() + "").navigation(context);
            AppClickBean appClickBean = new AppClickBean();
            appClickBean.set$element_name("联系顾问");
            appClickBean.setBusiness_module("雨果会员");
            appClickBean.setPage_type("我的服务");
            appClickBean.setItem_title(adviser.getName());
            appClickBean.setItem_type("adviser");
            appClickBean.set$element_type("顾问");
            appClickBean.setElement_module("我的服务");
            AnalyticsTracker.getInstance().trackAppClick(btn_talk,appClickBean);
        }
    }

    private void onMenuItemSelected(MyPlatformOrderResponse.PlatformOrderBean item, int index) {

        // Passes the popup index on with the same item the popup was built from.
        routeMenuAction(index, item);
    }

    /**
     * mode and status are dereferenced without null checks; this stays reachable only because
     * showOrderMenu builds no items for a null mode. Recommend ignores the index since its menu
     * has at most one item.
     */
    private void routeMenuAction(int index, MyPlatformOrderResponse.PlatformOrderBean item) {
        String mode = item.getMode();
        String status = item.getStatus();
        boolean isAgent = item.getIsAgent();//推荐服务能否操作开店服务
        if (mode.equals("Recommend")) {
            //推荐服务
            if (status.equals("service")) {
                //选择开店服务
                if (isAgent) {
                    ARouter.getInstance().build("/app/servicemodel")
                            .withString("pkey", item.getPlatformKey())
                            .withString("akey", item.getAreaKey())
                            .withString("id", item.getId() + "")
                            .withString("worksheetId", item.getWorksheetId() + "")
                            .withString("goonModel", item.getMode())
                            .withInt("orderType", 99)
                            .navigation(context);
                }
            }
        } else if (mode.equals("Guide")) {
            if (status.equals("service")) {
                //选择开店服务
                if (isAgent) {

                    // With isAgent the menu is [开店服务, 开店成功, 开店失败]: index 0 opens service model
                    // selection and indexes 1 and 2 ask to confirm "success" or "faild".
                    if (index == 0) {
                        ARouter.getInstance().build("/app/servicemodel")
                                .withString("pkey", item.getPlatformKey())
                                .withString("akey", item.getAreaKey())
                                .withString("id", item.getId() + "")
                                .withString("worksheetId", item.getWorksheetId() + "")
                                .withString("goonModel", item.getMode())
                                .withInt("orderType", 99)
                                .navigation(context);
                    } else if (index == 1) {
                        //开店成功
                        showResultDialog(item, "success");
                    } else if (index == 2) {
                        //开店失败
                        showResultDialog(item, "faild");
                    }
                } else {
                    // Without isAgent the service item is absent, so the result items shift down:
                    // 0 is "success" and 1 is "faild".
                    if (index == 0) {
                        //开店成功
                        showResultDialog(item, "success");
                    } else if (index == 1) {
                        //开店失败
                        showResultDialog(item, "faild");
                    }
                }

            }
        }

    }

    /**
     * Runs when the result dialog is confirmed: sends the update first, then records the click on
     * the confirm view.
     */
    @SensorsDataInstrumented
    private void onResultOptionClick(MyPlatformOrderResponse.PlatformOrderBean item, String type, View view) {
        submitRemark(item, type);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each of these instrumented wrappers performs its action and then reports the click view to
     * SensorsDataAutoTrackHelper.
     */
    @SensorsDataInstrumented
    private void onMenuClick(MyPlatformOrderResponse.PlatformOrderBean item, int position, TextView tvMenu, View view) {
        showOrderMenu(item, position,tvMenu);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @SensorsDataInstrumented
    private void onActionClick(MyPlatformOrderResponse.PlatformOrderBean item, View view) {
        //资料按钮
        handleOrderAction(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAdviserClick(MyPlatformOrderResponse.Adviser adviser, TextView btnTalk, View view) {
        //联系顾问
        contactAdviser(adviser,btnTalk);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDetailClick(MyPlatformOrderResponse.PlatformOrderBean item, View view) {
        //详情页
        openServiceDetail(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Nothing is sent when the dialog opens; the update for the given type is made only from its
     * confirm listener.
     */
    private void showResultDialog(MyPlatformOrderResponse.PlatformOrderBean item, String type) {
        ChangeOrderDialog resultDialog = new ChangeOrderDialog(context);
        resultDialog.setConfirmListener(view -> onResultOptionClick(item, type, view));
        resultDialog.show();
    }
}
