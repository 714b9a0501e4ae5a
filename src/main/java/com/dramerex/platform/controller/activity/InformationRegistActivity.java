/*
 * Shows the shop-opening registration form for one platform and submits it before starting an
 * application. onCreate reads the intent extras, builds the header and list views, then asks for
 * the platform's regions. Only a non-empty region list leads to loadForm, whose callback fills the
 * shared question lists and maps through FormDataBuilder and attaches the adapter. The submit
 * button runs validateAndSubmit, which checks required answers against those maps and calls
 * submitForm. submitForm posts the collected answers, and a successful post triggers
 * submitApplication, which either opens the repeat-order dialog or routes to the service-model
 * screen.
 */
package com.dramerex.platform.controller.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramerex.data.platform.response.ApplyOrderResponse;
import com.dramerex.data.platform.response.IntroduceResponse;
import com.dramerex.data.platform.response.PhoneCodeResponse;
import com.dramerex.data.platform.response.bean.AreaBean;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_coremodel.AppConfig;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.lib_coremodel.util.FormDataBuilder;
import com.dramerex.platform.adapter.AreaAdapter;
import com.dramerex.platform.adapter.QuestionAdapter;
import com.dramerex.platform.api.PlatformApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import app.dialog.CheckOrderDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import org.json.JSONException;

@Route(path = "/app/informationregist")
@SensorsDataIgnoreTrackAppViewScreen
public class InformationRegistActivity extends BaseBarActivity{

    private String platformKey;
    private String openType;
    private String origin;
    /**
     * Region sent with the application; set to the first region when the list arrives and replaced
     * when the user taps a cell in the region grid.
     */
    private String areaKey;
    private IntroduceResponse introduceData;
    private RecyclerView recyclerView;
    private LinearLayout areaLayout;
    private QuestionAdapter questionAdapter;
    /**
     * Question list shared with QuestionAdapter; cleared and refilled in place by loadForm so the
     * adapter keeps the same list instance.
     */
    private final List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions = new ArrayList();
    private final List<AreaBean> areas = new ArrayList();
    /**
     * Filled by FormDataBuilder; any entry at all turns on the verification-code requirement in
     * loadForm.
     */
    private final List<Boolean> checkedStates = new ArrayList<>();
    private AreaAdapter areaAdapter;
    private FormInfoRequest formRequest;

    /**
     * Form id used for both the fetch and the post, chosen by AppConfig.isDebug.
     */
    public int formId = AppConfig.isDebug?3181:3315;
    private final HashMap<String, String> inputValues = new HashMap<>();//用来缓存表单输入值

    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, FormInfoRequest.FormData> formDataMap = new HashMap<>();//用来进行提交

    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, Boolean> requiredFlags = new HashMap<>();

    /**
     * Prefilled user data parsed from the form response; stays null until loadForm sees non-null
     * user data.
     */
    private JSONObject userData;
    /**
     * Tag names and keys reported with the page view; built in onCreate from the introduce data,
     * or only the names from the platform key.
     */
    private String[] tagNames;
    private String[] tagKeys;
    private HeaderFooterAdapter formAdapter;
    private View headerView;
    /**
     * 是否需要验证码
     */
    private boolean needValidateCode;

