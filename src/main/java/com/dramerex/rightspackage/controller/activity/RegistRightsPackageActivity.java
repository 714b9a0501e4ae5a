/*
 * Shows a rights package detail page: onCreate reads the launch extras, builds a two-column card
 * grid and a price bar, then initData fetches the package and fills the list, prices, coupon label
 * and action button. The action button runs handleBuy, which branches on login state, on whether
 * the loaded price is positive, on whether a model extra was passed and on isBuy. Depending on
 * that, it submits an open-shop request, routes to the order or login page, or claims a free
 * package through claimPackage. The fields packageResponse, sellPrice, discountedPrice and bought
 * are written by initData and read by handleBuy and showShareDialog, so buying and sharing act on
 * the last loaded package. Pull-to-refresh and a successful claim both rerun initData, and a
 * pay-close event arriving on the RxBus closes the page.
 */
package com.dramerex.rightspackage.controller.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.rightspackage.response.RegistPackageResponse;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.events.RightsPayColseListener;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.rights.adapter.RegistPackageAdapter;
import com.dramerex.rights.api.RightsApiClient;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类似于开卡包一样，展示列表
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/rightsdetial")
public class RegistRightsPackageActivity extends BaseBarActivity implements OnRefreshListener, RightsPayColseListener {
    private SwipeToLoadLayout swipeLayout;
    private TextView tvBuy;
    private TextView tvSellPrice;
    private TextView tvMarketPrice;
    private TextView tvAppDiscount;
    private TextView tvDiscount;
    private RegistPackageAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; initData clears and fills it in place, so it
     * must not be reassigned or the grid stops seeing updates.
     */
    private List<RegistPackageResponse.Card> cards = new ArrayList<>();
    /**
     * Amount sent with submitOpenShop. It is derived from the best coupon, floored at 0 and
     * rounded to cents, and forced to 0 when the package is free or isBuy is true.
     */
    private double discountedPrice;
    /**
     * Claim state from the last response, updated only when model is empty; handleBuy skips
     * claimPackage while it is true, so an already claimed free package is not claimed again.
     */
    private boolean bought;
    private int authorizationId;
    private int cardId;
    /**
     * Launch type; the value 111 makes onCreate pre-set a result for the caller.
     */
    private int type;
    private ShareDialog shareDialog;
    /**
     * Last non-null response; forwarded to the order page and read by showShareDialog, which does
     * nothing while it is still null.
     */
    private RegistPackageResponse packageResponse;
    private JumpUrlBean filterBean;
    private String source;
    private String model, applyId,openType,origin,worksheetId,key;
    private int orderType, openId;
    /**
     * When true, the shown price becomes ￥0.0, discountedPrice is 0, and handleBuy submits the
     * open-shop request directly instead of opening the order page.
     */
    private boolean isBuy;


    //为2时重新加载不清空列表
    private int refreshType = 0;

