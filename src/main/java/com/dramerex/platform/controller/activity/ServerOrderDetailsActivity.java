/*
 * Shows one service order, loaded by the integer "requestId" extra, as status-dependent action
 * buttons plus a timeline list under a header, and routes every tap to another screen through
 * ARouter. onCreate registers this object on RxBus, builds the list and header (initView), builds
 * the "more" popup (initPopup) and then requests the detail (initData). The detail callback calls
 * renderStatus, which rewrites the buttons and calls one fillProgress method per mode; each of
 * those appends steps through addProgress into applyProgressList, the list the adapter displays,
 * and one notifyDataSetChanged follows. Views and popup labels must exist before renderStatus
 * runs, so initView and initPopup come before initData.
 */
package com.dramerex.platform.controller.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.platform.response.ApplyProgressResponse;
import com.dramerex.data.platform.response.ServerOrderDetailResponse;
import com.dramerex.data.platform.response.ServerOrderResponse;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.events.OrderPayTypeListener;
import com.dramerex.lib_coremodel.events.PlatformAddSuccessListener;
import com.dramerex.lib_coremodel.events.UpdateOrderSuccessListener;
import com.dramerex.platform.adapter.ApplyProgressAdapter;
import com.dramerex.platform.api.PlatformApi;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import app.dialog.ChangeOrderDialog;
import app.dialog.OrderOperationDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务单详情
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/serverdetailshome")
public class ServerOrderDetailsActivity extends BaseBarActivity implements PlatformAddSuccessListener {

    /**
     * Wraps the timeline adapter and adds one header view; renderStatus calls notifyDataSetChanged
     * on this wrapper once after all steps are appended.
     */
    private  HeaderFooterAdapter adapter;
    /**
     * Created in initPopup, opened from tvMore, and dismissed in onActivityResult before the
     * screen finishes.
     */
    private PopupWindow morePopup;
    /**
     * tvPerfect, tvMyRights and tvSign are the bottom action buttons whose text, visibility and
     * listeners renderStatus rewrites per status and mode; popupMyRights belongs to the popup and
     * can be relabelled by setUpgradeButton.
     */
    private TextView tvMore, tvMyRights, tvPerfect, tvSign, tvOrderNo, tvStatus,popupMyRights;
    /**
     * tvClose is the popup's second entry: it starts a close request by default, and renderStatus
     * turns it into a platform-area link for Agent orders that are not unpaid.
     */
    private TextView tvName, tvDescription,tvClose;
    /**
     * imgPlatform shows a per-mode icon and is hidden for created orders and for orders without a
     * mode.
     */
    private ImageView imgPlatform, imgHead;

    /**
     * Passed to ApplyProgressAdapter in initView and never replaced; it is cleared in the detail
     * callback and refilled by addProgress, so a reload never stacks old steps on new ones.
     */
    private final List<ApplyProgressResponse> applyProgressList = new ArrayList<>();
    private TextView tvPlatformName;
    /**
     * Read from the launching intent with default 0; used for the detail request, the tracking
     * service id and the second-level detail screen.
     */
    private int requestId;
    /**
     * Replaced on every non-null detail response; consultAdviser decides from it whether a chat
     * can be opened.
     */
    private ServerOrderDetailResponse.AdviserBean adviser;
    /**
     * Set only when a response carries a non-empty record id and that lookup returns non-null;
     * otherwise it keeps its previous value, which starts as null.
     */
    private ServerOrderResponse serverOrder;
    /**
     * Latest detail response, set even when the response is null so the null checks in the click
     * handlers skip stale data.
     */
    private ServerOrderDetailResponse orderDetail;

