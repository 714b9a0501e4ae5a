/*
 * Shows a customization form split into role tabs and posts it. onCreate prepares the tracking
 * origin in jumpUrl and reads the first-entry flag, then initView wires the tab bar and initData
 * fetches the form. When the form arrives, initData appends an "other" option where one is
 * allowed, restores earlier answers as selections, and builds one fragment per role from its own
 * deep copy of the questions. Tab taps swap those fragments into flayContent through
 * switchFragment, which tracks the visible one in currentFragment. The submit button posts step 1
 * with an empty answer list; on success it marks the user as customized, routes onward and
 * finishes.
 */
package com.dramerex.customization.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.data.customization.response.CustomizationQuestionBean;
import com.dramerex.data.platform.response.PhoneCodeResponse;
import com.dramerex.customization.form.CustomizationFragment;
import com.dramerex.customization.form.CustomizationSellerFragment;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.BackFillContentBean;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.events.CustomizationSuccessListener;
import com.dramerex.lib_coremodel.http.ShopifyHandleManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.platform.api.PlatformApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

@Route(path = "/customization/professional")
public class CustomizationActivity extends BaseActivity {
    /**
     * Fragment now in flayContent; it stays null until the first switch, which makes
     * switchFragment add rather than hide and show.
     */
    private Fragment currentFragment;
    /**
     * Read from the launching intent's "areFirst" extra; submitForm branches on it, and every role
     * fragment receives it.
     */
    @SuppressLint({"UseSparseArrays"})
    private boolean isFirst;
    /**
     * Never null once onCreate has run, because onCreate falls back to a new bean and then writes
     * the origin id and spm into it.
     */
    private JumpUrlBean jumpUrl;

    /**
     * Sends step 1 of the form with an empty answer list, the seller notify URL and origin "app";
     * the reply decides where the user goes next.
     */
    private void submitForm() {
        FormInfoRequest formInfoRequest = new FormInfoRequest();
        formInfoRequest.setStep(1);
        formInfoRequest.setNotifyurl(UrlConfig.sellerBaseUrl + "/notify/verify/complete");
        formInfoRequest.setOrigin("app");
        formInfoRequest.setFormData(new ArrayList());
        PlatformApi.getInstance().postForm(OriginTracker.defaultCode, formInfoRequest, this.jumpUrl, new HttpCallBack<PhoneCodeResponse>() {
            @Override
            public void onResponse(PhoneCodeResponse t, int id) {
                // A null reply or a false result does nothing, so the activity stays open and the
                // button can be tapped again.
                if (t != null && t.isResult()) {
                    UserManager.getInstance().putBoolean("customize", true);
                    // isFirst chooses the path: on first entry the main screen opens with its
                    // first-enter extra and event code 2 is posted, otherwise code 3 is posted.
                    if (CustomizationActivity.this.isFirst) {
                        UserManager.getInstance().setFirstEnter(true);
                        Intent intent = new Intent(CustomizationActivity.this, Main2Activity.class);
                        intent.putExtra(Main2Activity.IS_FIRST_ENTER_KEY, true);
                        CustomizationActivity.this.startActivity(intent);
                        RxBus.getDefault().post(new CustomizationSuccessListener.CustomizationSuccessEvent(2));
                    } else {
                        RxBus.getDefault().post(new CustomizationSuccessListener.CustomizationSuccessEvent(3));
                        // A pending Shopify link is resumed only when the manager reports an
                        // interruption and still holds a non-empty URL, and it is routed through
                        // /app/arouter/filter as linkUrl.
                        if (ShopifyHandleManager.getInstance().isInterrupted() && !TextUtils.isEmpty(ShopifyHandleManager.getInstance().getCurrentUrl())) {
                            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", ShopifyHandleManager.getInstance().getCurrentUrl()).navigation(CustomizationActivity.this);
                        }
                    }
                    // Both paths finish here, and since the back key is consumed, a successful
                    // submit is the only way this code closes the screen.
                    CustomizationActivity.this.finish();
                }
            }
        });
        // The click event is recorded right after the request is issued, not in the callback, so
        // it is tracked whatever the reply is.
        SystemAdBean systemAdBean = new SystemAdBean();
        systemAdBean.setBusiness_module("APP首页");
        systemAdBean.setPage_type("定制表单页");
        systemAdBean.set$title("APP定制表单页");
        systemAdBean.set$element_name("跳过");
        AnalyticsTracker.getInstance().trackAdClick(systemAdBean);
    }