    /**
     * Builds the page-view properties from fixed titles plus whatever introduce data and tags
     * onCreate found, leaving each optional field unset when its source is null.
     */
    @Override
    public org.json.JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("信息登记");
        appViewScreenBean.setPage_type("开店申请登记页");
        if (introduceData!=null){
            appViewScreenBean.setItem_title(introduceData.getName());
            appViewScreenBean.setItem_id(introduceData.getId()+"");
        }
        if (tagNames!=null){
            appViewScreenBean.setItem_tag(tagNames);
        }
        if (tagKeys!=null){
            appViewScreenBean.setItem_tag_key(tagKeys);
        }
        appViewScreenBean.setItem_type("platform_open_shop");
        appViewScreenBean.setBusiness_module("雨果会员");
        // fastjson serializes the bean with pretty formatting, and the string is then parsed into
        // the org.json object the tracker expects.
        return new org.json.JSONObject(JSON.toJSONString(appViewScreenBean,true));
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_information_regist);

        platformKey = getIntent().getStringExtra("key");
        openType = getIntent().getStringExtra("openType");
        origin = getIntent().getStringExtra("origin");
        introduceData = (IntroduceResponse) getIntent().getSerializableExtra("introduceData");
        // Copies each tag's name and key into parallel arrays at the same index, so tagNames[i]
        // and tagKeys[i] describe one tag.
        if (introduceData!=null){
            List<IntroduceResponse.Tags> tags = introduceData.getTags();
            if (tags!=null){
                tagNames = new String[tags.size()];
                tagKeys = new String[tags.size()];
                for (int i = 0; i < tags.size(); i++) {
                    IntroduceResponse.Tags tag = tags.get(i);
                    tagNames[i] = tag.getName();
                    tagKeys[i] = tag.getKey();
                }
            }
        }else if (!TextUtils.isEmpty(platformKey)) {
            // Without introduce data the platform key is the only tag name, and tagKeys stays
            // null, so item_tag_key is omitted from tracking.
            tagNames = new String[1];
            tagNames[0] = platformKey;
        }
        // initView must run first because the region callback started by initData writes into
        // areaLayout and loadForm attaches headerView.
        initView();
        initData();
    }

    /**
     * 检查表单输入值是否合理
     */
    private void validateAndSubmit(){
        //判断是否已登录
        if (UserManager.getInstance().isLogin()){
            //判断表单非空项是否都有值
            if (formDataMap == null || requiredFlags == null) return;

            // Walks indices 0 to requiredFlags.size()-1 and stops at the first required question
            // with no answer; e.g. flags {0:true, 1:false} with no entry for 0 shows a toast for
            // question 0 and submits nothing.
            for (int i = 0; i < requiredFlags.size(); i++) {
                FormInfoRequest.FormData formData = formDataMap.get(i);
                Boolean required = requiredFlags.get(i);
                // A null flag counts as required, so only an explicit false lets a missing answer
                // pass.
                if ((required == null || required) && formData == null) {
                    FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item = questions.get(i);
                    String type = item.getType();
                    // A question with an empty type is skipped without a toast and the loop moves
                    // on; any other non-empty type stops validation even if it gets no toast.
                    if (!TextUtils.isEmpty(type)){
                        // A non-empty placeholder is shown as the toast text; otherwise a prompt
                        // built from the question name is shown, worded for filling in or for
                        // uploading.
                        String secondary = item.getOptions().getPlaceholder();
                        if (type.equals("radio") || type.equals("checkbox") || type.equals("input") || type.equals("area") || type.equals("date")) {
                            if (TextUtils.isEmpty(secondary)){
                                ToastUtils.show("请填写"+item.getName());
                            }else {
                                ToastUtils.show(secondary);
                            }
                        }else if (type.equals("imgupload")){
                            if (TextUtils.isEmpty(secondary)){
                                ToastUtils.show("请上传"+item.getName());
                            }else {
                                ToastUtils.show(secondary);
                            }
                        }
                        return;
                    }
                }
            }
            //判断验证码是否填写
            if (needValidateCode){
                // With codes required, a missing code blocks submission; the code reaches
                // formRequest only through setValidateCode.
                if (TextUtils.isEmpty(formRequest.getValidateCode())){
                    ToastUtils.show("请输入验证码");
                }else {
                    submitForm();
                }
            }else {
                submitForm();
            }
        }else {
            // Users who are not logged in go to the login route instead, and nothing is validated.
            ARouter.getInstance().build("/user/login").navigation(this);
        }
    }

    /**
     * Fetches the form definition and rebuilds all shared form state from it, then attaches the
     * list adapter with the region header.
     */
    private  void loadForm(){
        PlatformApi.getInstance().getForm(formId, new HttpCallBack<FormBean>() {
            @Override
            public void onResponse(FormBean formBean, int status) {
                if (formBean != null) {
                    // Ends the loading state; it runs before the data null check so the screen is
                    // released even if the form body is missing.
                    dismissLoadingView();
                    questions.clear();
                    FormBean.DataBean data = formBean.getData();
                    if (data == null) return;
                    Object userData = data.getUserData();
                    if (userData != null) {
                        // Round-trips the untyped user data through a JSON string so that
                        // getUserDataValue can read fields by key.
                        InformationRegistActivity.this.userData = JSON.parseObject(JsonUtils.toJsonString(userData));
                    }
                    // Fills questions, inputValues, requiredFlags, formDataMap and checkedStates
                    // from the form list and the prefilled user data.
                    FormDataBuilder.fillFormData(data.getJsonData().getList(), questions, inputValues, requiredFlags, formDataMap, InformationRegistActivity.this.userData, checkedStates);

                    //填充旧的手机号
                    String oldTelPhone = getUserDataValue("telephone");
                    if (!TextUtils.isEmpty(oldTelPhone)) {
                        formRequest.setOldTelPhone(oldTelPhone);
                    }
                    // Any checked state means a verification code must be entered before
                    // submitting.
                    needValidateCode = checkedStates.size() > 0;
                    questionAdapter = new QuestionAdapter(InformationRegistActivity.this, questions);
                    formAdapter = new HeaderFooterAdapter<>(questionAdapter);
                    // headerView is inflated in initView before any request starts, so the adapter
                    // is attached here together with the region header.
                    if (headerView != null){
                        formAdapter.addHeaderView(headerView);
                        recyclerView.setAdapter(formAdapter);
                    }
                }
            }
        });
    }

    private void submitForm() {
        if (formDataMap != null) {
            showLoadingView(getResources().getColor(R.color.half_transparency));
            // Collects answers in index order and skips gaps; e.g. entries at 0 and 2 with three
            // flags give the list [answer 0, answer 2].
            List<FormInfoRequest.FormData> formDataList = new ArrayList<>();
            for (int i = 0; i < requiredFlags.size(); i++) {//按index顺序收集已填写的表单数据
                FormInfoRequest.FormData formData = formDataMap.get(i);
                if (formData != null) {
                    formDataList.add(formData);
                }
            }
            formRequest.setFormData(formDataList);
            // The half-transparent loading overlay stays up through the form post and, on success,
            // through the application request.
            PlatformApi.getInstance().postForm(formId, formRequest, null, new HttpCallBack<PhoneCodeResponse>() {
                @Override
                public void onResponse(PhoneCodeResponse responseStatusBean, int status) {
                    // Only a successful form post triggers the application; a failed one, or a
                    // failed request, removes the half-transparent loading overlay.
                    if (responseStatusBean != null && responseStatusBean.isResult()){
                        submitApplication();
                    } else {
                        dismissLoadingView();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    dismissLoadingView();
                }
            });
        }
    }

    /**
     * Binds the region grid inside the header view, three columns wide; a tap marks the cell
     * selected and records its region key for the application.
     */
    private void setupAreaList(View view) {
        areaLayout = view.findViewById(com.example.dramerex.R.id.ly_area);
        RecyclerView areaList = (RecyclerView) view.findViewById(com.example.dramerex.R.id.head_recyclerView);
        areaList.setLayoutManager(new GridLayoutManager(this, 3));

        areaAdapter = new AreaAdapter(this, areas);
        areaList.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                // Negative positions, such as a holder no longer bound, are ignored so areas.get
                // never gets an invalid index.
                if (position <0)return;
                areaAdapter.setSelectedPosition(position);
                areaKey = areas.get(position).getAreaKey();
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    private void onAreasLoaded() {

    }


    /**
     * 设置验证码
     */
    public void setValidateCode(String validateCode) {
        // Ignored until initFormRequest has created the request.
        if (formRequest != null) {
            formRequest.setValidateCode(validateCode);
        }
    }

    /**
     * Returns the live map rather than a copy, so callers' writes feed straight into the form
     * state.
     */
    public HashMap<String, String> getInputValues() {
        return inputValues;
    }

    /**
     * Returns the live map; entries added here are what validateAndSubmit checks and submitForm
     * sends.
     */
    public HashMap<Integer, FormInfoRequest.FormData> getFormDataMap() {
        return formDataMap;
    }

    /**
     * Returns "" before any user data was loaded; a missing key in loaded data gives whatever
     * fastjson's getString returns, and callers test the result with TextUtils.isEmpty.
     */
    public String getUserDataValue(String key) {
        return userData != null ? userData.getString(key) : "";
    }

    public void setNeedValidateCode(boolean needValidateCode) {
        this.needValidateCode = needValidateCode;
    }

    /**
     * Both refresh methods do nothing until loadForm has created the adapter.
     */
    public void refreshQuestions() {
        if (formAdapter != null) {
            formAdapter.notifyDataSetChanged();
        }
    }

    public void refreshQuestion(int index) {
        if (formAdapter != null) {
            formAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Sends the application with the platform, selected region and origin.
     */
    private void submitApplication(){
        PlatformApi.getInstance().applyPlatform(platformKey,areaKey,origin,null, new HttpCallBack<ApplyOrderResponse>() {
            @Override
            public void onResponse(ApplyOrderResponse applyOrderResponse, int status) {
                if (applyOrderResponse != null){
                    dismissLoadingView();
                    // A repeat application keeps the user here and shows the order-check dialog,
                    // guarded against an already destroyed activity.
                    if (applyOrderResponse.isRepeat()){
                        //重复申请
                        if (!isDestroyed()){
                            // The dialog receives openType so it can match the kind of shop being
                            // opened.
                            new CheckOrderDialog(InformationRegistActivity.this,openType).show();
                        }
                    }else {
                        //非重复申请
                        ARouter.getInstance().build("/app/servicemodel")
                                .withString("pkey",platformKey)
                                .withString("akey",areaKey)
                                .withString("openType",openType)
                                .withString("id",applyOrderResponse.getId())
                                .withString("origin",origin)
                                .withSerializable("introduceData",introduceData)
                                .navigation(InformationRegistActivity.this);
                        // After routing to the service-model screen with every key, this screen
                        // closes so Back does not return to the finished form.
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Creates the request object that collects the old phone number, validation code and answers
     * for postForm.
     */
    private void initFormRequest(){
        formRequest = new FormInfoRequest();
        formRequest.setStep(3);
        formRequest.setOrigin("app");
    }

    private void initData(){
        // The region list gates everything after it: an empty or null result ends the screen, and
        // only a non-empty one goes on to load the form.
        PlatformApi.getInstance().getRegistAreas(platformKey, new HttpCallBack<List<AreaBean>>() {
            @Override
            public void onResponse(List<AreaBean> areaBeans, int status) {
                if (areaBeans != null && areaBeans.size() > 0) {
                    areas.clear();
                    areas.addAll(areaBeans);
                    if (areas.size() > 0) {
                        // The first region is the default, so an application can go out even if
                        // the user never taps the grid.
                        areaKey = areas.get(0).getAreaKey();
                        if (areaAdapter != null) {
                            areaAdapter.notifyDataSetChanged();
                        }
                        // The region picker is shown only when there is a real choice; with
                        // exactly one region it stays hidden and that region's key is used.
                        if (areas.size() > 1) {
                            areaLayout.setVisibility(View.VISIBLE);
                        } else {
                            areaLayout.setVisibility(View.GONE);
                        }
                    } else {
                        areaLayout.setVisibility(View.GONE);
                    }

                    // The form loads only after the regions arrive, so the header's region grid
                    // already has its data when the adapter is attached.
                    loadForm();

                    onAreasLoaded();
                } else {
                    // An empty region list is treated as the platform being delisted: a toast is
                    // shown and the screen closes.
                    ToastUtils.show("平台已下架");
                    finish();
                }
            }
        });
        // The request object is created right after the region request is issued, before loadForm
        // or submitForm can use it.
        initFormRequest();
    }

    private void initView(){
        // The loading view stays up until loadForm's callback dismisses it.
        showLoadingView();
        setTitleText("信息登记");
        findViewById(com.taobao.weex.R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.tv_ok).setOnClickListener(this::onSubmitClick);

        recyclerView = findViewById(com.dramerex.module.channel.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with no parent; it is attached only later as the header of the form adapter in
        // loadForm.
        headerView = LayoutInflater.from(this).inflate(com.example.dramerex.R.layout.head_platform_informationregist, null);
        setupAreaList(headerView);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        finish();
        // The click is still reported to analytics after finish, since finish only schedules the
        // close.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View view) {
        validateAndSubmit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public String getScreenUrl() {
        // Analytics identifies this screen by its class name.
        return this.getClass().getName();
    }
}