    /**
     * Price that decides paid versus free: the response sell price, replaced by the app price when
     * the response has one. It stays null until the first load succeeds.
     */
    private Double sellPrice;
    /**
     * Holds the largest discount found in the current coupon list.
     */
    private Double couponDiscount;//优惠券的金额
    /**
     * Main-looper handler for the delayed reload after a claim; cleared in onDestroy so no reload
     * runs after the page is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_regist_rights_package);

        // Extras are read first because initView and initData depend on cardId, model and isBuy,
        // and this call also registers the RxBus subscriber.
        readIntentExtras();

        // Type 111 callers get result code 2 with gotype true. The result is set up front so it is
        // delivered however the page is closed.
        if (type == 111) {
            Intent intent = new Intent();
            intent.putExtra("gotype", true);
            setResult(2, intent);
        }
        // Views and the adapter must exist before initData, since its response callback writes to
        // them.
        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the RxBus registration made in readIntentExtras; the handler is then cleared so
        // a pending post-claim reload cannot run.
        RxBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    private void readIntentExtras() {
        // Registers this page so payClose receives events; the matching unregister is in
        // onDestroy.
        RxBus.getDefault().register(this);

        // Missing int extras default to 0 and missing string extras to null; cardId is the package
        // id used by every request on this page.
        cardId = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        authorizationId = getIntent().getIntExtra("authorizationId", 0);
        openId = getIntent().getIntExtra("openId", 0);
        orderType = getIntent().getIntExtra("orderType", 0);
        applyId = getIntent().getStringExtra("applyId");
        worksheetId = getIntent().getStringExtra("worksheetId");
        key = getIntent().getStringExtra("key");
        model = getIntent().getStringExtra("model");
        openType = getIntent().getStringExtra("openType");
        origin = getIntent().getStringExtra("origin");
        source = getIntent().getStringExtra("source");
        isBuy = getIntent().getBooleanExtra("isBuy", false);
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");

        Log.e("申请单id", "applyId------" + applyId);
    }

    private void initView() {
        initTitleBar();

        swipeLayout = findViewById(com.example.dramerex.R.id.swipeLayout);
        RecyclerView recyclerView = findViewById(R.id.swipe_target);

        // Only pull-to-refresh is enabled; each pull calls onRefresh, which reruns initData.
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);

        // Two-column grid over the shared cards list, so notifyDataSetChanged after changing cards
        // is enough to redraw it.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new RegistPackageAdapter(this, cards);
        recyclerView.setAdapter(adapter);

        TextView tvProtocol = findViewById(com.example.dramerex.R.id.tv_protocol);

        tvSellPrice = findViewById(com.example.dramerex.R.id.tv_aftprice);
        tvMarketPrice = findViewById(com.example.dramerex.R.id.tv_noprice);
        tvAppDiscount = findViewById(com.example.dramerex.R.id.tv_appdiscount);
        tvDiscount = findViewById(com.example.dramerex.R.id.tv_discount);
        tvBuy = findViewById(com.example.dramerex.R.id.tv_buy);

        tvBuy.setOnClickListener(this::onBuyClicked);
        tvProtocol.setOnClickListener(this::onProtocolClicked);

        // setFlags replaces all paint flags, so anti-aliasing is added back alongside the
        // strike-through for the market price.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    @SensorsDataInstrumented
    private void onProtocolClicked(View v) {
        // Opens the protocol page, then reports the click to analytics.
        openProtocol();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openProtocol() {
        // Opens the protocol through the generic filter route, passing the page address as
        // linkUrl.
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", "https://seller.portal.example/protocol")
                .navigation(this);
    }
    @SensorsDataInstrumented
    private void onBuyClicked(View v) {
        handleBuy();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 支付业务逻辑
     */
    private void handleBuy() {
        // Logged-in users get one of several flows chosen by price, model and isBuy; anyone else
        // is sent to login with an OriginData that records whether the action was a purchase or a
        // claim.
        if (UserManager.getInstance().isLogin()) {
            //登陆  支付逻辑
            if (sellPrice != null && sellPrice > 0) {

                if (!TextUtils.isEmpty(model)) {
                    if(isBuy){
                        // With isBuy, the shop is opened directly using discountedPrice as a
                        // string; applyId must parse as an int. Only a non-empty response leads to
                        // the success page, and this page then finishes so back does not return to
                        // it.
                        PlatformApi.getInstance().submitOpenShop(Integer.parseInt(applyId), model, discountedPrice + "", cardId, authorizationId,source, new HttpCallBack<String>() {
                            @Override
                            public void onResponse(String response, int statusCode) {
                                if (!TextUtils.isEmpty(response)) {
                                    dismissLoading();
                                    ARouter.getInstance().build("/app/postsucess")
                                            .withString("key", key)
                                            .withInt("requestId", Integer.parseInt(applyId))
                                            .withString("openType", openType)
                                            .navigation(RegistRightsPackageActivity.this);

                                    finish();
                                }
                            }
                        });
                    }else{
                        // The order page receives the full application context (applyId, model,
                        // key, openType, worksheetId, ids) together with the loaded package.
                        ARouter.getInstance()
                                .build("/app/rightspackageorder")
                                .withString("applyId", applyId)
                                .withString("model", model)
                                .withString("key", key)
                                .withString("openType", openType)
                                .withString("origin", origin)
                                .withString("worksheetId", worksheetId)
                                .withInt("authorizationId", authorizationId)
                                .withSerializable("packageresponse", packageResponse)
                                .withInt("openId", openId)
                                .withInt("orderType", orderType)
                                .withInt("cardId", cardId)
                                .navigation(this);
                    }
                } else {
                    // Without a model, the order page only needs the origin, the loaded package
                    // and cardId.
                    ARouter.getInstance()
                            .build("/app/rightspackageorder")
                            .withString("origin", origin)
                            .withSerializable("packageresponse", packageResponse)
                            .withInt("cardId", cardId)
                            .navigation(this);
                }

                //需要付费的套餐
            } else {
                // Free branch: without a model the package is claimed in place, and a second tap
                // after bought becomes true does nothing; with a model it follows the same
                // submit-or-order flow as the paid branch.
                if (TextUtils.isEmpty(model)) {
                    if (!bought) {
                        // The loading indicator stays up through the claim and the reload that
                        // follows it.
                        showLoading();
                        claimPackage();
                    }
                } else {
                    if(isBuy){
                        PlatformApi.getInstance().submitOpenShop(Integer.valueOf(applyId), model, discountedPrice + "", cardId, authorizationId, source,new HttpCallBack<String>() {
                            @Override
                            public void onResponse(String response, int statusCode) {
                                if (!TextUtils.isEmpty(response)) {
                                    dismissLoading();
                                    ARouter.getInstance().build("/app/postsucess")
                                            .withString("key", key)
                                            .withInt("requestId", Integer.parseInt(applyId))
                                            .withString("openType", openType)
                                            .navigation(RegistRightsPackageActivity.this);

                                    finish();
                                }
                            }
                        });
                    }else{
                        ARouter.getInstance()
                                .build("/app/rightspackageorder")
                                .withString("applyId", applyId)
                                .withString("model", model)
                                .withString("key", key)
                                .withString("openType", openType)
                                .withString("origin", origin)
                                .withString("worksheetId", worksheetId)
                                .withInt("authorizationId", authorizationId)
                                .withInt("openId", openId)
                                .withInt("orderType", orderType)
                                .withSerializable("packageresponse", packageResponse)
                                .withInt("cardId", cardId)
                                .navigation(this);
                    }
                }
            }

        } else {
            //未登录 要登陆
            OriginData data;
            // Uses the same price test as the logged-in branch, so a null or zero price gives the
            // claim term and a positive price gives the purchase term.
            if (sellPrice != null && sellPrice.doubleValue() > 0) {
                data = buildOriginData(cardId + "", "购买");
            } else {
                data = buildOriginData(cardId + "", "领取");
            }
            ARouter.getInstance().build("/user/login").withSerializable("OriginData", data).navigation(this);
        }
    }

