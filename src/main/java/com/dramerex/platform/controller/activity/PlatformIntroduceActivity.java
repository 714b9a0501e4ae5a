/*
 * Shows an introduction page for one platform service and lets the user apply, contact an adviser
 * or jump to a section. onCreate reads the intent extras, initView builds a RecyclerView with a
 * header view, and initData fetches the introduction by key. When the response arrives,
 * bindIntroduce fills the header and appends section entries to introductDataList, which the
 * wrapped IntroduceAdapter renders; then loadCardBadges shows or hides the rights row. A directory
 * page opened with request code 11 returns a section position that onActivityResult turns into a
 * smooth scroll, and RxBus refresh events reload the badges.
 */
package com.dramerex.platform.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dramerex.data.platform.response.CanReceiveCardBageResponse;
import com.dramerex.data.platform.response.IntroduceResponse;
import com.dramerex.data.platform.response.IntroductData;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.customview.recycler.PositionSmoothScroller;
import com.dramerex.lib_coremodel.events.RefreshPlatformCardListener;
import com.dramerex.lib_coremodel.widget.popup.PopupItem;
import com.dramerex.lib_coremodel.widget.popup.PopupMenu;
import com.dramerex.platform.adapter.IntroduceAdapter;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.platform.adapter.type.ContentItemType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台介绍页
 **/
@Route(path = "/app/introduce")
@com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
public class PlatformIntroduceActivity extends BaseActivity implements RefreshPlatformCardListener {

    //    类型(shop：开店 marketing：开户 station：建站)
    private String introduceType;
    /**
     * Set true when bindIntroduce adds the left entry, so onActivityResult shifts the directory
     * position by one for it; it is never reset to false.
     */
    private boolean hasLeft;
    /**
     * Set true when bindIntroduce adds the right entry, adding a second shift in onActivityResult;
     * never reset.
     */
    private boolean hasRight;
    private ImageView bgImage;
    private ImageView platformLogo;
    private ImageView customerAvatar;
    private TextView discountTip;
    private TextView applyText;
    private TextView labelView;
    private ImageView moreButton;
    private TextView openButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private LinearLayout consultantLayout;

    /**
     * Read from the intent's "key" extra; it is used to fetch the introduction, as the
     * registration key, and as the origin id sent to login.
     */
    private String introduceKey;
    private HeaderFooterAdapter adapter;
    private IntroduceResponse introduceResponse;
    /**
     * Adviser taken from the response; while null, the avatar and tip stay unbound and a logged-in
     * tap on the consultant row does nothing.
     */
    private IntroduceResponse.CustomerService customerService;
    /**
     * Backing list shared with IntroduceAdapter; bindIntroduce appends to it and initData notifies
     * the adapter afterwards, so rows appear in the order entries were added.
     */
    private List<IntroductData> introductDataList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private ImageView scrollTopButton;
    private RelativeLayout rightsLayout;
    /**
     * Label of the first popup menu item; bindIntroduce replaces it for the three known types and
     * keeps this default otherwise.
     */
    private String myTitle = "我的开店";
    /**
     * Id from the response, 0 until it arrives; sent as a string when fetching card badges.
     */
    private int introduceId;
    /**
     * Filled by loadCardBadges and handed to the directory page; the same list instance is cleared
     * and refilled on each badge response.
     */
    private List<CanReceiveCardBageResponse> cardBadgeList = new ArrayList<>();

    /**
     * Origin data from the "filterBean" extra; may be null, in which case the tracked view carries
     * no origin fields and registration gets an empty origin.
     */
    private JumpUrlBean jumpBean;
    /**
     * Value of the "type" extra, read once in onCreate.
     */
    private int requestType;
    /**
     * Tag names and keys for tracking, rebuilt only when the response carries a tags list;
     * otherwise they keep their earlier value, null at first.
     */
    private String[] tagNames;
    private String[] tagKeys;