    /**
     * Loads the form definition and, once it arrives, prepares the questions and builds the role
     * fragments; the fragments do not exist before then.
     */
    private void initData() {
        PlatformApi.getInstance().getForm(OriginTracker.defaultCode, new HttpCallBack<FormBean>() {
            @Override
            public void onResponse(FormBean t, int id) {
                // A null reply returns before hideLoading, so the loading state stays up; a
                // missing data block returns after hiding it, and missing jsonData also shows a
                // toast.
                if (t == null) {
                    return;
                }
                CustomizationActivity.this.hideLoading();
                FormBean.DataBean data = t.getData();
                if (data == null) {
                    return;
                }
                FormBean.DataBean.JsonDataBean jsonData = data.getJsonData();
                if (jsonData == null) {
                    ToastUtils.show("数据异常");
                    return;
                }
                List<FormBean.DataBean.JsonDataBean.ListBean> list = jsonData.getList();
                Object backFill = data.getBackFill();
                // Both passes below change the fetched question objects in place, before the setup
                // methods copy them per role.
                if (list != null && list.size() > 0) {
                    // Append an "other" option to every question that allows one
                    Iterator<FormBean.DataBean.JsonDataBean.ListBean> it = list.iterator();
                    while (it.hasNext()) {
                        List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions = it.next().getQuestions();
                        for (FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean questionsBean : questions) {
                            FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX options = questionsBean.getOptions();
                            // The extra option has to be appended before the restore pass, because
                            // a saved answer with that value can only match an option already in
                            // the list.
                            if (options != null && options.isOther()) {
                                FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean optionsBean = new FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean();
                                optionsBean.setValue("其他");
                                optionsBean.setLabel("其他");
                                options.getOptions().add(optionsBean);
                            }
                        }
                    }
                    // Restore previously submitted answers as selections
                    Iterator<FormBean.DataBean.JsonDataBean.ListBean> restoreIt = list.iterator();
                    while (restoreIt.hasNext()) {
                        List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions = restoreIt.next().getQuestions();
                        for (FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question : questions) {
                            if (backFill != null) {
                                ArrayList selectedIndexes = new ArrayList();
                                // backFill maps each question model to its saved answers; it is
                                // converted to a fastjson object once per question and then looked
                                // up by the model key.
                                JSONObject backFillJson = JSON.parseObject(JsonUtils.toJsonString(backFill));
                                String model = question.getModel();
                                FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX questionOptions = question.getOptions();
                                // A question without a model or options still gets the empty
                                // selection list set below.
                                if (!TextUtils.isEmpty(model) && questionOptions != null) {
                                    List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> optionList = questionOptions.getOptions();
                                    BackFillContentBean backFillContentBean = backFillJson.getObject(model, BackFillContentBean.class);
                                    if (backFillContentBean != null && optionList != null) {
                                        List<BackFillContentBean.BackFillChildData> answers = backFillContentBean.getData();
                                        if (answers != null && answers.size() > 0) {
                                            // Each option is compared with every saved answer, so
                                            // indexes follow option order. Example: options [A, B,
                                            // 其他] and answers [其他 with input x, B] give
                                            // selectedIndexes [1, 2], selectOther true and
                                            // otherInput x.
                                            for (int i = 0; i < optionList.size(); i++) {
                                                FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean option = optionList.get(i);
                                                String value = option.getValue();
                                                if (!TextUtils.isEmpty(value)) {
                                                    for (BackFillContentBean.BackFillChildData backFillChildData : answers) {
                                                        if (value.equals(backFillChildData.getValue())) {
                                                            option.setSelect(true);
                                                            if (value.equals("其他")) {
                                                                questionOptions.setSelectOther(true);
                                                                questionOptions.setOtherInput(backFillChildData.getInput());
                                                            }
                                                            // If a saved answer value appears twice, the same
                                                            // index is added twice.
                                                            selectedIndexes.add(Integer.valueOf(i));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs for every question whenever backFill is present, replacing
                                // any earlier selection list even when nothing matched.
                                question.setSelectList(selectedIndexes);
                            }
                        }
                    }
                }
                // The setup methods read list.get(0), and this size check keeps that read from
                // failing.
                if (list != null && list.size() > 0) {
                    CustomizationActivity.this.setupSeller(list);
                    CustomizationActivity.this.setupService(list);
                    CustomizationActivity.this.setupSupplier(list);
                }
            }
        });
    }

    /**
     * Builds the single form entry that each role fragment carries: a fixed key, the relation key
     * management_type, and the role label as its value.
     */
    private FormInfoRequest.FormData buildFormData(String roleLabel) {
        FormInfoRequest.FormData formData = new FormInfoRequest.FormData();
        formData.setKey("radio_1565079532000_95");
        formData.setReleationKey("management_type");
        formData.setValue(roleLabel);
        return formData;
    }

    /**
     * Appends, in form order, the questions of the first list entry whose relation key equals
     * relationKey; later entries are not read, and a second call on the same target adds after the
     * first call's questions.
     */
    private void collectQuestions(List<FormBean.DataBean.JsonDataBean.ListBean> list, List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions, String relationKey) {
        FormBean.DataBean.JsonDataBean.ListBean listBean = list.get(0);
        if (listBean != null) {
            List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions2 = listBean.getQuestions();
            if (questions2 != null) {
                for (int i = 0; i < questions2.size(); i++) {
                    FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean questionsBean = questions2.get(i);
                    if (relationKey.equals(questionsBean.getReleationKey())) {
                        questions.add(questionsBean);
                    }
                }
            }
        }
    }

    /**
     * Built only after the form loads; until then the tab handlers skip switching and only restyle
     * the tabs.
     */
    private CustomizationSellerFragment sellerFragment;
    private CustomizationFragment supplierFragment;
    private CustomizationFragment serviceFragment;
    private CustomizationFragment otherFragment;

    /**
     * Filled by the setup methods in collectQuestions order and handed to the fragments through
     * CustomizationQuestionBean.
     */
    private final List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> sellerQuestions = new ArrayList();
    private final List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> serviceQuestions = new ArrayList();
    private final List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> supplierQuestions = new ArrayList();
    private final List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> otherQuestions = new ArrayList();
    /**
     * Stays 0 until a tab is tapped; the select methods then set 1 for seller, 2 for service, 3
     * for supplier and 4 for other. Only selectOther reads it.
     */
    private int selectedTab = 0;

    private void setupSeller(List<FormBean.DataBean.JsonDataBean.ListBean> listBean) {
        // The JSON round trip makes a deep copy. The seller and supplier fragments both collect
        // the industry questions, so each selects into its own objects rather than shared ones.
        List<FormBean.DataBean.JsonDataBean.ListBean> copiedList = JSON.parseArray(JSON.toJSONString(listBean), FormBean.DataBean.JsonDataBean.ListBean.class);
        // Platform questions come first, then industry ones.
        collectQuestions(copiedList, sellerQuestions, "platform");
        collectQuestions(copiedList, sellerQuestions, "industry");
        CustomizationQuestionBean customizationQuestionBean = new CustomizationQuestionBean();
        customizationQuestionBean.setQuestionList(sellerQuestions);
        ArrayList formData = new ArrayList();
        formData.add(buildFormData("卖家"));
        sellerFragment = CustomizationSellerFragment.newInstance(customizationQuestionBean, isFirst, jumpUrl);
        sellerFragment.setFormData(formData);
    }

    private void setupService(List<FormBean.DataBean.JsonDataBean.ListBean> listBean) {
        // Each role takes its own copy, for the same reason as in setupSeller.
        List<FormBean.DataBean.JsonDataBean.ListBean> copiedList = JSON.parseArray(JSON.toJSONString(listBean), FormBean.DataBean.JsonDataBean.ListBean.class);
        collectQuestions(copiedList, serviceQuestions, "service_type");
        CustomizationQuestionBean customizationQuestionBean = new CustomizationQuestionBean();
        customizationQuestionBean.setQuestionList(serviceQuestions);
        serviceFragment = CustomizationFragment.newInstance(customizationQuestionBean, isFirst, jumpUrl);
        ArrayList formData = new ArrayList();
        formData.add(buildFormData("服务商"));
        serviceFragment.setFormData(formData);
    }

    private void setupSupplier(List<FormBean.DataBean.JsonDataBean.ListBean> listBean) {
        List<FormBean.DataBean.JsonDataBean.ListBean> copiedList = JSON.parseArray(JSON.toJSONString(listBean), FormBean.DataBean.JsonDataBean.ListBean.class);
        // Takes only the industry questions, from a copy kept separate from the seller one.
        collectQuestions(copiedList, supplierQuestions, "industry");
        CustomizationQuestionBean customizationQuestionBean = new CustomizationQuestionBean();
        customizationQuestionBean.setQuestionList(supplierQuestions);
        ArrayList formData = new ArrayList();
        supplierFragment = CustomizationFragment.newInstance(customizationQuestionBean, isFirst, jumpUrl);
        formData.add(buildFormData("供应商"));
        supplierFragment.setFormData(formData);
    }

    // Hides the previous fragment and shows (adding on first use) the target one
    private void switchFragment(Fragment fragment, Fragment fragment2) {
        // On the first call nothing is shown yet, so fragment2 is added and the fragment argument
        // is ignored.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (this.currentFragment == null) {
            beginTransaction.add(com.example.dramerex.R.id.flayContent, fragment2);
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // but the change can be lost on restore.
            beginTransaction.commitAllowingStateLoss();
            this.currentFragment = fragment2;
        } else if (fragment2 != this.currentFragment) {
            // Switching to the fragment that is already current does nothing; otherwise
            // currentFragment is updated before the commit.
            this.currentFragment = fragment2;
            // A fragment shown for the first time is added to flayContent; one added earlier is
            // only shown again, which keeps its views and selections.
            if (!fragment2.isAdded()) {
                if (fragment != null) {
                    beginTransaction.hide(fragment);
                }
                beginTransaction.add(com.example.dramerex.R.id.flayContent, fragment2);
                beginTransaction.commitAllowingStateLoss();
                return;
            }
            if (fragment != null) {
                beginTransaction.hide(fragment);
            }
            beginTransaction.show(fragment2);
            beginTransaction.commitAllowingStateLoss();
        }
    }

    private void initView() {
        TextView tvGoOut = (TextView) findViewById(com.example.dramerex.R.id.tvGoOut);
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        FrameLayout flayContent = (FrameLayout) findViewById(com.example.dramerex.R.id.flayContent);
        RelativeLayout rlSeller = (RelativeLayout) findViewById(com.example.dramerex.R.id.rl_seller);
        RelativeLayout rlSupplier = (RelativeLayout) findViewById(com.example.dramerex.R.id.rl_supplier);
        RelativeLayout rlService = (RelativeLayout) findViewById(com.example.dramerex.R.id.rl_service);
        RelativeLayout rlOther = (RelativeLayout) findViewById(com.example.dramerex.R.id.rl_other);

        tvGoOut.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                submitForm();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Every tab listener passes the four tabs in seller, supplier, service, other order, which
        // is the rl1 to rl4 order that each select method restyles.
        rlSeller.setOnClickListener(v -> selectSeller(rlSeller, rlSupplier, rlService, rlOther, flayContent, tvBack, v));
        rlSupplier.setOnClickListener(v -> selectSupplier(rlSeller, rlSupplier, rlService, rlOther, flayContent, tvBack, v));
        rlService.setOnClickListener(v -> selectService(rlSeller, rlSupplier, rlService, rlOther, flayContent, tvBack, v));
        rlOther.setOnClickListener(v -> selectOther(rlSeller, rlSupplier, rlService, rlOther, flayContent, tvBack, v));
        tvBack.setOnClickListener(v -> {
            // Only the container and back button are hidden; currentFragment and selectedTab are
            // kept, so tapping the same tab again just makes them visible.
            flayContent.setVisibility(View.GONE);
            tvBack.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SensorsDataInstrumented
    private void selectSeller(RelativeLayout rl1, RelativeLayout rl2, RelativeLayout rl3, RelativeLayout rl4, FrameLayout layout, TextView tv, View v) {
        // switchFragment skips the tab that is already current, so tapping it again repeats no
        // transaction. A fragment not built yet is skipped, but the tab still becomes selected.
        if (sellerFragment != null) {
            switchFragment(currentFragment, sellerFragment);
        }
        // The chosen tab gets the white background and the others their own colours; the container
        // and back button become visible even when no fragment was switched.
        rl1.setBackgroundResource(R.drawable.white_conner8_bg);
        rl2.setBackgroundResource(R.drawable.c46_conner8_bg);
        rl3.setBackgroundResource(R.drawable.c47_conner8_bg);
        rl4.setBackgroundResource(R.drawable.c48_conner8_bg);
        layout.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        selectedTab = 1;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectService(RelativeLayout rl1, RelativeLayout rl2, RelativeLayout rl3, RelativeLayout rl4, FrameLayout layout, TextView tv, View v) {
        if (serviceFragment != null) {
            switchFragment(currentFragment, serviceFragment);
        }
        rl1.setBackgroundResource(R.drawable.c45_conner8_bg);
        rl2.setBackgroundResource(R.drawable.c46_conner8_bg);
        rl3.setBackgroundResource(R.drawable.white_conner8_bg);
        rl4.setBackgroundResource(R.drawable.c48_conner8_bg);
        layout.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        selectedTab = 2;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectSupplier(RelativeLayout rl1, RelativeLayout rl2, RelativeLayout rl3, RelativeLayout rl4, FrameLayout layout, TextView tv, View v) {
        if (supplierFragment != null) {
            switchFragment(currentFragment, supplierFragment);
        }
        rl1.setBackgroundResource(R.drawable.c45_conner8_bg);
        rl2.setBackgroundResource(R.drawable.white_conner8_bg);
        rl3.setBackgroundResource(R.drawable.c47_conner8_bg);
        rl4.setBackgroundResource(R.drawable.c48_conner8_bg);
        layout.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        selectedTab = 3;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectOther(RelativeLayout rl1, RelativeLayout rl2, RelativeLayout rl3, RelativeLayout rl4, FrameLayout layout, TextView tv, View v) {
        // Unlike the other tabs, this one also checks selectedTab, so a repeat tap skips
        // switchFragment altogether.
        if (otherFragment != null && selectedTab != 4) {
            switchFragment(currentFragment, otherFragment);
        }
        rl1.setBackgroundResource(R.drawable.c45_conner8_bg);
        rl2.setBackgroundResource(R.drawable.c46_conner8_bg);
        rl3.setBackgroundResource(R.drawable.c47_conner8_bg);
        rl4.setBackgroundResource(R.drawable.white_conner8_bg);
        layout.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        selectedTab = 4;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public org.json.JSONObject getTrackProperties() throws JSONException {
        // Builds the analytics screen-view properties, with origin fields filled from jumpUrl when
        // present; the bean is pretty-printed by fastjson and then parsed into an org.json object.
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.setDevice_type("android");
        appViewScreenBean.setBusiness_module("APP首页");
        appViewScreenBean.setPage_type("定制表单页");
        appViewScreenBean.setPage_terms("");
        appViewScreenBean.set$title("APP定制表单页");
        appViewScreenBean.setItem_type("form");
        appViewScreenBean.setItem_id(String.valueOf(OriginTracker.defaultCode));
        appViewScreenBean.setItem_title("定制表单页");
        JumpUrlBean jumpUrlBean = this.jumpUrl;
        if (jumpUrlBean != null) {
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrlBean);
        }
        return new org.json.JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    // The back key is consumed so the form cannot be left with it
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_customization);
        // jumpUrl falls back to a new bean, and the origin id and spm are then written into it for
        // submitForm, the fragments and tracking.
        if (getIntent().hasExtra(JumpRouter.filterBeanKey)) {
            this.jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra(JumpRouter.filterBeanKey);
        }
        if (this.jumpUrl == null) {
            this.jumpUrl = new JumpUrlBean();
        }
        this.jumpUrl.setOrigin_id(String.valueOf(OriginTracker.defaultCode));
        this.jumpUrl.setOrigin_spm(OriginTracker.buildSpmWithResource(this.jumpUrl));
        // isFirst and jumpUrl must be set before initData, because the setup methods hand both to
        // each fragment and submitForm branches on isFirst.
        this.isFirst = getIntent().getBooleanExtra("areFirst", false);
        // initView runs first so the tabs are wired; taps before the form loads only restyle them.
        initView();
        initData();
    }
}
