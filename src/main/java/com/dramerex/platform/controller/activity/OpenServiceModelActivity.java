/*
 * Lets the user choose how a shop-opening request is served (Agent, Recommend or Guide mode),
 * shows the modes side by side as a comparison table, and submits the choice. onCreate reads the
 * intent extras and wires the views, then loadCardList fetches the paid agent cards, and its
 * callback calls loadServiceModel, whose response bindServiceModel turns into parallel row lists
 * that fillGroupLayout renders as columns. Tapping Agent opens a card dialog that leads to
 * submitCardOrder. Tapping Recommend or Guide runs loadOtherCards, then a dialog of free cards,
 * then receiveSelectedCards and finally submitApply. The flows share selectedModel and the card
 * lists, and the RxBus registration made in initIntentData is undone in onDestroy.
 */
package com.dramerex.platform.controller.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.callback.IntSelectionCallback;
import com.dramerex.data.platform.response.CanReceiveCardBageResponse;
import com.dramerex.data.platform.response.CardBageResponse;
import com.dramerex.data.platform.response.ServiceModelResponse;
import com.dramerex.data.rightspackage.response.OtherCardResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.events.RightsPayColseListener;
import com.dramerex.lib_coremodel.events.UpdateOrderSuccessListener;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.rights.api.RightsApiClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import app.card.dialog.CardBadgeDialog;
import app.card.dialog.CanReceiveCardDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开店服务模式
 *
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/servicemodel")
public class OpenServiceModelActivity extends BaseActivity implements RightsPayColseListener {
    /**
     * Goes into the analytics tag key, the "seller_<pKey>_<aKey>" origin string, the getOpenInfo
     * request, the "key" extra for the rights detail page and the scene string sent to
     * getMostRights.
     */
    private String pKey;
    private String aKey;
    private String openType;
    private String requestId;
    /**
     * Read only on the change-model path (orderType 99), where Integer.valueOf parses it, so it
     * must hold a decimal integer or a NumberFormatException is thrown.
     */
    private String worksheetId;
    // 继续的服务模式
    private String goonModel;
    /**
     * Forwarded to submitOpenShop and, as the "source" extra, to the rights detail page.
     */
    private String origin;

    /**
     * Stays null until bindServiceModel copies it from the mode response, and is then passed to
     * the success page.
     */
    private String key;
    //客户adviserGid
    private Integer customerId;
    //开店id
    private int openId;
    //开店订单 工单进行换模式
    private int orderType;

    private TextView recommendTitle;
    private TextView guideTitle;
    private TextView agentTitle;
    private TextView priceView;
    private TextView agentTagView;
    private TextView recommendTagView;
    private TextView diyTagView;

    /**
     * Pixel height of every table cell, resolved once from a dimension resource in initIntentData.
     */
    private int itemHeight;
    private LinearLayout signLayout;
    private LinearLayout agentLayout;
    private LinearLayout recommendLayout;
    private LinearLayout guideLayout;
    private LinearLayout agentTopLayout;
    private LinearLayout recommendTopLayout;
    private LinearLayout guideTopLayout;

    /**
     * Label column of the table: one inner list per group, holding the group name first and then
     * each item name. Index i here lines up with index i of the three value lists.
     */
    private List<List<String>> groupNames = new ArrayList<>();
    /**
     * Cell text for the Agent column. Each inner list starts with "" so the group heading row
     * stays blank opposite the label column's group name.
     */
    private List<List<String>> agentValues = new ArrayList<>();
    private List<List<String>> recommendValues = new ArrayList<>();
    private List<List<String>> guideValues = new ArrayList<>();

    /**
     * Paid cards for Agent mode, cleared and refilled on each loadCardList response. Indexes
     * coming back from the agent dialog point into this list.
     */
    private List<CardBageResponse> agentCards = new ArrayList<>();
    private CardBageResponse selectedCard;
    /**
     * -1 means no card has been picked yet. submitCardOrder refuses any value of 0 or less.
     */
    private Integer selectedCardId = -1;
    // 用户选择的模式
    private String selectedModel = "";

    /**
     * The agent dialog is built once and reused. The recommend and guide dialogs are rebuilt on
     * every show.
     */
    private CardBadgeDialog agentDialog;
    private CanReceiveCardDialog recommendDialog;
    private CanReceiveCardDialog guideDialog;