    @NonNull
    private OriginData buildOriginData(String originId, String terms) {
        // Marks the login as triggered from the card bag detail page, with the package id and the
        // chosen action term.
        OriginData data = new OriginData();
        data.setOrigin_module("cardbag");
        data.setOrigin_page("detail");
        data.setOrigin_id(originId);
        data.setOrigin_terms(terms);
        return data;
    }


    /**
     * 0元领取
     */
    private void claimPackage() {
        // Claims the package for cardId, passing origin and filterBean along with the request.
        RightsApiClient.getInstance().getCard(cardId, origin, filterBean,new HttpCallBack<String>() {

            @Override
            public void onResponse(String response, int statusCode) {
                // A non-empty response counts as success; loading is dismissed for the toast and
                // shown again so the user sees progress during the one-second wait and the reload,
                // whose response dismisses it and updates bought so the button shows the claimed
                // state.
                if (!TextUtils.isEmpty(response)) {
                    dismissLoading();
                    ToastUtils.show("领取成功");
                    showLoading();
                    // The reload is posted on the main thread and cancelled in onDestroy.
                    handler.postDelayed(() -> refresh(), 1000L);
                } else {
                    // An empty response counts as failure and no reload follows.
                    ToastUtils.show("领取失败");
                }
            }

            private void refresh() {
                onRefresh();
            }
        });
    }

