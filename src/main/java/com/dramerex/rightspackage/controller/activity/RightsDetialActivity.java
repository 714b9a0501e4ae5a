/*
 * Shows one rights item, fetched by the id passed in the intent, and lets the user copy its code,
 * use it, chat with an adviser or save the adviser image. onCreate reads the extras, binds the
 * views and then requests the detail. The callback fills the screen and stores the result in the
 * response field. The copy, use and save handlers read that field, so they do nothing until the
 * first detail has arrived. Every click goes through a wrapper that runs the action first and then
 * reports the click to Sensors Analytics. The screen-view event is built by hand, once, after the
 * first detail loads.
 */
package com.dramerex.rightspackage.controller.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.data.rightspackage.response.RightsDetialResponse;
import com.dramerex.data.rightspackage.response.RightsUseNowResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.rights.api.RightsApiClient;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.RightsPackageDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权益包详情
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/rights/rightsinfo")
public class RightsDetialActivity extends BaseActivity {

    /**
     * Bound once in initView. The detail callback only changes their content and visibility.
     */
    private ImageView bg_img, branddetial_img, adviserButton;
    private TextView rightstitle, rightsnow, rightsdescription, tv_type, tv_rightsNo,
            tv_phone, rightsdate;
    private RelativeLayout rl_consult;
    /**
     * Comes from the "rightsId" extra and is 0 when that extra is absent. It is sent unchanged to
     * getRightsDetail.
     */
    private int rightsId;
    /**
     * Optional tracking context from the intent, null when not supplied. trackRightsView only
     * reads it, and copies each non-empty field into the screen-view event.
     */
    private OriginData originData;