    private List<CanReceiveCardBageResponse> guideCards = new ArrayList<>();
    private List<CanReceiveCardBageResponse> recommendCards = new ArrayList<>();

    /**
     * Both arrays are allocated, with length 1, only when pKey is non-empty. tagKeys[0] is pKey,
     * and trackServiceModelView writes the mode name into itemTags[0].
     */
    private String[] itemTags;
    private String[] tagKeys;

    /**
     * Registers on RxBus here so that payClose can receive events, and onDestroy unregisters. It
     * must run before initView, which reads goonModel.
     */
    private void initIntentData() {
        RxBus.getInstance().register(this);
        pKey = this.getIntent().getStringExtra("pkey");
        aKey = this.getIntent().getStringExtra("akey");
        openType = this.getIntent().getStringExtra("openType");
        requestId = this.getIntent().getStringExtra("id");
        worksheetId = this.getIntent().getStringExtra("worksheetId");
        goonModel = this.getIntent().getStringExtra("goonModel");
        origin = this.getIntent().getStringExtra("origin");
        orderType = this.getIntent().getIntExtra("orderType", 0);

        // getDimension returns a float in pixels, and the cast truncates it, for example 41.6
        // becomes 41.
        itemHeight = (int) getResources().getDimension(com.pelvador.uilibs.R.dimen.dp41);

        // Without a pKey both tag arrays stay null, and trackServiceModelView then leaves the tag
        // fields unset.
        if (!TextUtils.isEmpty(pKey)) {
            itemTags = new String[1];
            tagKeys = new String[1];
            tagKeys[0] = pKey;
        }

    }