    /**
     * 完成订单
     */
    private void updateOrderSuccess(ServerOrderDetailResponse response) {
        // Marks the order as "success" for its worksheet and id; on response it posts an
        // UpdateOrderSuccessEvent for other subscribers, then shows loading and reloads, which
        // clears and rebuilds the timeline and buttons. On error only the default handling runs
        // and the screen is not reloaded.
        PlatformApi.getInstance().updateOrder(response.getWorksheetId(), response.getId(), "success", new HttpCallBack<String>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void onResponse(String o, int code) {
                RxBus.getDefault().post(new UpdateOrderSuccessListener.UpdateOrderSuccessEvent());
                showLoading();
                initData();
            }
        });
    }

    private void onRightsClick(View view) {
        openMyRights();
    }

    private void copyOrderNo() {
        // Nothing is copied before the detail has loaded, because the order number comes from
        // orderDetail.
        ClipboardManager systemService = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (systemService != null) {
            if (orderDetail != null) {
                systemService.setText(orderDetail.getNo());
                ToastUtils.show("已复制到剪贴板");
            }
        }

    }

    private void onIntroduceClick(ServerOrderDetailResponse response) {
        openIntroduce(response);
    }

    private void showMorePopup() {
        // showAsDropDown places the popup under the anchor's bottom edge; the negative offset
        // lifts it above the button, e.g. a 40 px tall tvMore gives -2*40-50 = -130, so the
        // popup's top sits 90 px above tvMore's top.
        morePopup.showAsDropDown(tvMore, 0, -2 * tvMore.getHeight() - 50);
    }

    private void openMyRights() {
        ARouter.getInstance().build("/app/myrights").navigation(this);
    }

    private void onPlatformClick(ServerOrderDetailResponse response) {
        openPlatformDetail(response);
    }

    /**
     * Branches on the loaded status: "created" opens the mode chooser with platform key, area key,
     * id and current mode; "noPay" opens the payment page; any other status shows an operation
     * dialog with empty text.
     */
    private void onPrimaryClick() {
        if (orderDetail != null) {
            String status = orderDetail.getStatus();
            if (status.equals("created")) {
                ARouter.getInstance().build("/app/servicemodel")
                        .withString("pkey", orderDetail.getPlatformKey())
                        .withString("akey", orderDetail.getAreaKey())
                        .withString("id", orderDetail.getId() + "")
                        .withString("goonModel", orderDetail.getMode())
                        .navigation(this);
            } else if (status.equals("noPay")) {
                // The "openId" sent to the payment page is the numeric part of the order number
                // before the first hyphen, e.g. "123-456" gives 123; split yields an empty array
                // only when the number consists solely of hyphens, such as "--", and then nothing
                // happens.
                String[] m = orderDetail.getNo().split("-");
                if (m.length > 0) {
                    // Announces the payment type "OpenShop" on RxBus before the payment page is
                    // opened.
                    RxBus.getDefault().post(new OrderPayTypeListener.OrderPayTypeEvent("OpenShop"));
                    ARouter.getInstance().build("/app/rightspackageorder")
                            .withString("applyId", orderDetail.getId() + "")
                            .withString("model", orderDetail.getMode())
                            .withString("worksheetId", orderDetail.getWorksheetId() + "")
                            .withString("key", orderDetail.getPlatformKey())
                            .withSerializable("orderData", orderDetail)
                            .withString("origin", "seller_" + orderDetail.getPlatformKey() + "_" + orderDetail.getAreaKey())
                            .withInt("cardId", orderDetail.getBagId())
                            .withInt("openId", Integer.valueOf(m[0]))
                            .navigation(this);

                }
            } else {
                new OrderOperationDialog(this, "").show();
            }
        }


    }

    /**
     * 注册指南
     */
    private void openGuide() {
        // The guide address ends with the platform key and area key joined by a hyphen, e.g. keys
        // "a" and "b" give the suffix "a-b"; it is opened through the link filter route.
        if (orderDetail != null) {
            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl", "https://seller.example/guide/"
                            + orderDetail.getPlatformKey() + "-" + orderDetail.getAreaKey())
                    .navigation(this);
        }


    }


    /**
     * 申请关闭
     */
    private void goCloseOpenShop() {
        // Started with request code 12 so that onActivityResult can close this screen when the
        // close page answers with result code 10.
        if (orderDetail != null) {
            ARouter.getInstance().build("/app/closeopenshop")
                    .withInt("worksheetid", orderDetail.getWorksheetId())
                    .withInt("requestId", orderDetail.getId())
                    .navigation(this, 12);
        }
    }

    /**
     * 提示前往电脑端补充或完善资料
     */
    private void showTip(String s) {
        // Always shows the same fixed message, which sends the user to the desktop site's personal
        // center to add or complete the order's materials.
        new OrderOperationDialog(this, "为了更好的为您服务，请前往示例站电脑端点击" +
                "右上角的“头像”→“个人中心”→“服务订单”补充或完善").show();
    }


    /**
     * Builds the "more" popup; renderStatus and setUpgradeButton may later replace the text and
     * listeners set here, so this must run before the first detail response is rendered.
     */
    private void initPopup() {
        morePopup = new PopupWindow(this);
        morePopup.setContentView(LayoutInflater.from(this).inflate(R.layout.popupwindow_serverorderdetail_more, null));
        morePopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        morePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it; the transparent color keeps the layout's own look.
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        morePopup.setAnimationStyle(R.style.ActionSheetDialogStyle);
        morePopup.setFocusable(true);
        morePopup.setTouchable(true);
        morePopup.setOutsideTouchable(true);
        View view = morePopup.getContentView();
        popupMyRights = view.findViewById(R.id.tv_myrights);
        tvClose = view.findViewById(R.id.tv_close);
        // By default the first popup entry opens the rights page and the second starts a close
        // request.
        popupMyRights.setOnClickListener(v -> onRightsClick(v));
        tvClose.setOnClickListener(v -> goCloseOpenShop());
    }




    /**
     * 升级开店服务
     */
    private void setUpgradeButton(ServerOrderDetailResponse response) {

        // Only orders the response flags as agent get the first popup entry relabelled to the
        // upgrade action, which opens the mode chooser through openServiceModel; other orders keep
        // the rights entry. Called for Guide and Recommend orders in service.
        if (response.isAgent()) {
            popupMyRights.setText("升级开店服务");
            popupMyRights.setOnClickListener(v -> openServiceModel());

        }
    }

    /**
     * Fetches the record behind the detail, used only as the "orderInfo" extra of the second-level
     * detail screen; a null result leaves the previous value.
     */
    private void loadServerOrder(String recordId) {
        PlatformApi.getInstance().getServerOrder(recordId, new HttpCallBack<ServerOrderResponse>() {
            @Override
            public void onResponse(ServerOrderResponse result, int id) {
                if (result != null) {
                    serverOrder = result;
                }
            }
        });
    }

    /**
     * Requests the detail for requestId; a non-null response clears the timeline, stores the
     * adviser, optionally loads the linked record, renders buttons and steps, then sends the
     * page-view event.
     */
    private void initData() {
        PlatformApi.getInstance().getServerOrderDetail(requestId, new HttpCallBack<ServerOrderDetailResponse>() {
            @Override
            public void onResponse(ServerOrderDetailResponse response, int id) {
                // Assigned before the null check, so a null response also clears the detail the
                // click handlers read.
                orderDetail = response;

                if (response != null) {
                    applyProgressList.clear();
                    adviser = response.getAdviser();
                    String recordId = response.getRecordId();

                    // The linked record is requested only for a non-empty record id; without one,
                    // serverOrder keeps whatever it held before.
                    if (!TextUtils.isEmpty(recordId)) {
                        loadServerOrder(recordId);
                    }

                    renderStatus(response);
                    trackPageView(response);
                } else {
                    // On a null response only the loading state ends; buttons, header and timeline
                    // keep their earlier content.
                    dismissLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On a failed request the loading state ends and the screen keeps its earlier
                // content.
                dismissLoading();
            }
        });


    }

    /**
     * Binds the list header: copy order number, open the second-level detail, and contact the
     * adviser; the header's own "tv_more" opens the detail page, not the popup.
     */
    private void initHeadView(View headView) {
        tvOrderNo = headView.findViewById(R.id.tv_orderno);
        tvStatus = headView.findViewById(R.id.tv_status);
        headView.findViewById(R.id.tv_copy).setOnClickListener(view -> copyOrderNo());
        imgPlatform = headView.findViewById(R.id.img_platform);
        tvPlatformName = headView.findViewById(R.id.tv_platformname);
        headView.findViewById(R.id.tv_more).setOnClickListener(view -> openServiceDetail());
        imgHead = headView.findViewById(R.id.img_head);
        tvName = headView.findViewById(R.id.tv_name);
        tvDescription = headView.findViewById(R.id.tv_description);
        headView.findViewById(R.id.tv_consult).setOnClickListener(v -> consultAdviser());

    }

    private void initView() {
        initStatusBar();
        setTitleText("服务单详情");
        // Looked up before the header is inflated, so tvMore is the activity layout's view, not
        // the header view with the same id.
        tvMore = findViewById(R.id.tv_more);

        tvMyRights = findViewById(R.id.tv_myrights);
        tvPerfect = findViewById(R.id.tv_perfect);
        tvSign = findViewById(R.id.tv_sign);
        tvMore.setOnClickListener(v -> showMorePopup());


        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ApplyProgressAdapter applyAdapter = new ApplyProgressAdapter(ServerOrderDetailsActivity.this,
                applyProgressList);
        adapter = new HeaderFooterAdapter(applyAdapter);
        // Inflated without a parent, so layout parameters on the header's root element are not
        // applied.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_head_serverorderdetails, null);
        adapter.addHeaderView(headView);
        initHeadView(headView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passes the loaded detail and linked record; either can still be null if tapped before the
     * requests return.
     */
    private void openServiceDetail() {
        ARouter.getInstance()
                .build("/app/serverdetailsec")
                .withSerializable("response", orderDetail)
                .withSerializable("orderInfo", serverOrder)
                .withInt("requestId", requestId)
                .navigation(this);
    }

    /**
     * 查看平台简介
     */
    private void openIntroduce(ServerOrderDetailResponse response) {
        // The origin tag joins a fixed prefix with the worksheet id, e.g. worksheet 57 gives
        // "service_ticket,detail,57".
        ARouter.getInstance().build("/app/introduce")
                .withString("key", response.getPlatformKey())
                .withString("origin", "service_ticket,detail," + response.getWorksheetId())
                .navigation(this);
    }

    /**
     * Same payment navigation as the unpaid branch of onPrimaryClick, but the ids come from the
     * response captured when the button was bound, while "orderData" comes from the orderDetail
     * field.
     */
    private void openPayOrder(ServerOrderDetailResponse response) {
        String[] m = response.getNo().split("-");
        if (m.length > 0) {
            RxBus.getDefault().post(new OrderPayTypeListener.OrderPayTypeEvent("OpenShop"));
            ARouter.getInstance().build("/app/rightspackageorder")
                    .withString("applyId", response.getId() + "")
                    .withString("model", response.getMode())
                    .withString("worksheetId", response.getWorksheetId() + "")
                    .withString("key", response.getPlatformKey())
                    .withString("origin", "seller_" + response.getPlatformKey() + "_" + response.getAreaKey())
                    .withInt("cardId", response.getBagId())
                    .withSerializable("orderData", orderDetail)
                    .withInt("openId", Integer.valueOf(m[0]))
                    .navigation(this);
        }
        // The screen finishes after the tap even when no navigation happens.
        finish();

    }


    private void openPlatformDetail(ServerOrderDetailResponse response) {
        ARouter.getInstance()
                .build("/app/platformdetial")
                .withString("key", response.getPlatformKey())
                .navigation(this);
    }

    /**
     * 代理流程进度
     */
    private void fillProgressAgent(ServerOrderDetailResponse response, String status) {
        //noPay
        if (status.equals("noPay")) {
            // An unpaid agent order shows only the pay prompt, mode chosen and intent submitted,
            // and returns before the payment time check.
            addProgress(98, response);
            addProgress(2, response);
            addProgress(1, response);
            return;
        }
        // Steps are appended from the newest down to type 1, the submitted intent, which always
        // ends the list. Example: "service" with a shop time gives 6, 5, then 3 if paid, then 2
        // and 1.
        String shopTime = response.getShopTime();
        switch (status) {
            case "created":
                break;
            case "success":
                // Type 7 ends up as the "shop registered" entry with the success time; the
                // shop-materials step follows only when a shop time exists.
                addProgress(7, response);
                if (!TextUtils.isEmpty(shopTime)) {
                    addProgress(5, response);
                }
                break;
            case "service":
                // Without a shop time the order is still at "prepare shop materials" (4); with one
                // it shows "shop application in progress" (6) followed by the shop-materials step
                // (5).
                if (TextUtils.isEmpty(shopTime)) {
                    addProgress(4, response);
                } else {
                    addProgress(6, response);
                    if (!TextUtils.isEmpty(shopTime)) {
                        addProgress(5, response);
                    }
                }

                break;
            case "unservice":
                if (!TextUtils.isEmpty(shopTime)) {
                    addProgress(5, response);
                } else {
                    addProgress(4, response);
                }
                break;
            case "close":
                // A close whose request succeeded shows the platform-area step (13); otherwise
                // "application closed" (10). The close time and shop steps follow only when their
                // times are present.
                String requestStatus = response.getRequestStatus();
                if (!TextUtils.isEmpty(requestStatus) && requestStatus.equals("success")) {
                    //完成开店
                    addProgress(13, response);
                } else {
                    //申请关闭
                    addProgress(10, response);
                }
                if (!TextUtils.isEmpty(response.getCloseTime())) {
                    addProgress(9, response);
                }
                if (!TextUtils.isEmpty(shopTime)) {
                    addProgress(5, response);
                }
                break;
        }

        // The payment step appears only when a payment time was recorded; the mode-chosen and
        // intent steps are always added.
        if (!TextUtils.isEmpty(response.getPayTime())) {
            addProgress(3, response);
        }
        addProgress(2, response);
        addProgress(1, response);
    }

    /**
     * 适配状态
     */
    private void renderStatus(ServerOrderDetailResponse response) {
        // Loading ends first, so a failure later in rendering does not leave the spinner shown.
        dismissLoading();
        final String status = response.getStatus();
        String mode = response.getMode();
        String platform = response.getPlatform();


        // Sets the status label and the three bottom buttons; a status outside these cases leaves
        // them as the layout or an earlier render set them.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "created":
                    tvStatus.setText("待选择");
                    tvPerfect.setText("选择申请方式");
                    tvMyRights.setVisibility(View.GONE);
                    tvSign.setVisibility(View.GONE);
                    tvPerfect.setOnClickListener(v -> onPrimaryClick());
                    break;
                case "noPay":
                    tvStatus.setText("待支付");
                    tvPerfect.setText("立即支付");
                    tvMyRights.setVisibility(View.GONE);
                    tvSign.setVisibility(View.GONE);
                    // Binds the response captured now, so a later reload does not change what this
                    // payment tap sends.
                    tvPerfect.setOnClickListener(v -> openPayOrder(response));
                    break;
                case "success":
                    tvStatus.setText("服务成功");
                    String s = platform + "专区";
                    // Buttons change only when the order has no mode; with a mode they keep their
                    // previous state.
                    if (TextUtils.isEmpty(mode)) {
                        tvPerfect.setText(s);
                        tvMyRights.setVisibility(View.GONE);
                        tvSign.setVisibility(View.GONE);
                        tvPerfect.setOnClickListener(v -> onPlatformClick(response));
                    }

                    break;
                case "unservice":
                    tvStatus.setText("待服务");
                    // Waiting for service hides all three action buttons.
                    tvPerfect.setVisibility(View.GONE);
                    tvMyRights.setVisibility(View.GONE);
                    tvSign.setVisibility(View.GONE);
                    break;
                case "service":
                    tvStatus.setText("服务中");
                    //判断是否完善初审资料
                    boolean examine = response.isExamine();
                    boolean examineComplete = response.isExamineComplete();
                    String shopTime = response.getShopTime();
                    // The service state is split by mode; a missing or unknown mode changes
                    // nothing beyond the status label.
                    if (!TextUtils.isEmpty(mode)) {
                        switch (mode) {
                            case "Agent":
                                // Agent orders without a shop time offer the registration guide
                                // and a tip to complete materials; once a shop time exists the
                                // main button goes to the platform area.
                                if (TextUtils.isEmpty(shopTime)) {
                                    tvPerfect.setText("注册指南");
                                    tvPerfect.setOnClickListener(v -> openGuide());
                                    tvMyRights.setVisibility(View.VISIBLE);
                                    tvSign.setVisibility(View.GONE);
                                    tvMyRights.setText("完善资料");
                                    tvMyRights.setOnClickListener(v -> showTip("店铺资料"));
                                } else {
                                    //已提交店铺资料
                                    String typeString = platform + "专区";
                                    tvPerfect.setText(typeString);
                                    tvMyRights.setVisibility(View.VISIBLE);
                                    tvSign.setVisibility(View.GONE);
                                    tvMyRights.setText("完善店铺资料");
                                    tvMyRights.setOnClickListener(v -> showTip("店铺资料"));
                                    //平台专区
                                    tvPerfect.setOnClickListener(v -> onAgentServicePlatformClick(response));

                                }
                                break;
                            case "Guide":
                                // Guide orders always show tvMyRights: before a shop time it opens
                                // the rights page, after one it becomes the "shop opened" action.
                                tvMyRights.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(shopTime)) {
                                    tvPerfect.setText("注册指南");
                                    tvSign.setVisibility(View.GONE);
                                    tvMyRights.setOnClickListener(v -> openMyRights());
                                    tvPerfect.setOnClickListener(v -> showTip("注册指南"));
                                } else {
                                    // 已提交店铺资料
                                    tvPerfect.setText("注册指南");
                                    tvSign.setVisibility(View.GONE);
                                    tvMyRights.setVisibility(View.VISIBLE);
                                    tvMyRights.setText("开店成功");
                                    // 确认后标记开店成功
                                    tvMyRights.setOnClickListener(v -> {
                                        // Confirming this dialog marks the order as successful
                                        // through updateOrderSuccess, which reloads the screen.
                                        ChangeOrderDialog changeOrderDialog = new ChangeOrderDialog(this);
                                        changeOrderDialog.setConfirmListener(view -> updateOrderSuccess(response));
                                        changeOrderDialog.show();
                                    });
                                    tvPerfect.setOnClickListener(v -> openGuide());
                                }
                                // May replace the popup's first entry with the upgrade action for
                                // agent-flagged orders.
                                setUpgradeButton(response);
                                break;
                            case "Recommend":
                                tvMyRights.setVisibility(View.VISIBLE);
                                tvSign.setVisibility(View.GONE);
                                // Recommend decision: incomplete first-review data asks to
                                // complete it; complete and approved shows the guide if a shop
                                // time exists, else a shop-materials tip; complete but not
                                // approved asks to modify the data.
                                if (!examineComplete) {
                                    // 请完善初审资料
                                    tvPerfect.setText("完善初审资料");
                                    tvPerfect.setOnClickListener(v -> showTip("初审资料"));
                                } else {
                                    if (examine) { // 初审资料审核通过
                                        if (!TextUtils.isEmpty(shopTime)) {
                                            // 已提交店铺资料
                                            tvPerfect.setText("注册指南");
                                            tvPerfect.setOnClickListener(v -> openGuide());
                                        } else {
                                            // 未提交店铺资料
                                            tvPerfect.setText("店铺资料");
                                            tvPerfect.setOnClickListener(v -> showTip("店铺资料"));
                                        }
                                    } else { // 审核未通过
                                        tvPerfect.setText("修改初审资料");
                                        tvPerfect.setOnClickListener(v -> showTip("初审资料"));
                                    }
                                }
                                tvMyRights.setOnClickListener(v -> openMyRights());
                                // 设置 升级开店服务 按钮
                                setUpgradeButton(response);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "close":
                    // Defaults for a closed order (reapply button, popup hidden) are set first and
                    // then overridden per mode below.
                    tvStatus.setText("服务关闭");
                    tvPerfect.setText("重新申请");
                    tvMyRights.setVisibility(View.GONE);
                    tvSign.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                    tvPerfect.setOnClickListener(v -> onIntroduceClick(response));
                    if (!TextUtils.isEmpty(mode)) {
                        String requestStatus = response.getRequestStatus();
                        String platformTTitle = platform + "专区";
                        switch (mode) {
                            case "Agent":
                                // A close whose request succeeded counts as a finished order:
                                // guide as the main action and rights as the secondary one; any
                                // other close offers reapplying.
                                if (!TextUtils.isEmpty(requestStatus) && requestStatus.equals("success")) {
                                    //完成订单  请查看注册指南
                                    tvPerfect.setText("注册指南");
                                    tvMyRights.setVisibility(View.VISIBLE);
                                    tvMyRights.setText("我的权益");
                                    tvMyRights.setOnClickListener(v -> onRightsClick(v));
                                    tvPerfect.setOnClickListener(v -> openGuide());
                                } else {
                                    //申请关闭
                                    tvPerfect.setText("重新申请");
                                    tvMore.setVisibility(View.GONE);
                                    tvMyRights.setVisibility(View.GONE);
                                    tvPerfect.setOnClickListener(v -> onIntroduceClick(response));
                                }
                                break;
                            case "Guide":
                                // A successful Guide close shows three buttons: platform area,
                                // guide and rights; otherwise reapply plus a platform-area link.
                                if (!TextUtils.isEmpty(requestStatus) && requestStatus.equals("success")) {
                                    //完成订单
                                    tvPerfect.setText(platformTTitle);
                                    tvMyRights.setVisibility(View.VISIBLE);
                                    tvSign.setVisibility(View.VISIBLE);
                                    tvMyRights.setText("注册指南");
                                    tvSign.setText("我的权益");
                                    tvPerfect.setOnClickListener(v -> onGuideSuccessClick(response));
                                    tvMyRights.setOnClickListener(v -> openGuide());
                                    tvSign.setOnClickListener(v -> onRightsClick(v));
                                } else {
                                    //申请关闭
                                    tvPerfect.setText("重新申请");
                                    tvMyRights.setVisibility(View.VISIBLE);
                                    tvMyRights.setText(platformTTitle);
                                    tvPerfect.setOnClickListener(v -> onGuideCloseIntroClick(response));
                                    tvMyRights.setOnClickListener(v -> onPlatformClick(response));
                                }
                                break;
                            case "Recommend":
                                // A successful Recommend close uses the same three-button layout
                                // as Guide; otherwise reapply plus a platform-area link. A mode
                                // outside the three keeps the defaults above.
                                if (!TextUtils.isEmpty(requestStatus) && requestStatus.equals("success")) {
                                    tvPerfect.setText(platformTTitle);
                                    tvMyRights.setVisibility(View.VISIBLE);
                                    tvMyRights.setText("注册指南");
                                    tvSign.setVisibility(View.VISIBLE);
                                    tvSign.setText("我的权益");
                                    tvSign.setOnClickListener(v -> onRecommendRightsClick(v));
                                    tvPerfect.setOnClickListener(v -> onRecommendSuccessPlatformClick(response));
                                    tvMyRights.setOnClickListener(v -> onRecommendGuideClick(v));
                                } else {
                                    tvPerfect.setText("重新申请");
                                    tvMore.setVisibility(View.GONE);
                                    tvMyRights.setVisibility(View.VISIBLE);
                                    tvMyRights.setText(platformTTitle);
                                    tvPerfect.setOnClickListener(v -> onIntroduceClick(response));
                                    tvMyRights.setOnClickListener(v -> onPlatformClick(response));
                                }
                        }
                    }

                    break;
            }
        }

        // The header is filled for every status, e.g. platform "X" in area "Y" shows "X(Y)".
        tvOrderNo.setText(response.getNo());
        tvPlatformName.setText(platform + "(" + response.getArea() + ")");
        ServerOrderDetailResponse.AdviserBean orderAdviser = response.getAdviser();

        // Without an adviser, name and avatar keep what an earlier render set.
        if (orderAdviser != null) {
            tvName.setText(orderAdviser.getName());
            GlideManager.with(this).load(orderAdviser.getImgUrl()).circleCrop().into(imgHead);
        }

        tvDescription.setText(platform + "平台顾问");

        // A created order shows only "choose a method" above the intent step and returns before
        // any mode-specific steps.
        if (status.equals("created")) {
            addProgress(99, response);
            addProgress(1, response);
            imgPlatform.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return;
        }

        // Picks the mode icon and timeline builder; a mode outside the three adds no steps, so the
        // list stays empty after the clear.
        if (!TextUtils.isEmpty(mode)) {
            imgPlatform.setVisibility(View.VISIBLE);
            switch (mode) {
                case "Recommend":
                    imgPlatform.setImageDrawable(getResources().getDrawable(R.mipmap.platform_order_icon_ls));
                    fillProgressRecommend(response, status);
                    break;
                case "Guide":
                    imgPlatform.setImageDrawable(getResources().getDrawable(R.mipmap.platform_order_icon_zz));
                    fillProgressGuide(response, status);
                    break;
                case "Agent":
                    imgPlatform.setImageDrawable(getResources().getDrawable(R.mipmap.platform_order_icon_dl));
                    fillProgressAgent(response, status);
                    // For agent orders past payment, the popup's close entry is replaced by a link
                    // to the platform area.
                    if (!status.equals("noPay")) {
                        String string = platform + "专区";
                        tvClose.setText(string);
                        tvClose.setOnClickListener(v -> onPlatformClick(response));
                    }
                    break;
            }
        } else {
            // Without a mode the timeline holds at most the close steps and always ends with the
            // intent step.
            imgPlatform.setVisibility(View.GONE);
            if (status.equals("close")) {
                addProgress(10, response);
                if (!TextUtils.isEmpty(response.getCloseTime())) {
                    addProgress(9, response);
                }
            }
            addProgress(1, response);
        }

        // One refresh after all appends so the adapter sees the whole rebuilt list.
        adapter.notifyDataSetChanged();


    }

    /**
     * 签约指导
     */
    private void fillProgressGuide(ServerOrderDetailResponse response, String status) {
        // Guide steps: "success" gives 7 and then 19 when a success time exists, "service" gives
        // the guide step 12, and "close" gives 13 or 14 plus 19; every path ends with 2 and 1.
        String shopTime = response.getShopTime();
        String successTime = response.getSuccessTime();
        String requestStatus = response.getRequestStatus();
        switch (status) {
            case "created":
                break;
            case "noPay":
                break;
            case "success":
                addProgress(7, response);
                if (!TextUtils.isEmpty(successTime)) {
                    addProgress(19, response);
                }
                break;
            case "service":
                addProgress(12, response);
                break;
            case "close":
                // A closed Guide order without a request status adds no close step, only the
                // trailing 2 and 1.
                if (!TextUtils.isEmpty(requestStatus)) {
                    if (requestStatus.equals("success")) {
                        //完成开店
                        addProgress(13, response);
                    } else {
                        // 申请关闭
                        addProgress(14, response);
                    }

                    if (!TextUtils.isEmpty(successTime)) {
                        addProgress(19, response);
                    }
                }
                break;
        }
        addProgress(2, response);
        addProgress(1, response);

    }

    /**
     * Recommend steps, newest first, always ending with mode chosen (2) and intent submitted (1).
     */
    private void fillProgressRecommend(ServerOrderDetailResponse response, String status) {
        //判断是否完善初审资料
        boolean examine = response.isExamine();
        boolean examineComplete = response.isExamineComplete();
        String examineTime = response.getExamineTime();
        String shopTime = response.getShopTime();
        String requestStatus = response.getRequestStatus();

        switch (status) {
            case "created":
                break;
            case "noPay":
                break;
            case "success":
                addProgress(7, response);
                addProgress(20, response);
                if (!TextUtils.isEmpty(shopTime)) {
                    addProgress(5, response);
                }
                break;
            case "service":


                // Service branch: incomplete data gives 15; approved with a shop time gives 12 and
                // 5; approved without one gives 17; not approved gives 16. Every complete case
                // then adds the submitted first-review step 8, e.g. complete, approved, shop time
                // set gives 12, 5, 8, 2, 1.
                if (!examineComplete) {
                    addProgress(15, response);
                } else {
                    if (examine) { // 通过检测
                        if (!TextUtils.isEmpty(shopTime)) {
                            addProgress(12, response);
                            addProgress(5, response);
                        } else {
                            addProgress(17, response);
                        }
                    } else {
                        addProgress(16, response);
                    }
                    //初审资料已提交
                    addProgress(8, response);
                }

                break;

            case "close":
                if (!TextUtils.isEmpty(requestStatus) && requestStatus.equals("success")) {
                    //完成开店
                    addProgress(13, response);
                } else {
                    //申请关闭
                    addProgress(10, response);
                }

                // Unlike the agent flow, the close step 9 is added even when no close time is
                // recorded.
                addProgress(9, response);
                if (!TextUtils.isEmpty(shopTime)) {
                    addProgress(5, response);
                }
                if (!TextUtils.isEmpty(examineTime)) {
                    addProgress(8, response);
                }
                break;
        }

        addProgress(2, response);
        addProgress(1, response);


    }

    private void onGuideSuccessClick(ServerOrderDetailResponse response) {
        openPlatformDetail(response);
    }

    /**
     * 埋点：详情页浏览
     */
    private void trackPageView(ServerOrderDetailResponse response) {
        // Platform name and key each go into a one-element array for the item tag fields.
        String[] m1 = new String[]{response.getPlatform()};
        String[] m2 = new String[]{response.getPlatformKey()};
        try {

            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            appViewScreenBean.set$title("服务单详情页");
            appViewScreenBean.setBusiness_module("示例站会员");
            appViewScreenBean.setPage_type("服务单详情");
            appViewScreenBean.setItem_title(response.getPlatform());
            appViewScreenBean.setItem_type("platform_open_shop");
            appViewScreenBean.setService_id(requestId + "");
            appViewScreenBean.setItem_tag(m1);
            appViewScreenBean.setItem_tag_key(m2);
            appViewScreenBean.setChild_title(response.getArea());
            appViewScreenBean.set$screen_name("com.dramerex.platform.controller.activity.ServerOrderDetailsActivity");
            // The bean is serialized with fastjson and parsed back into an org.json object for the
            // analytics SDK; any exception, including JSON parsing, is printed and swallowed so
            // tracking cannot break the screen.
            SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(appViewScreenBean, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a step code into one timeline entry with time, display kind ("single", "mutli",
     * "recommend" or "guide") and message, attaches the full response and appends it. Codes
     * without a time leave the time unset; an unlisted code still appends an entry carrying only
     * the response.
     */
    private void addProgress(int type, ServerOrderDetailResponse response) {
        ApplyProgressResponse applyProgressResponse = new ApplyProgressResponse();
        String mode = response.getMode();
        switch (type) {
            case 1:
                applyProgressResponse.setTime(response.getCreateTime());
                applyProgressResponse.setType("single");
                applyProgressResponse.setMessage("您已提交意向");
                break;
            case 2:
                applyProgressResponse.setTime(response.getCreateTime());
                applyProgressResponse.setType("single");
                applyProgressResponse.setMessage("您确定了申请方式");
                break;
            case 3:
                applyProgressResponse.setTime(response.getPayTime());
                applyProgressResponse.setMessage("您已付款到示例站");
                applyProgressResponse.setType("single");
                break;
            case 4:
                applyProgressResponse.setMessage("您可以先准备店铺资料或查看权益包详情");

                // Codes 4, 11, 12 and 13 read the mode, so they need a non-null mode; the shown
                // callers add them only from the per-mode builders, which run only when a mode is
                // present.
                if (mode.equals("Agent")) {
                    applyProgressResponse.setType("mutli");
                } else if (mode.equals("Recommend")) {
                    applyProgressResponse.setType("recommend");
                } else {//guide
                    applyProgressResponse.setType("guide");
                }
                break;
            case 5:
                // The message depends on whether the shop materials are marked complete or were
                // only submitted once.
                if (response.isShopComplete()) {
                    applyProgressResponse.setMessage("您完善了店铺资料");
                } else {
                    applyProgressResponse.setMessage("您提交了一次店铺资料");
                }
                applyProgressResponse.setTime(response.getShopTime());
                applyProgressResponse.setType("single");

                break;
            case 6:
                applyProgressResponse.setMessage("店铺申请中，你可以先前往" + response.getPlatform() + "平台专区");
                applyProgressResponse.setType("mutli");
                break;
            // Later setters overwrite earlier ones, so this entry ends as a "single"
            // shop-registered step with the success time.
            case 7:
                applyProgressResponse.setMessage("更多" + response.getPlatform() + "运营实操干货，尽在" + response.getPlatform() + "平台专区");
                applyProgressResponse.setType("mutli");
                applyProgressResponse.setTime(response.getSuccessTime());
                applyProgressResponse.setMessage("您确认了店铺已成功注册");
                applyProgressResponse.setType("single");

                break;
            case 8:
                boolean examineCompleteS = response.isExamineComplete();
                applyProgressResponse.setTime(response.getExamineTime());
                if (examineCompleteS) {
                    applyProgressResponse.setMessage("您完善了初审资料");
                } else {
                    applyProgressResponse.setMessage("您提交了一次初审资料");
                }
                applyProgressResponse.setType("single");
                break;
            case 9:
                applyProgressResponse.setTime(response.getCloseTime());
                applyProgressResponse.setMessage("您成功关闭申请");
                applyProgressResponse.setType("single");
                break;
            case 10:
                applyProgressResponse.setMessage("申请已关闭");
                applyProgressResponse.setType("mutli");
                break;
            case 11:
                applyProgressResponse.setMessage("您的申请资料不完整，请您先完善资料");

                if (mode.equals("Agent")) {
                    applyProgressResponse.setType("mutli");
                } else if (mode.equals("Recommend")) {
                    applyProgressResponse.setType("recommend");
                } else {
                    // For Guide orders the message is replaced by a longer one explaining that the
                    // shop materials cannot be reviewed yet.
                    applyProgressResponse.setMessage("您的申请资料不完整，我无法帮您审核店铺资料，请先完善资料");
                    applyProgressResponse.setType("guide");
                }
                break;
            case 12:

                applyProgressResponse.setMessage("请查看注册指南进行开店申请");
                if (mode.equals("Agent")) {

                    applyProgressResponse.setType("mutli");
                } else if (mode.equals("Recommend")) {

                    applyProgressResponse.setType("recommend");
                } else { //guide

                    applyProgressResponse.setType("guide");
                }
                break;
            case 13:
                applyProgressResponse.setMessage("更多" + response.getPlatform() + "运营实操干货，尽在" + response.getPlatform() + "平台专区");

                if (mode.equals("Agent")) {
                    applyProgressResponse.setType("mutli");
                } else if (mode.equals("Recommend")) {
                    applyProgressResponse.setType("recommend");
                } else {//guide
                    applyProgressResponse.setType("guide");
                }
                break;

            case 14:
                applyProgressResponse.setMessage("申请已关闭");
                applyProgressResponse.setType("guide");
                break;

            case 15:

                applyProgressResponse.setType("recommend");
                applyProgressResponse.setMessage("您填写的初审资料不完整，我们将在您完善初审资料后，提交给平台");
                break;
            case 16:
                applyProgressResponse.setType("recommend");
                applyProgressResponse.setMessage("初审资料我已收到，我们将在审核后提交平台，您也可以修订初审资料");
                break;

            case 17:
                applyProgressResponse.setType("recommend");
                applyProgressResponse.setMessage("初审资料已提交给平台，请注意查收注册链接。注册前请准备好店铺资料");
                break;

            case 18:
                applyProgressResponse.setType("recommend");
                applyProgressResponse.setMessage("初审资料审核未通过，请完善初审资料");
                break;

            case 19:
                applyProgressResponse.setTime(response.getSuccessTime());
                applyProgressResponse.setMessage("您确认了店铺已成功注册");
                applyProgressResponse.setType("single");

                break;
            case 20:
                applyProgressResponse.setTime(response.getSuccessTime());
                applyProgressResponse.setMessage("您确认了店铺已成功注册");
                applyProgressResponse.setType("single");

                break;
            case 98:
                applyProgressResponse.setType("mutli");
                applyProgressResponse.setMessage("您还未支付。点击这里立即付款开店不成功，100%全额退款！");
                break;
            case 99:
                applyProgressResponse.setType("mutli");
                applyProgressResponse.setMessage("您还未选择申请方式，请您先选择方式");
                break;
        }


        // Each entry carries the whole response, not only its own fields.
        applyProgressResponse.setOrderDetailResponse(response);
        applyProgressList.add(applyProgressResponse);
    }

    private void onRecommendSuccessPlatformClick(ServerOrderDetailResponse response) {
        openPlatformDetail(response);
    }

    private void onRecommendRightsClick(View v) {
        openMyRights();
    }

    private void onRecommendGuideClick(View v) {
        openGuide();
    }

    private void onAgentServicePlatformClick(ServerOrderDetailResponse response) {
        openPlatformDetail(response);
    }

    private void onGuideCloseIntroClick(ServerOrderDetailResponse response) {
        openIntroduce(response);
    }

    /**
     * Opens a chat only when the latest response had an adviser with a non-empty id; otherwise a
     * "busy" toast is shown.
     */
    public void consultAdviser() {
        if (adviser != null && !TextUtils.isEmpty(adviser.getId())) {
            openContactAdviser(adviser);
        } else {
            ToastUtils.show("顾问忙碌中~");
        }
    }

    private void openContactAdviser(ServerOrderDetailResponse.AdviserBean adviserBean) {
        ARouter.getInstance()
                .build("/chat/contactadviser")
                .withString("adviserGid", adviserBean.getId())
                .navigation(this);
    }

    /**
     * Delivered through RxBus after registration in onCreate; a platform-add success event closes
     * this screen.
     */
    @Override
    @Subscribe
    public void addSuccess(PlatformAddSuccessListener.PlatformAddSuccessEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 comes from goCloseOpenShop; result code 10 dismisses the popup and
        // closes this screen.
        if (requestCode == 12) {
            if (resultCode == 10) {
                morePopup.dismiss();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_order_details);
        // Registered before any request so add-success events are received; undone in onDestroy.
        RxBus.getDefault().register(this);
        // Defaults to 0 when the extra is missing, and that value is sent in the detail request.
        requestId = getIntent().getIntExtra("requestId", 0);
        initView();
        initPopup();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreate.
        RxBus.getDefault().unregister(this);
    }

    /**
     * 选择申请方式
     * 完善店铺资料升级开店服务
     */
    public void openServiceModel() {
        // Without a mode the chooser opens with platform key, area key and id only; with a mode it
        // also gets the worksheet id and order type 99.
        if (orderDetail != null) {
            String mode = orderDetail.getMode();
            if (TextUtils.isEmpty(mode)) {
                ARouter.getInstance().build("/app/servicemodel")
                        .withString("pkey", orderDetail.getPlatformKey())
                        .withString("akey", orderDetail.getAreaKey())
                        .withString("id", orderDetail.getId() + "")
                        .withString("goonModel", mode)
                        .navigation(this);
            } else {
                ARouter.getInstance().build("/app/servicemodel")
                        .withString("pkey", orderDetail.getPlatformKey())
                        .withString("akey", orderDetail.getAreaKey())
                        .withString("id", orderDetail.getId() + "")
                        .withString("worksheetId", orderDetail.getWorksheetId() + "")
                        .withString("goonModel", mode)
                        .withInt("orderType", 99)
                        .navigation(this);
            }
        }


    }

    /**
     * Returns null; this screen is excluded from automatic view tracking by the class annotation
     * and sends its page view from trackPageView.
     */
    @Override
    public String getScreenUrl() {
        return null;
    }

    /**
     * Returns null; the page-view properties are built in trackPageView instead.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