    private RightsDetialResponse response;
    /**
     * Only checked for emptiness when navigating: a non-empty value makes the filter route also
     * receive a JumpUrlBean. It is also passed on as-is to the introduce page.
     */
    private String origin;
    /**
     * Keeps trackRightsView to at most one call per activity instance, even if the detail callback
     * fires more than once.
     */
    private boolean hasTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rights_detial);
        // Extras must be read before initData, because the request uses rightsId.
        rightsId = getIntent().getIntExtra("rightsId", 0);
        origin = getIntent().getStringExtra("origin");
        originData = (OriginData) getIntent().getSerializableExtra("originData");
        // Views must be bound before initData, because its callback writes into these fields.
        initView();
        initData();
    }

    /**
     * Returns null: the page view is not described through these hooks but sent by
     * trackRightsView.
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
     * Asks for the detail of rightsId and renders it in the callback. A null result leaves the
     * screen untouched, and the loading indicator is not dismissed in that case.
     */
    private void initData() {
        RightsApiClient.getInstance().getRightsDetail(rightsId, new HttpCallBack<RightsDetialResponse>() {
            @Override
            public void onResponse(RightsDetialResponse t, int id) {
                if (t == null)
                    return;
                // Stored first so that button handlers used after this point see the loaded
                // detail.
                RightsDetialActivity.this.response = t;
                dismissLoading();
                String customerImgUrl = t.getCustomerImgUrl();
                // Image loads are skipped once the activity is finishing, but the text and
                // visibility updates below still run.
                if (!isFinishing()) {
                    GlideManager.with(RightsDetialActivity.this)
                            .load(t.getRelationImgUrl())
                            .circleCrop()
                            .into(bg_img);

                    GlideManager.with(RightsDetialActivity.this)
                            .load(customerImgUrl)
                            .centerCrop()
                            .into(branddetial_img);
                }

                // INVISIBLE rather than GONE keeps the consult block's space in the layout when
                // there is no adviser image.
                if (TextUtils.isEmpty(customerImgUrl)) {
                    rl_consult.setVisibility(View.INVISIBLE);
                } else {
                    rl_consult.setVisibility(View.VISIBLE);
                }
                String customerGId = t.getCustomerGid();
                if (TextUtils.isEmpty(customerGId)) {
                    adviserButton.setVisibility(View.GONE);
                } else {
                    adviserButton.setVisibility(View.VISIBLE);
                }
                rightstitle.setText(t.getTitle());
                rightsdescription.setText(t.getRelationDescription());
                rightsdate.setText(t.getValidDate());
                tv_type.setText(t.getCardSortStr());
                tv_rightsNo.setText(t.getNo());
                String phone = t.getPhone();
                if (TextUtils.isEmpty(phone)) {
                    tv_phone.setVisibility(View.GONE);
                } else {
                    tv_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText("顾问电话：" + phone);
                }
                // Picks the action label from type and status. The yuke and enterprise kinds show
                // an "open" label when status is 0 and another label otherwise. Both seller kinds
                // share one label. coupon and any unlisted type get the default label. An empty
                // type keeps whatever text the layout set.
                String type = t.getType();
                int status = t.getStatus();
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("coupon")) {
                        rightsnow.setText("立即使用");
                    } else {
                        switch (type) {
                            case "yukeAll":
                                if (status == 0) {
                                    rightsnow.setText("立即开通");
                                } else {
                                    rightsnow.setText("立即学习");
                                }
                                break;
                            case "yukeTag":
                                if (status == 0) {
                                    rightsnow.setText("立即开通");
                                } else {
                                    rightsnow.setText("立即学习");
                                }
                                break;
                            case "yukeLesson":
                                if (status == 0) {
                                    rightsnow.setText("立即开通");
                                } else {
                                    rightsnow.setText("立即学习");
                                }
                                break;
                            case "seller":
                                rightsnow.setText("立即开店");
                                break;
                            case "sellerPlatform":
                                rightsnow.setText("立即开店");
                                break;
                            case "enterprise":
                                if (status == 0) {
                                    rightsnow.setText("立即开通");
                                } else {
                                    rightsnow.setText("立即查看");
                                }
                                break;
                            default:
                                rightsnow.setText("立即使用");
                                break;
                        }
                    }
                }
                // The chat listener is attached only when a gid exists, matching the button's
                // visibility set just above.
                bindAdviserClick(customerGId);
                if (!hasTrack) {
                    hasTrack = true;
                    trackRightsView(t);
                }
            }
        });

    }

    /**
     * 初始化View
     */
    private void initView() {
        // The back, copy, use and save-code listeners each call a Sensors-instrumented wrapper
        // rather than the action directly.
        initStatusBar();
        findViewById(R.id.img_back).setOnClickListener(v -> onBackClick(v));
        adviserButton = findViewById(R.id.iv_adviserchat);
        bg_img = findViewById(R.id.img_bg);
        branddetial_img = findViewById(R.id.iv_branddetial);
        rightstitle = findViewById(R.id.tv_rightstitle);
        rl_consult = findViewById(R.id.rl_consult);
        rightsdescription = findViewById(R.id.tv_rightsdescription);
        rightsnow = findViewById(R.id.tv_rightsnow);
        rightsdate = findViewById(R.id.tv_time);
        tv_type = findViewById(R.id.tv_type);
        tv_rightsNo = findViewById(R.id.tv_rightsNo);
        TextView tv_copy = findViewById(R.id.tv_copy);
        tv_phone = findViewById(R.id.tv_phone);
        TextView tv_savecode = findViewById(R.id.tv_savecode);

        tv_copy.setOnClickListener(v -> onCopyClick(v));
        rightsnow.setOnClickListener(v -> onUseClick(v));
        tv_savecode.setOnClickListener(v -> onSaveCodeClick(v));
    }

    /**
     * 复制权益码
     */

    private void copyRightsNo() {

        if (response != null) {

            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setText(response.getNo());
                ToastUtils.show("已复制到剪贴板");
            }
        }
    }

    /**
     * 立即使用，判断权益
     */
    private void handleUseRights() {

        if (response != null) {

            String type = response.getType();

            String url = response.getAppUrl();

            if (!TextUtils.isEmpty(type) && "custom".equals(type)) {//自定义跳转
                Integer clickEffect = response.getClickEffect();//区分跳转：0 直接跳转，否则弹窗
                if (clickEffect == null)
                    return;
                if (clickEffect == 0) {


                    // With a non-empty origin, the filter route also receives a JumpUrlBean
                    // holding the same link and a fixed origin string. Without one, only the link
                    // is sent.
                    if (!TextUtils.isEmpty(origin)) {
                        JumpUrlBean filterBean = new JumpUrlBean();
                        filterBean.setLink(url);
                        filterBean.setOrigin("global_open_shop,list");
                        ARouter.getInstance()
                                .build("/app/arouter/filter")
                                .withString("linkUrl", url)
                                .withSerializable("filterbean", filterBean)
                                .navigation(RightsDetialActivity.this);
                    } else {
                        ARouter.getInstance()
                                .build("/app/arouter/filter")
                                .withString("linkUrl", url)
                                .navigation(RightsDetialActivity.this);
                    }


                } else {//弹窗
                    new RightsPackageDialog(RightsDetialActivity.this, response).show();

                }

            } else {  //标准权益
                // The indicator is dismissed only when openRights returns a non-null result.
                showLoading();
                RightsApiClient.getInstance().openRights(response.getNo(), new HttpCallBack<RightsUseNowResponse>() {
                    @Override
                    public void onResponse(RightsUseNowResponse t, int id) {
                        if (t != null) {

                            dismissLoading();
                            String cardTypeEnum = t.getCardTypeEnum();
                            // An empty card type ends here with no navigation, after the loading
                            // indicator has already been dismissed.
                            if (TextUtils.isEmpty(cardTypeEnum)) {
                                return;
                            }
                            // Seller cards need a second request: getRightsOpenInfo is called with
                            // the relation id, and a non-empty string is passed as "key" to the
                            // introduce page. An empty answer leads nowhere.
                            if (cardTypeEnum.equals("seller")) {
                                RightsApiClient.getInstance().getRightsOpenInfo(t.getRelationId(), new HttpCallBack<String>() {
                                    @Override
                                    public void onResponse(String t, int id) {
                                        if (!TextUtils.isEmpty(t)) {
                                            //跳转介绍页
                                            ARouter.getInstance().build("/app/introduce")
                                                    .withString("key", t)
                                                    .withString("origin", origin)
                                                    .navigation(RightsDetialActivity.this);
                                        }
                                    }
                                });
                            } else {
                                // Same filter-route navigation as the custom branch, but the link
                                // is the url returned by openRights rather than the detail's
                                // appUrl.
                                if (!TextUtils.isEmpty(origin)) {
                                    JumpUrlBean filterBean = new JumpUrlBean();
                                    filterBean.setLink(t.getUrl());
                                    filterBean.setOrigin("global_open_shop,list");
                                    ARouter.getInstance()
                                            .build("/app/arouter/filter")
                                            .withString("linkUrl", t.getUrl())
                                            .withSerializable("filterbean", filterBean)
                                            .navigation(RightsDetialActivity.this);
                                } else {
                                    ARouter.getInstance()
                                            .build("/app/arouter/filter")
                                            .withString("linkUrl", t.getUrl())
                                            .navigation(RightsDetialActivity.this);
                                }
                            }

                        }
                    }

                });
            }
        }

    }

    /**
     * 跳转到顾问聊天，未登录时跳转登录
     */
    private void openAdviserChat(String customerGId) {
        if (UserManager.getInstance().isLogin()) {
            ARouter.getInstance()
                    .build("/chat/contactadviser")
                    .withString("adviserGid", customerGId)
                    .navigation(this);
        } else {
            ARouter.getInstance().build("/user/login").navigation(this);
        }
    }

    /**
     * 保存顾问图片
     */
    private void saveConsulgImg(String url) {
        // Posting to a new Handler runs the load on a later pass of the calling thread's message
        // loop, not inside the click callback itself.
        new Handler().post(() -> loadAndSaveImage(url));
    }

    /**
     * Called on each detail response. With an empty gid it leaves any earlier listener in place.
     */
    private void bindAdviserClick(String customerGId) {
        if (!TextUtils.isEmpty(customerGId)) {
            adviserButton.setOnClickListener(v -> onAdviserClick(customerGId, v));
        }
    }

    /**
     * Glide delivers the decoded image to the local target. The target takes the bitmap from the
     * BitmapDrawable and passes it to MediaFileUtils.saveImage. Nothing is saved if the bitmap is
     * null.
     */
    private void loadAndSaveImage(String url) {

        class BitmapTarget extends SimpleTarget<Drawable> {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                if (bitmap != null) {
                    MediaFileUtils.saveImage(RightsDetialActivity.this, bitmap);
                }
            }
        }
        BitmapTarget target = new BitmapTarget();
        GlideManager.with(this)
                .load(url)
                .dontAnimate()
                .into(target);
    }

    /**
     * Builds the page-view properties from the detail plus any non-empty originData fields,
     * converts them to JSON and sends them as a screen view. Any exception is printed and
     * swallowed, so tracking cannot break the screen.
     */
    private void trackRightsView(RightsDetialResponse t) {
        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            appViewScreenBean.set$title("权益详情");
            appViewScreenBean.setBusiness_module("雨果会员");
            appViewScreenBean.setPage_type("权益详情页");
            appViewScreenBean.setItem_title(t.getTitle());
            appViewScreenBean.setItem_type("rights");
            appViewScreenBean.setItem_id(t.getCardId() + "");
            appViewScreenBean.setRight_bag_id(t.getBagId() + "");
            // The bag creation time is converted to milliseconds by DateUtils.parseToMillis before
            // being stored.
            appViewScreenBean.setItem_create_time(DateUtils.parseToMillis(t.getBagCreateTime()));
            String cardSort = t.getCardSort();
            String cardSortStr = t.getCardSortStr();
            // Tag arrays are set only for non-empty values, so the event omits these keys rather
            // than carrying empty strings.
            if (!TextUtils.isEmpty(cardSort)) {
                appViewScreenBean.setItem_tag_key(new String[]{cardSort});
            }
            if (!TextUtils.isEmpty(cardSortStr)) {
                appViewScreenBean.setItem_tag(new String[]{cardSortStr});
            }
            if (this.originData != null) {
                String origin_module = originData.getOrigin_module();
                if (!TextUtils.isEmpty(origin_module)) {
                    appViewScreenBean.setOrigin_module(origin_module);
                }

                String origin_terms = originData.getOrigin_terms();
                if (!TextUtils.isEmpty(origin_terms)) {
                    appViewScreenBean.setOrigin_terms(origin_terms);
                }

                String origin_page = originData.getOrigin_page();
                if (!TextUtils.isEmpty(origin_page)) {
                    appViewScreenBean.setOrigin_page(origin_page);
                }

                String origin_id = originData.getOrigin_id();
                if (!TextUtils.isEmpty(origin_id)) {
                    appViewScreenBean.setOrigin_id(origin_id);
                }

                String[] origin_tag = originData.getOrigin_tag();
                if (origin_tag != null) {
                    appViewScreenBean.setOrigin_tag(origin_tag);
                }
            }

            String applyObjectType = t.getType();

            // Maps the rights type to a tracking category. For example, "yukeTag" becomes "yuke",
            // "sellerPlatform" becomes "platform_open_shop" and "custom" becomes "customize". An
            // unlisted type such as "coupon" passes through unchanged. A null type only selects
            // the empty-string case, so null is what gets stored.
            switch (applyObjectType == null ? "" : applyObjectType) {
                // 成长权益
                case "yukeAll":
                case "yukeLesson":
                case "yukeTag":
                case "yuke":
                    applyObjectType = "yuke";
                    break;
                // 平台开店
                case "sellerPlatform":
                case "seller":
                    applyObjectType = "platform_open_shop";
                    break;
                // 企业权益
                case "enterprise":
                    applyObjectType = "company";
                    break;
                // 自定义权益
                case "custom":
                    applyObjectType = "customize";
                    break;
                default:

            }
            appViewScreenBean.setApply_object_type(applyObjectType);

            String appId = t.getRelationId();
            if (!TextUtils.isEmpty(appId)) {
                appViewScreenBean.setApply_object_id(appId);
            }

            String appName = t.getRelationTitle();
            if (!TextUtils.isEmpty(appName)) {
                appViewScreenBean.setApply_object_name(appName);
            }

            // The screen name is set explicitly, since automatic page tracking is switched off for
            // this class by the annotation.
            appViewScreenBean.set$screen_name("com.dramerex.rightspackage.controller.activity.RightsDetialActivity");
            // fastjson serializes the bean, and the text is re-parsed into an org.json JSONObject,
            // which is the form trackViewScreen accepts.
            JSONObject json = new JSONObject(JSON.toJSONString(appViewScreenBean, true));
            SensorsDataAPI.sharedInstance().trackViewScreen(null, json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each wrapper runs its action before reporting the click. In onBackClick, the click is
     * reported after finish() has been requested.
     */
    @SensorsDataInstrumented
    private void onAdviserClick(String customerGId, View view) {

        openAdviserChat(customerGId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCopyClick(View view) {

        copyRightsNo();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onUseClick(View view) {

        handleUseRights();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSaveCodeClick(View view) {
        saveCustomerImage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Does nothing if the detail has not loaded or has no adviser image URL. Otherwise it hands
     * the URL to saveConsulgImg for a deferred download and save.
     */
    private void saveCustomerImage() {
        if (response != null) {
            String customerImgUrl = response.getCustomerImgUrl();
            if (TextUtils.isEmpty(customerImgUrl))
                return;
            saveConsulgImg(customerImgUrl);
        }

    }
}