    @Subscribe
    @Override
    public void payClose(RightsPayColseListener.RightsPayCloseEvent event) {
        // Runs for each RightsPayCloseEvent posted on the default RxBus while this page is
        // registered, and closes it.
        finish();
    }

    private void showShareDialog() {
        if (packageResponse != null) {
            // The dialog is created on the first tap and reused after that.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }

            String shareTitle = packageResponse.getShareTitle();
            // The nickname is prepended and the XX placeholder removed: a title "XX shares a pack"
            // with nickname N becomes "N shares a pack".
            shareTitle = UserManager.getInstance().getNickname() + shareTitle.replace("XX", "");
            shareDialog.show();
            // Shares as picture plus text; the link array carries the share link first followed by
            // two empty entries.
            shareDialog.share(MediaType.PIC_TEXT, shareTitle, packageResponse.getShareDescription(), packageResponse.getShareImgUrl(), new String[]{packageResponse.getShareLinkUrl(), "", ""});
            List<RegistPackageResponse.TagDto> tagDtoList = packageResponse.getTagDtoList();

            ShareEventsBean shareEvent = new ShareEventsBean();
            shareEvent.setItem_title(packageResponse.getTitle());
            shareEvent.setItem_id(String.valueOf(packageResponse.getId()));
            shareEvent.setItem_type("cardbag");

            // Only tag keys go into the share event; a null or empty tag list leaves the item tags
            // unset.
            if (tagDtoList != null && tagDtoList.size() > 0) {
                String[] tags = new String[tagDtoList.size()];
                for (int i = 0; i < tagDtoList.size(); i++) {
                    RegistPackageResponse.TagDto tagDto = tagDtoList.get(i);
                    tags[i] = tagDto.getTagKey();

                }
                shareEvent.setItem_tag(tags);
            }

            // Origin and utm from the launch bean are copied only when non-empty.
            if (filterBean != null) {
                String origin = filterBean.getOrigin();
                if (!TextUtils.isEmpty(origin)) {
                    shareEvent.setOrigin(origin);
                }

                String utm = filterBean.getUtm();
                if (!TextUtils.isEmpty(utm)) {
                    shareEvent.setUtm(utm);
                }
            }
            shareDialog.setShareEvent(shareEvent);
        }

    }

    @Override
    public void onRefresh() {
        // Any refreshType other than 2 makes initData clear the list first, so a refresh replaces
        // the cards instead of appending to them.
        refreshType = 1;
        initData();
    }