    /**
     * Binds the header, the mode columns and the three action buttons. It needs setContentView to
     * have run first, because every lookup goes through findViewById.
     */
    private void initView() {
        initStatusBar();
        findViewById(com.pelvador.uilibs.R.id.img_back).setOnClickListener(v -> this.onBackClick(v));

        ImageView kfImage = findViewById(com.example.dramerex.R.id.img_connect_adviser);
        kfImage.setOnClickListener(v -> onAdviserClick(kfImage, v));

        View topView = findViewById(com.example.dramerex.R.id.ly_topcontent);
        priceView = topView.findViewById(com.example.dramerex.R.id.tv_price);
        agentTagView = topView.findViewById(com.example.dramerex.R.id.tv_open_tag);
        recommendTagView = topView.findViewById(com.example.dramerex.R.id.tv_green_tag);
        diyTagView = topView.findViewById(com.example.dramerex.R.id.tv_diy_tag);

        agentTopLayout = topView.findViewById(com.example.dramerex.R.id.ly_openshoptype_top);
        recommendTopLayout = topView.findViewById(com.example.dramerex.R.id.ly_greentype_top);
        guideTopLayout = topView.findViewById(com.example.dramerex.R.id.ly_telberia_top);

        agentTitle = topView.findViewById(com.example.dramerex.R.id.tv_opentitle);
        recommendTitle = topView.findViewById(com.example.dramerex.R.id.tv_lvsetitle);
        guideTitle = topView.findViewById(com.example.dramerex.R.id.tv_zizutitle);

        signLayout = findViewById(com.example.dramerex.R.id.ly_signtype);
        agentLayout = findViewById(com.example.dramerex.R.id.ly_openshoptype);
        recommendLayout = findViewById(com.example.dramerex.R.id.ly_greentype);
        guideLayout = findViewById(com.example.dramerex.R.id.ly_telberia);

        TextView selectBageTv = topView.findViewById(com.example.dramerex.R.id.tv_selectbag);
        TextView greenNextTv = topView.findViewById(com.example.dramerex.R.id.tv_green_next);
        TextView guideNextTv = topView.findViewById(com.example.dramerex.R.id.tv_guide_next);

        selectBageTv.setOnClickListener(v->onSelectBagClick(v));
        greenNextTv.setOnClickListener(v -> onRecommendClick(v));
        guideNextTv.setOnClickListener(v -> onGuideClick(v));

        // Gives every column the same 30 px bottom padding so that the four stacked columns end
        // level.
        signLayout.setPadding(0, 0, 0, 30);
        agentLayout.setPadding(0, 0, 0, 30);
        recommendLayout.setPadding(0, 0, 0, 30);
        guideLayout.setPadding(0, 0, 0, 30);

        //已带模式时隐藏下一步
        if(!TextUtils.isEmpty(goonModel)&&goonModel.equals("Recommend")){
            greenNextTv.setVisibility(View.INVISIBLE);
            guideNextTv.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(goonModel)&&goonModel.equals("Guide")){
            guideNextTv.setVisibility(View.INVISIBLE);
            greenNextTv.setVisibility(View.INVISIBLE);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 联系顾问
     */
    private void onAdviserClick(ImageView kfImage, View view) {
        contactAdviser(kfImage);
    }

    /**
     * 选择代理模式
     */
    private void onSelectBagClick(View view) {
        selectedModel = "Agent";
        if (agentCards.size() > 0) {
            if (agentDialog == null) {
                agentDialog = new CardBadgeDialog(this, agentCards, createItemClickListener());
                agentDialog.setListener(index -> submitCardOrder(index));
            }

            agentDialog.show();
        }
    }

    /**
     * 选择推荐模式
     */
    private void onRecommendClick(View view) {
        // Backs up the hidden button: continuing Recommend must not reload and resubmit the same
        // mode.
        if (!TextUtils.isEmpty(goonModel) && goonModel.equals("Recommend")) {
            return;
        }
        // selectedModel must be set before loadOtherCards, because the dialogs and
        // receiveSelectedCards branch on it once the response arrives.
        selectedModel = "Recommend";
        loadOtherCards("Recommend");
    }

    /**
     * 选择引导模式
     */
    private void onGuideClick(View view) {
        if (!TextUtils.isEmpty(goonModel) && goonModel.equals("Guide")) {
            return;
        }
        selectedModel = "Guide";
        loadOtherCards("Guide");
    }

    /**
     * 选择权益包点击事件
     * @param index 下标
     */
    private void onRightsItemClick(int index) {
        if (agentDialog != null && agentDialog.isShowing()) {
            agentDialog.dismiss();
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        if (recommendDialog != null && recommendDialog.isShowing()) {
            recommendDialog.dismiss();
        }

        if (selectedModel.equals("Agent")) {
            if (agentCards.size() > index) {
                submitCardOrder(index);
            }
        } else if (selectedModel.equals("Guide")) {
            if (guideCards.size() > index) {
                CanReceiveCardBageResponse responseItem = guideCards.get(index);
                ARouter.getInstance()
                        .build("/app/rightsdetial")
                        .withInt("id", responseItem.getId())
                        .withString("origin", "seller_"+pKey+"_"+aKey)
                        .navigation();
            }
        } else {
            if (recommendCards.size() > index) {
                CanReceiveCardBageResponse responseItem = recommendCards.get(index);
                ARouter.getInstance()
                        .build("/app/rightsdetial")
                        .withInt("id", responseItem.getId())
                        .withString("origin", "seller_"+pKey+"_"+aKey)
                        .navigation();
            }
        }
    }

    /**
     * 创建点击事件监听器
     */
    private IntSelectionCallback createItemClickListener() {
        // A new anonymous callback is made for each dialog, and all of them funnel into
        // onRightsItemClick, so the mode is resolved from selectedModel at click time and not when
        // the dialog is created.
        return new IntSelectionCallback() {
            @Override
            public void onSelected(int index) {
                onRightsItemClick(index);
            }
        };
    }

    /**
     * 提交权益包提交开店
     */
    private void submitCardOrder(int index) {
        if (TextUtils.isEmpty(selectedModel)) {
            ToastUtils.show("请选择开店途径");
            return;
        }

        if (agentCards.size() > index) {
            selectedCard = agentCards.get(index);
            selectedCardId = selectedCard.getId();
        }
        if (selectedModel.equals("Agent")) {
            // A null id, the -1 sentinel or a non-positive server id all count as "no card chosen"
            // and only show a toast.
            if (selectedCardId == null || selectedCardId <= 0) {
                ToastUtils.show("请选择权益包");
                return;
            } else {
                if (selectedCard != null) {
                    boolean  isBuy = selectedCard.isBuy();
                    boolean isUser = selectedCard.isUser();
                    int authorizationId = selectedCard.getAuthorizationId();
                    if (isBuy) {
                        // 没有使用过则切换模式
                        if (!isUser) {
                            submitApply(authorizationId, selectedCard.getSellPrice(), selectedCardId);
                        }
                    } else {
                        //换模式 工单
                        if (orderType == 99) {
                            if (!TextUtils.isEmpty(worksheetId)) {
                                // The price goes out as Double string concatenation, so 99.5 is
                                // sent as "99.5" and 100.0 as "100.0".
                                PlatformApi.getInstance().changeOrderModel(Integer.valueOf(worksheetId), selectedCard.getSellPrice() + "", selectedModel, authorizationId + "", selectedCardId, new HttpCallBack<String>() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        dismissLoading();
                                        ARouter.getInstance()
                                                .build("/app/rightsdetial")
                                                .withInt("id", selectedCardId)
                                                .withString("applyId", worksheetId)
                                                .withString("model", selectedModel)
                                                .withString("key", pKey)
                                                .withString("openType", openType)//订单类型
                                                .withString("worksheetId", worksheetId)
                                                .withString("origin","seller_"+pKey+"_"+aKey)
                                                .withString("source", origin)//订单from
                                                .withInt("orderType",orderType)
                                                .withBoolean("isBuy", false)
                                                .withInt("authorizationId", authorizationId)
                                                .withInt("openId", OpenServiceModelActivity.this.openId)//开店ID
                                                .navigation(OpenServiceModelActivity.this);
                                        // Finishing after navigating removes this screen from the
                                        // back stack, so pressing back on the detail page skips
                                        // mode selection.
                                        finish();
                                    }
                                });
                            }
                        } else {
                            // 提交开店
                            PlatformApi.getInstance().submitOpenShop(Integer.valueOf(requestId), selectedModel, selectedCard.getSellPrice() + "", selectedCardId, null, origin, new HttpCallBack<String>() {
                                @Override
                                public void onResponse(String response, int id) {
                                    // Only a non-empty reply navigates. An empty one leaves the
                                    // screen as it is.
                                    if (!TextUtils.isEmpty(response)) {
                                        dismissLoading();
                                        ARouter.getInstance()
                                                .build("/app/rightsdetial")
                                                .withInt("id", selectedCardId)
                                                .withString("applyId", requestId)
                                                .withString("worksheetId", response)
                                                .withString("model", selectedModel)
                                                .withString("key", pKey)
                                                .withString("openType", openType)//订单类型
                                                .withString("origin","seller_"+pKey+"_"+aKey)
                                                .withString("source", origin)//订单from
                                                .withBoolean("isBuy", false)
                                                .withInt("authorizationId", authorizationId)
                                                .withInt("openId", OpenServiceModelActivity.this.openId)//开店ID
                                                .navigation(OpenServiceModelActivity.this);

                                        // The event is posted after navigation starts so that
                                        // order lists subscribed on RxBus refresh for the new
                                        // opening.
                                        RxBus.getInstance().post(new UpdateOrderSuccessListener.UpdateOrderSuccessEvent());
                                        finish();
                                    }

                                }
                            });

                        }
                    }
                }
            }
        }
    }

    /**
     * 请求切换服务模式
     */
    private void submitApply(Integer cardId, Double price, Integer id) {
        showLoading();
        if (orderType == 99) { //换模式
            if (!TextUtils.isEmpty(worksheetId)) {
                // This path needs a non-empty worksheetId. Without one no request is made and the
                // loading indicator shown above stays visible.
                PlatformApi.getInstance().changeOrderModel(Integer.valueOf(worksheetId), "0", selectedModel, cardId + "", id, new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        ARouter.getInstance()
                                .build("/app/postsucess")
                                .withString("key", key)
                                .withInt("requestId", Integer.valueOf(requestId))
                                .navigation(OpenServiceModelActivity.this);
                        RxBus.getInstance().post(new UpdateOrderSuccessListener.UpdateOrderSuccessEvent());
                        finish();
                    }
                });
            }
        } else {
            PlatformApi.getInstance().submitOpenShop(Integer.valueOf(requestId), selectedModel, "0", id, cardId, origin, new HttpCallBack<String>() {
                @Override
                public void onResponse(String response, int id) {
                    // An empty reply counts as no result and skips navigation.
                    if (!TextUtils.isEmpty(response)) {
                        dismissLoading();
                        ARouter.getInstance()
                                .build("/app/postsucess")
                                .withString("key", key)
                                .withInt("requestId", Integer.valueOf(requestId))
                                .withString("openType", openType)
                                .navigation(OpenServiceModelActivity.this);
                        RxBus.getInstance().post(new UpdateOrderSuccessListener.UpdateOrderSuccessEvent());
                        finish();
                    }
                }
            });

        }
    }

    /**
     * 领取选中的权益包后提交申请
     * @param ids 用户选中
     */
    private void receiveSelectedCards(HashMap<Integer, Boolean> ids) {
        showLoading();
        StringBuilder idsBuilder = new StringBuilder();
        if (selectedModel.equals("Guide")) {
            if (guideCards != null) {
                if (ids != null) {
                    for (int i = 0; i < guideCards.size(); i++) {
                        CanReceiveCardBageResponse data = guideCards.get(i);
                        // Missing keys and false values both leave a card out, so the map only
                        // needs entries for checked positions.
                        Boolean value = ids.get(i);
                        if (value != null && value) {
                            idsBuilder.append(data.getId());
                            idsBuilder.append(",");
                        }
                    }
                }
            }
        } else {
            if (recommendCards != null) {
                for (int i = 0; i < recommendCards.size(); i++) {
                    CanReceiveCardBageResponse data = recommendCards.get(i);
                    Boolean value = ids.get(i);
                    if (value != null && value) {
                        idsBuilder.append(data.getId());
                        idsBuilder.append(",");
                    }
                }
            }
        }

        String idStr = idsBuilder.toString();
        // Any chosen card adds at least one digit and a comma, so a length above 1 means there is
        // something to claim before the trailing comma is dropped.
        if (idStr.length() > 1) {
            idStr = idStr.substring(0, idStr.length() - 1);
            // The scene string has a fixed prefix with pKey appended, for example
            // "platform_open_shop,select_mode,abc" for pKey "abc".
            RightsApiClient.getInstance().getMostRights(idStr, "platform_open_shop,select_mode,"+pKey, new HttpCallBack<Boolean>() {
                @Override
                public void onResponse(Boolean response, int id) {
                    if (response != null && response) {
                        ToastUtils.show("领取成功");
                        submitApply(null, null, null);
                    } else {
                        dismissLoading();
                        ToastUtils.show("领取失败");
                    }
                }
            });
        } else {
            submitApply(null, null, null);
        }
    }

    /**
     * 模式页面埋点
     */
    private void trackServiceModelView(ServiceModelResponse data) {
        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            appViewScreenBean.set$title("开店服务模式");
            appViewScreenBean.setPage_type("申请方式选择页");
            appViewScreenBean.setItem_title(data.getName());
            if (itemTags != null) {
                // Overwrites slot 0 on each call, so the tag always carries the most recent mode
                // name.
                itemTags[0] = data.getName();
                appViewScreenBean.setItem_tag(itemTags);
            }
            if (tagKeys != null) {
                appViewScreenBean.setItem_tag_key(tagKeys);
            }
            appViewScreenBean.setItem_type("platform_open_shop");
            appViewScreenBean.setBusiness_module("雨果会员");
            appViewScreenBean.set$screen_name("com.dramerex.platform.controller.activity.OpenServiceModelActivity");

            String json = JSON.toJSONString(appViewScreenBean, true);
            SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 联系顾问，跳转聊天
     */
    private void contactAdviser(ImageView kfImage) {
        if (customerId != null && customerId .intValue() > 0) {
            ARouter.getInstance()
                    .build("/chat/contactadviser")
                    .withString("adviserGid", customerId + "")
                    .navigation(this);
            // 跳转聊天点击事件埋点
            AppClickBean appclickbean = new AppClickBean();
            appclickbean.setBusiness_module("雨果会员");
            appclickbean.setPage_type("申请方式选择页");
            appclickbean.setItem_title(customerId + "");
            appclickbean.setItem_type("adviser");
            appclickbean.set$element_type("顾问");
            appclickbean.setElement_module("申请方式选择页");
            AnalyticsTracker.getInstance().trackAppClick(kfImage, appclickbean);

        } else {
            ToastUtils.showMessage("顾问忙碌中~");
        }

    }

    /**
     * cardCount comes from loadCardList, and a value of 0 (no cards, or the card request failed)
     * hides the Agent column in bindServiceModel. A null response leaves the tags, customerId,
     * openId and the table unset and the loading indicator shown.
     */
    private void loadServiceModel(int cardCount) {
        PlatformApi.getInstance().getOpenInfo(pKey, aKey, new HttpCallBack<ServiceModelResponse>() {
            @Override
            public void onResponse(ServiceModelResponse data, int id) {
                if (data != null) {
                    String agentTag = data.getAgentLabelName();
                    String recommendTag = data.getRecommendLabelName();
                    String guideTag = data.getGuideLabelName();

                    // Each tag view shows only when the server sends a label and is removed from
                    // layout otherwise, so an empty label takes no space.
                    if (!TextUtils.isEmpty(agentTag)) {
                        agentTagView.setVisibility(View.VISIBLE);
                        agentTagView.setText(agentTag);
                    } else {
                        agentTagView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(recommendTag)) {
                        recommendTagView.setVisibility(View.VISIBLE);
                        recommendTagView.setText(recommendTag);
                    } else {
                        recommendTagView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(guideTag)) {
                        diyTagView.setVisibility(View.VISIBLE);
                        diyTagView.setText(guideTag);
                    } else {
                        diyTagView.setVisibility(View.GONE);
                    }

                    //客户adviserGid
                    customerId = data.getCustomerId();
                    openId = data.getId();
                    bindServiceModel(data, cardCount);
                    dismissLoading();
                }
            }
        });
    }


    /**
     * Runs first so that the number of agent cards is known before the mode table is built.
     * loadServiceModel is chained from both onResponse and onError for that reason. A null list
     * calls neither, so the table is never built.
     */
    private void loadCardList() {
        PlatformApi.getInstance().getCardBage(requestId, new HttpCallBack<List<CardBageResponse>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(List<CardBageResponse> data, int id) {
                if (data != null) {
                    agentCards.clear();
                    agentCards.addAll(data);

                    if (agentCards.size() > 0) {
                        // The scan starts from the first card's price and skips null prices. For
                        // example, [30.0, null, 20.0] gives minPrice 20.0 and the label "￥20.0".
                        // When the first price is null the label is "￥0" without any scan.
                        Double minPrice = agentCards.get(0).getSellPrice();
                        if (minPrice == null) {
                            priceView.setText("￥0");
                        } else {
                            for (int i = 0; i < agentCards.size(); i++) {
                                CardBageResponse cardBage = agentCards.get(i);
                                Double price = cardBage.getSellPrice();
                                if (price!=null&&minPrice > price) {
                                    minPrice = price;
                                }
                            }
                            priceView.setText("￥" + minPrice);
                        }
                    }

                    loadServiceModel(agentCards.size());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                loadServiceModel(0);
            }
        });
    }

    //请求其他权益（推荐、引导模式）
    private void loadOtherCards(final String model) {
        showLoading();
        PlatformApi.getInstance().getOtherRights(requestId, new HttpCallBack<OtherCardResponse>() {
            @Override
            public void onResponse(OtherCardResponse data, int id) {
                if (data != null) {
                    dismissLoading();
                    guideCards.clear();
                    recommendCards.clear();

                    List<CanReceiveCardBageResponse> guideList = data.getGuide();
                    List<CanReceiveCardBageResponse> recommendList = data.getRecommend();
                    if (recommendList != null && recommendList.size() > 0) {
                        for (int i = 0; i < recommendList.size(); i++) {
                            CanReceiveCardBageResponse card = recommendList.get(i);
                            double sellPrice = card.getSellPrice();
                            boolean isBuy = card.isBuy();
                            if (sellPrice == 0 && !isBuy) {
                                recommendCards.add(card);
                            }
                        }
                    }
                    if (guideList != null && guideList.size() > 0) {
                        for (int i = 0; i < guideList.size(); i++) {
                            CanReceiveCardBageResponse card = guideList.get(i);
                            double sellPrice = card.getSellPrice();
                            boolean isBuy = card.isBuy();
                            if (sellPrice == 0 && !isBuy) {
                                guideCards.add(card);
                            }
                        }
                    }

                    if (model.equals("Guide")) {
                        showGuideDialog();
                    } else {
                        showRecommendDialog();
                    }
                }
            }
        });
    }

    /**
     * With no free recommend cards it submits the mode right away. Otherwise the dialog's confirm
     * listener passes the checked positions to receiveSelectedCards, and item clicks open card
     * details.
     */
    private void showRecommendDialog() {
        if (recommendCards.size() > 0) {
            recommendDialog = new CanReceiveCardDialog(this, recommendCards, createItemClickListener(), selectedModel);
            recommendDialog.setListener(ids -> receiveSelectedCards(ids));
            recommendDialog.show();
        } else {
            submitApply(null, null, null);
        }
    }

    /**
     * Same as the recommend case: an empty guide list submits directly, and otherwise a fresh
     * dialog over guideCards collects the checked positions.
     */
    private void showGuideDialog() {
        if (guideCards.size() > 0) {
            guideDialog = new CanReceiveCardDialog(this, guideCards, createItemClickListener(), selectedModel);
            guideDialog.setListener(ids -> receiveSelectedCards(ids));
            guideDialog.show();
        } else {
            submitApply(null, null, null);
        }
    }


    /**
     * Builds the table as parallel row lists and then renders them: the label column (signLayout)
     * and one column per mode, where the block at index i of every list is the same group. The
     * Agent column shows only when the agent data exists and cardCount > 0, and in that case
     * selectedModel is preset to "Agent". A mode with null data has its column and header removed
     * with GONE. For example, one agent group "A" with items x=1 and y=2 gives groupNames
     * [["A","x","y"]] and agentValues [["","1","2"]].
     */
    private void bindServiceModel(ServiceModelResponse data, int cardCount) {
        key = data.getKey();
        String agentName = data.getAgentName();
        String recommendName = data.getRecommendName();
        String guideName = data.getGuideName();
        if (!TextUtils.isEmpty(agentName)) {
            agentTitle.setText(agentName);
        }
        if (!TextUtils.isEmpty(recommendName)) {
            recommendTitle.setText(recommendName);
        }

        if (!TextUtils.isEmpty(guideName)) {
            guideTitle.setText(guideName);
        }

        // All four lists are cleared so that the index alignment starts fresh.
        groupNames.clear();
        agentValues.clear();
        recommendValues.clear();
        guideValues.clear();

        ServiceModelResponse.Agent agent = data.getAgent();
        ServiceModelResponse.Guide guide = data.getGuide();
        ServiceModelResponse.Recommend recommend = data.getRecommend();
        boolean agentShown = agent != null && cardCount > 0;
        if (agentShown) {
            selectedModel = "Agent";
            agentLayout.setVisibility(View.VISIBLE);
            agentTopLayout.setVisibility(View.VISIBLE);
            List<ServiceModelResponse.Groups> groups = agent.getGroups();

            for (int i = 0; i < groups.size(); i++) {
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> values = new ArrayList<>();

                ServiceModelResponse.Groups group = groups.get(i);
                List<ServiceModelResponse.Items> items = group.getItems();
                names.add(group.getName());
                values.add("");
                for (int j = 0; j < items.size(); j++) {
                    ServiceModelResponse.Items item = items.get(j);
                    names.add(item.getName());
                    values.add(item.getValue());
                }

                groupNames.add(names);
                agentValues.add(values);
            }
        } else {
            agentLayout.setVisibility(View.GONE);
            agentTopLayout.setVisibility(View.GONE);
        }

        if (recommend != null) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendTopLayout.setVisibility(View.VISIBLE);
            List<ServiceModelResponse.Groups> groups = recommend.getGroups();

            for (int i = 0; i < groups.size(); i++) {
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> values = new ArrayList<>();

                ServiceModelResponse.Groups group = groups.get(i);
                List<ServiceModelResponse.Items> items = group.getItems();
                // In this branch the variable named values collects the group name and item names
                // (the label side), and names collects "" and the item values (the cell side),
                // which is why values is the list added to groupNames.
                values.add(group.getName());
                names.add("");
                for (int j = 0; j < items.size(); j++) {
                    ServiceModelResponse.Items item = items.get(j);
                    values.add(item.getName());
                    names.add(item.getValue());
                }

                // Labels come from the first model shown. Recommend supplies groupNames only when
                // the Agent column is hidden, and Guide only when the Agent column is hidden and
                // recommend is null. The models therefore need the same groups and items in the
                // same order, or rows will not line up. groupNames is built from agent only when the Agent column is shown.
                if (!agentShown) {
                    groupNames.add(values);
                }
                recommendValues.add(names);
            }
        } else {
            recommendLayout.setVisibility(View.GONE);
            recommendTopLayout.setVisibility(View.GONE);
        }

        if (guide != null) {
            guideLayout.setVisibility(View.VISIBLE);
            guideTopLayout.setVisibility(View.VISIBLE);
            List<ServiceModelResponse.Groups> groups = guide.getGroups();

            for (int i = 0; i < groups.size(); i++) {
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> values = new ArrayList<>();

                ServiceModelResponse.Groups group = groups.get(i);
                List<ServiceModelResponse.Items> items = group.getItems();
                names.add(group.getName());
                values.add("");
                for (int j = 0; j < items.size(); j++) {
                    ServiceModelResponse.Items item = items.get(j);
                    names.add(item.getName());
                    values.add(item.getValue());
                }
                // Guide gives labels only when neither of the other columns did, so groupNames is
                // filled from exactly one model.
                if (!agentShown && recommend == null) {
                    groupNames.add(names);
                }
                guideValues.add(values);
            }
        } else {
            guideLayout.setVisibility(View.GONE);
            guideTopLayout.setVisibility(View.GONE);
        }

        // The count argument tells the columns apart, and 1 marks the label column, the only one
        // whose heading rows are bold.
        fillGroupLayout(signLayout, groupNames, 1);
        fillGroupLayout(agentLayout, agentValues, 2);
        fillGroupLayout(recommendLayout, recommendValues, 3);
        fillGroupLayout(guideLayout, guideValues, 4);

        trackServiceModelView(data);
    }

    /**
     * Each inner list becomes a vertical block of fixed-height centred TextViews, and a 1 px
     * divider with a 40 px top margin is added before every block after the first. Views are only
     * appended, never removed, so each parent is meant to be filled once. An empty outer list adds
     * nothing.
     */
    private void fillGroupLayout(LinearLayout parent, List<List<String>> data, int count) {
        for (int i = 0; i < data.size(); i++) {
            LinearLayout group = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            group.setOrientation(LinearLayout.VERTICAL);
            params.gravity = Gravity.CENTER;
            group.setLayoutParams(params);

            //创建每项子控件
            List<String> items = data.get(i);
            for (int j = 0; j < items.size(); j++) {
                TextView item = new TextView(this);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                itemParams.gravity = Gravity.CENTER;
                itemParams.topMargin = 15;
                itemParams.leftMargin = 10;
                itemParams.rightMargin = 10;
                item.setLayoutParams(itemParams);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(13);
                item.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c4color));

                //第一列每组首项字体加粗
                TextPaint paint = item.getPaint();
                // Only row 0 of each block in the label column, the group heading, is drawn bold,
                // and every other cell is set explicitly to regular weight.
                if (count == 1 && j == 0) {
                    paint.setFakeBoldText(true);
                } else {
                    paint.setFakeBoldText(false);
                }

                //解析HTML文本
                String value = items.get(j);
                // Server text may contain HTML markup. API 24 and later take the mode flag, and
                // older releases use the one-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    item.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    item.setText(Html.fromHtml(value));
                }
                group.addView(item);
            }

            //创建分隔线
            if (i > 0) {
                View divider = new View(this);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                dividerParams.topMargin = 40;
                divider.setLayoutParams(dividerParams);
                divider.setBackgroundResource(com.pelvador.uilibs.R.color.c11color);
                parent.addView(divider);
            }

            //添加子项
            parent.addView(group);
        }
    }

    /**
     * Order matters here: the layout must be set before initView looks up views, initIntentData
     * must fill goonModel before initView reads it, and loadCardList runs last because its
     * callbacks write into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.example.dramerex.R.layout.activity_open_service_model);

        initIntentData(); //获取传的参数

        initView(); //初始化

        loadCardList();
    }

    /**
     * Removes the RxBus registration made in initIntentData, so that a destroyed screen no longer
     * receives payClose.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    /**
     * Delivered through RxBus when a rights payment flow closes, and it closes this selection
     * screen as well.
     */
    @Override
    @Subscribe
    public void payClose(RightsPayCloseEvent event) {
        finish();
    }

    /**
     * Returns the same screen name that trackServiceModelView sends as $screen_name.
     */
    @Override
    public String getScreenUrl() {
        return "com.dramerex.platform.controller.activity.OpenServiceModelActivity";
    }

    /**
     * Returning null adds no extra properties to this screen's tracking.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