    /**
     * Fills the header from the response and appends entries in a fixed order: left, right,
     * survey, advantage, data, fee, settlement, logistical, service, manage, popularize,
     * requirement. List sections are skipped when null or empty and HTML sections when empty. Only
     * left and right are counted by the offset in onActivityResult. Entries are appended, never
     * replaced, and the caller must notify the adapter.
     */
    private void bindIntroduce(IntroduceResponse bean) {
        titleView.setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getLabel())) {
            labelView.setText(bean.getLabel());
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }
        // Sets the apply text, button text and myTitle for the three known types; an empty or
        // unknown type leaves the layout's texts and the current myTitle.
        if (!TextUtils.isEmpty(introduceType)) {
            switch (introduceType) {
                case "shop":
                    applyText.setText("开店申请");
                    openButton.setText("马上开店");
                    myTitle = "我的开店";
                    break;
                case "marketing":
                    applyText.setText("开户申请");
                    openButton.setText("马上开户");
                    myTitle = "我的开户";
                    break;
                case "station":
                    applyText.setText("建站申请");
                    openButton.setText("马上建站");
                    myTitle = "我的建站";
                    break;
                default:
                    break;
            }
        }


        // Image loads are skipped once the activity is finishing, because this runs from a network
        // callback that can arrive after the user leaves.
        if (!isFinishing()) {
            // The same logo URL feeds both the header background and the small toolbar logo shown
            // while scrolled.
            Glide.with(this).load(bean.getLogo()).into(bgImage);
            Glide.with(this).load(bean.getLogo()).into(platformLogo);
        }
        // The adviser is stored before binding, since bindCustomerService and openAdviserChat read
        // the field, not the response.
        customerService = bean.getCustomerService();
        bindCustomerService();
        IntroduceResponse.Left left = bean.getLeft();
        if (left != null) {
            IntroductData dataLeft = new IntroductData();
            // Left and right are object entries with content types "left" and "right"; the
            // ContentItemType key tells the adapter which layout to use.
            dataLeft.setKey(ContentItemType.ITEM_OBJECT);
            dataLeft.setContentType("left");
            dataLeft.setContent(left);
            introductDataList.add(dataLeft);
            hasLeft = true;
        }

        IntroduceResponse.Left right = bean.getRight();
        if (right != null) {
            IntroductData dataTitle = new IntroductData();
            dataTitle.setKey(ContentItemType.ITEM_OBJECT);
            dataTitle.setContentType("right");
            dataTitle.setContent(right);
            introductDataList.add(dataTitle);
            hasRight = true;
        }


        // Each list section below wraps its whole Survey list in one ITEM_LIST entry, so a section
        // is one row whatever its length.
        List<IntroduceResponse.Survey> surveyList = bean.getSurvey();
        if (surveyList != null && surveyList.size() > 0) {
            IntroductData data = new IntroductData();
            data.setKey(ContentItemType.ITEM_LIST);
            data.setContentType("survey");
            data.setContent(surveyList);
            introductDataList.add(data);
        }
        String advantage = bean.getAdvantage();
        // HTML sections such as advantage and requirement hold a string and use the ITEM_HTML key.
        if (!TextUtils.isEmpty(advantage)) {
            IntroductData data = new IntroductData();
            data.setKey(ContentItemType.ITEM_HTML);
            data.setContentType("advantage");
            data.setContent(advantage);
            introductDataList.add(data);
        }
        List<IntroduceResponse.Survey> dataList = bean.getData();
        if (dataList != null && dataList.size() > 0) {
            IntroductData data = new IntroductData();
            data.setKey(ContentItemType.ITEM_LIST);
            data.setContentType("data");
            data.setContent(dataList);
            introductDataList.add(data);
        }
        List<IntroduceResponse.Survey> feeList = bean.getFee();
        if (feeList != null && feeList.size() > 0) {
            IntroductData data = new IntroductData();
            data.setKey(ContentItemType.ITEM_LIST);
            data.setContentType("fee");
            data.setContent(feeList);
            introductDataList.add(data);
        }
        List<IntroduceResponse.Survey> settlementList = bean.getSettlement();
        if (settlementList != null && settlementList.size() > 0) {
            IntroductData data = new IntroductData();
            data.setKey(ContentItemType.ITEM_LIST);
            data.setContentType("settlement");
            data.setContent(settlementList);
            introductDataList.add(data);
        }
        List<IntroduceResponse.Survey> logisticalList = bean.getLogistical();
        if (logisticalList != null && logisticalList.size() > 0) {
            IntroductData data = new IntroductData();
            data.setKey(ContentItemType.ITEM_LIST);
            data.setContentType("logistical");
            data.setContent(logisticalList);
            introductDataList.add(data);
        }
        List<IntroduceResponse.Survey> serviceList = bean.getService();
        if (serviceList != null && serviceList.size() > 0) {
            IntroductData data = new IntroductData();
            data.setKey(ContentItemType.ITEM_LIST);
            data.setContentType("service");
            data.setContent(serviceList);
            introductDataList.add(data);
        }
        List<IntroduceResponse.Survey> manageList = bean.getManage();
        if (manageList != null && manageList.size() > 0) {
            IntroductData data = new IntroductData();
            data.setKey(ContentItemType.ITEM_LIST);
            data.setContentType("manage");
            data.setContent(manageList);
            introductDataList.add(data);
        }
        List<IntroduceResponse.Survey> popularizeList = bean.getPopularize();
        if (popularizeList != null && popularizeList.size() > 0) {
            IntroductData data = new IntroductData();
            data.setKey(ContentItemType.ITEM_LIST);
            data.setContentType("popularize");
            data.setContent(popularizeList);
            introductDataList.add(data);
        }
        String requirement = bean.getRequirement();
        if (!TextUtils.isEmpty(requirement)) {
            IntroductData data = new IntroductData();
            data.setKey(ContentItemType.ITEM_HTML);
            data.setContentType("requirement");
            data.setContent(requirement);
            introductDataList.add(data);
        }

        // Tracking runs last, after the header and list data are bound.
        trackPageView(bean);
    }


    /**
     * Reports the page view by hand, as the class opts out of automatic screen tracking, with the
     * item name, id, origin fields and tag arrays. The bean is serialized with fastjson and
     * re-parsed into an org.json JSONObject for the SDK; any exception is printed and the view
     * goes unreported.
     */
    private void trackPageView(IntroduceResponse bean) {
        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            appViewScreenBean.set$title("平台介绍页");
            appViewScreenBean.setBusiness_module("青柚会员");
            appViewScreenBean.setPage_type("平台介绍页");
            appViewScreenBean.setItem_title(bean.getName());
            appViewScreenBean.setItem_type("platform_open_shop");
            // Appending "" turns the numeric id into a string, so 42 becomes "42".
            appViewScreenBean.setItem_id(bean.getId() + "");

            if (jumpBean != null) {
                String origin = jumpBean.getOrigin();
                // Origin is set only when non-empty; the other origin fields are copied as they
                // are, including nulls.
                if (!TextUtils.isEmpty(origin)) {
                    appViewScreenBean.setOrigin(origin);
                }
                appViewScreenBean.setOrigin_module(jumpBean.getOrigin_module());
                appViewScreenBean.setOrigin_tag(jumpBean.getOrigin_tag());
                appViewScreenBean.setOrigin_id(jumpBean.getOrigin_id());
                appViewScreenBean.setOrigin_page(jumpBean.getOrigin_page());
                appViewScreenBean.setOrigin_terms(jumpBean.getOrigin_terms());
            }

            List<IntroduceResponse.Tags> tags = bean.getTags();
            if (tags != null) {
                // Both arrays are sized to the tag count and filled by index, so names and keys
                // stay paired at the same positions.
                tagNames = new String[tags.size()];
                tagKeys = new String[tags.size()];
                for (int i = 0; i < tags.size(); i++) {
                    IntroduceResponse.Tags tag = tags.get(i);
                    tagNames[i] = tag.getName();
                    tagKeys[i] = tag.getKey();
                }
            }
            if (tagNames != null) {
                appViewScreenBean.setItem_tag(tagNames);
            }
            if (tagKeys != null) {
                appViewScreenBean.setItem_tag_key(tagKeys);
            }
            // The screen name is a fixed string equal to this class's full name.
            String className = "com.dramerex.platform.controller.activity.PlatformIntroduceActivity";
            appViewScreenBean.set$screen_name(className);
            SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(appViewScreenBean, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开顾问聊天
     */
    private void openAdviserChat() {
        // Without an adviser from the response the tap has no effect.
        if (customerService != null) {
            ARouter.getInstance().
                    build("/chat/contactadviser").
                    withString("adviserGid", customerService.getId() + "").
                    navigation(this);
        }
    }

    private void openConsultant() {
        // Logged-in users go straight to the adviser chat; others go to login with an OriginData
        // naming this module, page and key, tagged with the adviser term.
        if (UserManager.getInstance().isLogin()) {
            openAdviserChat();
        } else {
            OriginData data = new OriginData();
            data.setOrigin_module("platform_open_shop");
            data.setOrigin_page("introduction");
            data.setOrigin_id(introduceKey);
            data.setOrigin_terms("顾问");
            ARouter.getInstance().build("/user/login").withSerializable("OriginData", data).navigation(this);
        }
    }

    private void openDirectory() {
        // Opened with request code 11, which onActivityResult matches to read the chosen section
        // back; the response and current badges travel with it.
        ARouter.getInstance().build("/app/directory").
                withSerializable("introduceResponse", introduceResponse).
                withObject("cardbage", cardBadgeList).
                navigation(this, 11);
        // Replaces the default transition with a slide from the bottom.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    private void bindCustomerService() {
        if (customerService != null) {
            if (!isDestroyed()) {
                GlideManager.with(this).
                        load(customerService.getImgUrl()).
                        circleCrop().
                        into(customerAvatar);
            }
            // The tip text is fixed rather than taken from the response; only its first two
            // characters are grayed, as the span covers 0 to 2 with the end exclusive.
            String discount = "顾问: 80%的人领取了优惠在开店";
            SpannableString spannableString = new SpannableString(discount);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            discountTip.setText(spannableString);
        }

    }

    /**
     * Views here are looked up in the inflated header, not the activity; applyText shares the
     * tv_title id with titleView, but initView finds titleView before the header is added, so the
     * two are different views.
     */
    private void bindHeaderViews(View view) {
        bgImage = view.findViewById(R.id.img_bg);
        applyText = view.findViewById(com.dramerex.lib_common.R.id.tv_title);
        labelView = view.findViewById(com.example.dramerex.R.id.tv_label);
        rightsLayout = view.findViewById(com.example.dramerex.R.id.rl_rights);
        customerAvatar = view.findViewById(R.id.img_head);
        discountTip = view.findViewById(com.example.dramerex.R.id.tv_discount_tip);
        // Tapping the rights row opens the same directory as the scroll menu button.
        rightsLayout.setOnClickListener(this::onRightsClick);
    }


    /**
     * The item order must match onPopupItemSelected, where index 0 is myTitle and any other index
     * is feedback.
     */
    private void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(this, null);
        List<PopupItem> items = new ArrayList<>();
        items.add(new PopupItem(R.mipmap.icon_class, myTitle));
        items.add(new PopupItem(R.mipmap.icon_menu_fk, "意见反馈"));

        popupMenu.setWidth(400)
                .setShowIcon(true)
                .setAnimated(true)
                .setAnimationStyleEnabled(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addItems(items)
                .setOnItemClickListener(this::onPopupItemSelected)
                .showAsDropDown(moreButton, -275, -40);
    }

    /**
     * Fetches receivable cards for introduceId, which is "0" if this runs before the introduction
     * loads, for example from refreshCard. A non-empty list shows the rights row, an empty one
     * hides it, and a null one clears the cached badges but leaves visibility as it was. Only
     * success is handled here.
     */
    private void loadCardBadges() {
        PlatformApi.getInstance().getCanReceiveCardBage(introduceId + "", new HttpCallBack<List<CanReceiveCardBageResponse>>() {
            @Override
            public void onResponse(List<CanReceiveCardBageResponse> cardbageList, int id) {
                cardBadgeList.clear();
                if (cardbageList != null) {
                    cardBadgeList.addAll(cardbageList);
                    if (cardbageList.size() > 0) {
                        rightsLayout.setVisibility(View.VISIBLE);
                    } else {
                        rightsLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Needs initView to run first, as the callback uses the adapter and header views. Type and id
     * are stored before bindIntroduce, which reads introduceType, and before loadCardBadges, which
     * reads introduceId.
     */
    private void initData() {
        PlatformApi.getInstance().getPlatformIntroduce(introduceKey, new HttpCallBack<IntroduceResponse>() {
            @Override
            public void onResponse(IntroduceResponse introduceResponse, int id) {
                PlatformIntroduceActivity.this.introduceResponse = introduceResponse;
                // Loading is dismissed on both success and error, so the spinner never stays up
                // after a reply.
                dismissLoadingView();
                // A null response loads no badges; the field is still set to null.
                if (introduceResponse != null) {
                    introduceType = introduceResponse.getType();
                    introduceId = introduceResponse.getId();
                    bindIntroduce(introduceResponse);
                    // The whole dataset is refreshed, covering the header wrapper and every
                    // appended entry at once.
                    adapter.notifyDataSetChanged();
                    loadCardBadges();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On error the page stays with its empty list and layout defaults; nothing is
                // retried.
                dismissLoadingView();
            }
        });
    }

    /**
     * Starts the loading view that initData's callback dismisses, and wires every click to a
     * handler that reports it to analytics.
     */
    private void initView() {
        showLoadingView();
        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        consultantLayout = findViewById(com.example.dramerex.R.id.ly_consultant);
        consultantLayout.setOnClickListener(this::onConsultantClick);
        openButton = findViewById(R.id.tv_open);
        openButton.setOnClickListener(this::onOpenClick);
        ImageView listButton = findViewById(com.example.dramerex.R.id.img_scroll_menu);
        scrollTopButton = findViewById(com.example.dramerex.R.id.img_scroll_top);

        listButton.setOnClickListener(this::onScrollMenuClick);

        // Looked up in the activity content before the header view is attached, so it finds the
        // toolbar title, not the header's.
        titleView = findViewById(com.dramerex.lib_common.R.id.tv_title);

        moreButton = findViewById(com.example.dramerex.R.id.img_more);
        platformLogo = findViewById(com.example.dramerex.R.id.img_platform);
        recyclerView = findViewById(com.dramerex.module.channel.R.id.recyclerView);

        moreButton.setOnClickListener(this::onMoreClick);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // IntroduceAdapter renders introductDataList; HeaderFooterAdapter wraps it to add the
        // header, and the wrapper is what the RecyclerView and initData's notify use.
        IntroduceAdapter introduceAdapter = new IntroduceAdapter(this, introductDataList);
        adapter = new HeaderFooterAdapter<>(introduceAdapter);
        View headView = LayoutInflater.from(this).inflate(com.example.dramerex.R.layout.head_platform_introduce, null);
        bindHeaderViews(headView);
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A first visible position above 1 shows the scroll-top button and small logo and
                // hides the title; position 2 shows them, while 0 and 1 restore the title.
                int topPosition = layoutManager.findFirstVisibleItemPosition();
                if (topPosition > 1) {
                    scrollTopButton.setVisibility(View.VISIBLE);
                    platformLogo.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                } else {
                    scrollTopButton.setVisibility(View.GONE);
                    platformLogo.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        });
        scrollTopButton.setOnClickListener(this::onScrollTopClick);
    }

    /**
     * Each click handler performs its action first and then reports the click to the analytics
     * helper.
     */
    @SensorsDataInstrumented
    private void onRightsClick(View v) {
        openDirectory();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConsultantClick(View v) {
        openConsultant();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onOpenClick(View v) {
        // Registration or login, depending on login state; see goRegister.
        goRegister();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onScrollMenuClick(View v) {
        openDirectory();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMoreClick(View v) {
        showPopupMenu();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onScrollTopClick(View v) {
        // Jumps straight to the top without animation, unlike the directory result, which scrolls
        // smoothly.
        recyclerView.scrollToPosition(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击弹出的菜单项
     *
     * @param position 点击的项index
     */
    private void onPopupItemSelected(int position) {
        // Index 0 opens the order page only for the three known types; any other type does
        // nothing.
        if (position == 0) {
            // 数据尚未加载时类型为空
            if (introduceType == null) {
                return;
            }
            switch (introduceType) {
                case "station":
                case "marketing":
                case "shop":
                    ARouter.getInstance().build("/mine/order").navigation(this);
                    break;
            }
        } else {
            // The feedback page is launched from the top activity of the stack rather than from
            // this one.
            ARouter.getInstance().
                    build("/mine/feedback").
                    navigation(ActivityStackManager.getInstance().getTopActivity());

        }
    }


    /**
     * When logged in, opens registration with the key, type, origin and full response, then
     * finishes this page; origin stays "" without jumpBean but is whatever jumpBean holds
     * otherwise. When logged out, opens login tagged with the apply term and keeps this page open.
     */
    private void goRegister() {
        if (UserManager.getInstance().isLogin()) {
            String origin = "";
            if (jumpBean != null) {
                origin = jumpBean.getOrigin();
            }
            // 已经登录
            ARouter.getInstance().
                    build("/app/informationregist").
                    withString("key", introduceKey).
                    withString("openType", introduceType).
                    withString("origin", origin).
                    withSerializable("introduceData", introduceResponse).
                    navigation(this);
            // Finishing also delivers any result set in onCreate for type 111.
            finish();
        } else {
            // 未登录
            OriginData data = new OriginData();
            data.setOrigin_module("platform_open_shop");
            data.setOrigin_page("introduction");
            data.setOrigin_id(introduceKey);
            data.setOrigin_terms("开店申请");
            ARouter.getInstance().build("/user/login").withSerializable("OriginData", data).navigation(this);
        }
    }

    /**
     * Handles only request code 11 with data. The directory position, 0 if absent, is shifted by
     * one for each of the left and right entries present; position 2 with both present scrolls to
     * 4, with only left to 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && data != null) {
            int position = data.getIntExtra("position", 0);
            if (hasRight) {
                position += 1;
            }
            if (hasLeft) {
                position += 1;
            }
            Log.e("onActivityResult", "--------" + position);
            smoothScrollTo(position);
        }
    }

    /**
     * A new scroller is built per call with the target position and started on the shared layout
     * manager.
     */
    private void smoothScrollTo(int position) {
        PositionSmoothScroller smoothScroller = new PositionSmoothScroller(this);
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_platform_introduce);
        // Registered here and unregistered in onDestroy, so refreshCard receives events only while
        // the activity lives.
        RxBus.getInstance().register(this);
        introduceKey = getIntent().getStringExtra("key");
        jumpBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        // The default of 0 sets no result. When the page was opened with type 111, the caller
        // receives result code 2 with "gotype" set to true; it is set here, so that finishing
        // delivers it.
        requestType = getIntent().getIntExtra("type", 0);
        if (requestType == 111) {
            Intent intent = new Intent();
            intent.putExtra("gotype", true);
            setResult(2, intent);
        }
        // initView must come first, since initData's callback uses the adapter and views it
        // creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    @Subscribe
    public void refreshCard(RefreshPlatformCardListener.RefreshPlatformCardEvent event) {
        loadCardBadges();
    }

    @Nullable
    @Override
    public String getScreenUrl() {
        return null;
    }

    @Nullable
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