    private void initData() {
        // All work happens in the callback and only for a non-null response, so a null response
        // leaves the old content and the refresh spinner as they were.
        RightsApiClient.getInstance().registRightsPackage(cardId,new HttpCallBack<RegistPackageResponse>() {
            @Override
            public void onResponse(RegistPackageResponse response, int statusCode) {
                if (response != null) {
                    packageResponse = response;
                    dismissLoading();
                    // A page view is recorded on every successful load, refreshes included.
                    trackPageView(response);

                    if (refreshType != 2) {
                        cards.clear();
                    }
                    List<RegistPackageResponse.Card> cardList = response.getCards();
                    String title = response.getTitle();

                    if (!TextUtils.isEmpty(title)) {
                        setBarTitle(title);
                    }
                    // With 4 cards shown and 4 returned on refresh, clearing then adding leaves 4
                    // cards, not 8.
                    cards.addAll(cardList);
                    adapter.notifyDataSetChanged();

                    sellPrice = response.getSellPrice();
                    Double marketPrice = response.getMarketPrice();
                    if (TextUtils.isEmpty(model)) {
                        // With a model set, bought keeps its previous value, so the free flow is
                        // driven by model instead.
                        bought = response.isBuy();
                    }

                    if (packageResponse.isShare()) {
                        // Set again on each load while sharing is allowed; tapping the icon opens
                        // the share dialog.
                        setRightIcon(R.mipmap.btn_platform_share, this::onShareClick);
                    }

                    // An app price overrides the sell price for both display and the paid/free
                    // decision, and shows the app discount label.
                    if (response.getAppPrice() != null) {
                        sellPrice = response.getAppPrice();
                        tvAppDiscount.setVisibility(View.VISIBLE);
                    } else {
                        tvAppDiscount.setVisibility(View.GONE);

                    }


                    if (sellPrice != null && sellPrice > 0) {
                        tvSellPrice.setTextColor(getResources().getColor(R.color.c1color));
                        // With isBuy, the price shown and the amount submitted are both 0.
                        if(isBuy){
                            discountedPrice = 0;
                            tvSellPrice.setText("￥0.0");
                        }else{
                            tvSellPrice.setText("￥" + sellPrice);
                        }

                        tvMarketPrice.setText("￥" + marketPrice);
                        tvBuy.setBackgroundResource(R.color.c1color);
                        // The button text depends only on whether a model was passed.
                        if (TextUtils.isEmpty(model)) {
                            tvBuy.setText("立即购买");
                        } else {
                            tvBuy.setText("选择并继续");
                        }

                        //设置优惠券的 金额
                        List<RegistPackageResponse.CouponModel> couponModels = response.getCouponModels();
                        // Picks the coupon with the largest discount; strict less-than keeps the
                        // earliest one on ties. Discounts 5, 20, 10 give couponDiscount 20 and
                        // bestCouponIndex 1.
                        if (couponModels != null && couponModels.size() > 0) {
                            tvDiscount.setVisibility(View.VISIBLE);
                            RegistPackageResponse.CouponModel couponModel = couponModels.get(0);
                            couponDiscount = couponModel.getDiscountPrice();
                            int bestCouponIndex = 0;//最优优惠券位置
                            for (int i = 1; i < couponModels.size(); i++) {
                                RegistPackageResponse.CouponModel candidate = couponModels.get(i);
                                Double maxDis  = candidate.getDiscountPrice();
                                if(couponDiscount < maxDis){
                                    couponDiscount = maxDis;
                                    bestCouponIndex = i;
                                }
                            }
                            // The discount label and the discounted price use whichever coupon
                            // bestCouponIndex points at.
                            if(bestCouponIndex < couponModels.size()){
                                RegistPackageResponse.CouponModel bestModel = couponModels.get(bestCouponIndex);
                                // Label from the best coupon's minimum price and discount, such as
                                // a minimum of 100 with a discount of 20.
                                String discountText = "满" + bestModel.getMinPrice() + "减" + bestModel.getDiscountPrice();
                                tvDiscount.setText(discountText);

                                // Sell price minus the best discount, floored at 0 and otherwise
                                // rounded to two decimals: 99.9 minus 20 gives 79.9 once floating
                                // noise is rounded away, while a 120 discount on 99.9 gives 0.
                                discountedPrice = sellPrice - bestModel.getDiscountPrice();
                                if (discountedPrice < 0) {
                                    discountedPrice = 0;
                                } else {
                                    discountedPrice = Math.round(discountedPrice * 100) / 100.0;
                                }
                                // isBuy overrides the coupon result so the shown price and the
                                // submitted amount stay 0.
                                if(isBuy){
                                    tvSellPrice.setText("￥0.0");
                                    discountedPrice = 0;
                                }else{
                                    tvSellPrice.setText("￥" + discountedPrice);
                                }
                            }
                        } else {
                            tvDiscount.setVisibility(View.GONE);
                        }


                    } else {
                        // Free branch: a null, zero or negative price is shown as free.
                        tvSellPrice.setTextColor(getResources().getColor(R.color.c14color));
                        tvSellPrice.setText("免费");

                        if (TextUtils.isEmpty(model)) {
                            // Without a model, the button reflects claim state: greyed as claimed,
                            // or active for claiming.
                            if (bought) {
                                tvBuy.setText("已领取");
                                tvBuy.setBackgroundResource(R.color.c6color);
                            } else {
                                tvBuy.setText("立即领取");
                                tvBuy.setBackgroundResource(R.color.c1color);
                            }
                        } else {
                            tvBuy.setBackgroundResource(R.color.c1color);
                            tvBuy.setText("选择并继续");
                        }
                        // Free packages always submit an amount of 0.
                        discountedPrice = 0;
                    }

                    // Stops the pull-to-refresh spinner once the new content is in place.
                    swipeLayout.setRefreshing(false);

                }
            }
            @SensorsDataInstrumented
            private void onShareClick(View v) {
                showShareDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

    }

    /**
     * 创建 埋点
     */
    private void trackPageView(RegistPackageResponse response) {
        // Any failure while building or sending the event is caught and printed, so tracking never
        // stops initData from rendering the page.
        try {
            List<RegistPackageResponse.TagDto> tagDtoList = response.getTagDtoList();
            AppViewScreenBean screenBean = new AppViewScreenBean();
            screenBean.set$title("权益包购买");
            screenBean.setBusiness_module("星河会员");
            screenBean.setPage_type("权益包详情页");
            screenBean.setItem_title(response.getTitle());
            screenBean.setItem_type("cardbag");
            screenBean.setItem_id(response.getId() + "");
            // Tag names and tag keys go into parallel arrays with matching indexes; a null tag
            // list leaves both unset.
            if (tagDtoList != null) {
                String[] titleArr = new String[tagDtoList.size()];
                String[] contentArr = new String[tagDtoList.size()];
                for (int i = 0; i < tagDtoList.size(); i++) {
                    RegistPackageResponse.TagDto tagDto = tagDtoList.get(i);
                    titleArr[i] = tagDto.getTagName();
                    contentArr[i] = tagDto.getTagKey();
                }
                screenBean.setItem_tag(titleArr);
                screenBean.setItem_tag_key(contentArr);
            }

            // Each origin field from the launch bean is copied only when present, so absent values
            // stay unset on the event.
            if (filterBean != null) {
                String origin = filterBean.getOrigin();
                if (!TextUtils.isEmpty(origin)) {
                    screenBean.setOrigin(origin);
                }
                String originModule = filterBean.getOrigin_module();
                if (!TextUtils.isEmpty(originModule)) {
                    screenBean.setOrigin_module(originModule);
                }
                String originTerms = filterBean.getOrigin_terms();
                if (!TextUtils.isEmpty(originTerms)) {
                    screenBean.setOrigin_terms(originTerms);
                }
                String originPage = filterBean.getOrigin_page();
                if (!TextUtils.isEmpty(originPage)) {
                    screenBean.setOrigin_page(originPage);
                }
                String originId = filterBean.getOrigin_id();
                if (!TextUtils.isEmpty(originId)) {
                    screenBean.setOrigin_id(originId);
                }
                String[] originTag = filterBean.getOrigin_tag();
                if (originTag != null) {
                    screenBean.setOrigin_tag(originTag);
                }

            }

            screenBean.set$screen_name(RegistRightsPackageActivity.class.getName());
            // The bean is serialized with fastjson and parsed into an org.json object because the
            // analytics API takes a JSONObject; the class annotation excludes this page from
            // automatic page-view tracking, so this call is how the view gets recorded.
            SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(screenBean, true)));

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public String getScreenUrl() {
        // Returns null, so no screen URL is supplied.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Returns null, so no extra tracking properties are supplied.
        return null;
    }
}
