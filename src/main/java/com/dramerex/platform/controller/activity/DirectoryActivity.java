/*
 * Shows a directory page for an IntroduceResponse passed in the launching intent: a header list of
 * section titles and sub-titles, followed by rows for a customer-service entry and receivable
 * cards. onCreate injects cardBageList through ARouter and reads the response. initView then
 * builds both lists and their adapters, and initData fills directoryInfoList and, through
 * fillCardData, directoryDataList. Tapping a header entry returns a position to the caller with
 * result code 1 and closes the page. The two tabs only restyle themselves and scroll the outer
 * list to position 0 or 1.
 */
package com.dramerex.platform.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.CanReceiveCardBageResponse;
import com.dramerex.data.platform.response.DirectoryData;
import com.dramerex.data.platform.response.IntroduceResponse;
import com.dramerex.data.platform.response.bean.DirectoryInfo;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_coremodel.customview.recycler.TopSmoothScroller;
import com.dramerex.platform.adapter.DirectoryAdapter;
import com.dramerex.platform.adapter.DirectoryHeadAdapter;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmField;

/**
 * Opened by route "/app/directory"; the annotation turns off SensorsData automatic screen-view
 * tracking for this page.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/directory")
public class DirectoryActivity extends AppCompatActivity {

    /**
     * Set by ARouter.inject in onCreate from the "cardbage" string extra; it stays null when no
     * SerializationService is found, and fillCardData then hides the card area.
     */
    @Autowired(name = "cardbage")
    @JvmField
    List<CanReceiveCardBageResponse> cardBageList;

    /**
     * Read from the "introduceResponse" serializable extra; initData and fillCardData only do work
     * when it is non-null.
     */
    private IntroduceResponse introduceResponse;
    private RelativeLayout cardLayout;
    private TextView rightsTab;
    private TextView directoryTab;
    /**
     * Rows of the outer list: one "user" row, then one "rights" row per card, all appended by
     * fillCardData.
     */
    private List<DirectoryData> directoryDataList = new ArrayList<>();
    private View rightsIndicator;
    private View directoryIndicator;
    private LinearLayoutManager layoutManager;
    /**
     * Entries of the header list built by initData; "一级" entries are section titles, while "二级"
     * entries carry a stored target position.
     */
    private List<DirectoryInfo> directoryInfoList = new ArrayList<>();
    /**
     * Adapter of the header list over directoryInfoList, created in initHeadView; fillCardData
     * notifies it after all data is added.
     */
    private DirectoryHeadAdapter directoryAdapter;

    /**
     * 关闭页面
     */
    private void closeSelf() {
        finish();
    }

    /**
     * With a non-empty cardBageList, this shows the card area. It adds one "user" row wrapping the
     * customer service, then one "rights" row per card in list order, each tagged with the
     * response key. Example: two cards give three rows. A null or empty list only hides the card
     * area.
     */
    private void fillCardData() {
        if (cardBageList != null){
            if (cardBageList.size() > 0) {
                cardLayout.setVisibility(View.VISIBLE);

                if (introduceResponse != null) {
                    IntroduceResponse.CustomerService customerService = introduceResponse.getCustomerService();
                    String type = introduceResponse.getType();
                    if (!TextUtils.isEmpty(type)) {
                        // Only "shop", "marketing" and "station" rename the customer service's
                        // platform name; any other type leaves it as received.
                        switch (type) {
                            case "shop":
                                customerService.setPlatformName("平台顾问");
                                break;
                            case "marketing":
                                customerService.setPlatformName("开户顾问");
                                break;
                            case "station":
                                customerService.setPlatformName("建站顾问");
                                break;
                        }
                    }
                    DirectoryData directoryData = new DirectoryData();
                    directoryData.setContent(customerService);
                    directoryData.setContentType("user");
                    directoryData.setPlatformKey(introduceResponse.getKey());
                    directoryDataList.add(directoryData);
                }
                for (int i = 0; i < cardBageList.size(); i++) {
                    CanReceiveCardBageResponse bageResponse = cardBageList.get(i);
                    DirectoryData directoryData = new DirectoryData();
                    directoryData.setContent(bageResponse);
                    directoryData.setContentType("rights");
                    // introduceResponse is non-null here because fillCardData is only called from
                    // inside initData's non-null branch.
                    directoryData.setPlatformKey(introduceResponse.getKey());
                    directoryDataList.add(directoryData);
                }

            } else {
                cardLayout.setVisibility(View.GONE);
            }
        }else {
            cardLayout.setVisibility(View.GONE);
        }
        // Refreshes the header list, which also makes it show the directoryInfoList entries
        // initData added just before this call.
        directoryAdapter.notifyDataSetChanged();
    }
    /**
     * Tracked click on rl_directory: restyles the tabs for the directory tab, then reports the
     * click to SensorsData.
     */
    @SensorsDataInstrumented
    private void onDirectoryTabClick(View view){
        selectDirectoryTab();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Tracked click on the card area rl_card, which acts as the rights tab.
     */
    @SensorsDataInstrumented
    private void onRightsTabClick(View view){
        selectRightsTab();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Both the close button and the background close the page; the tracking call still runs
     * because finish() only schedules the close.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View view){
        closeSelf();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void onBackgroundClick(View view){
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Smooth-scrolls the outer list with a TopSmoothScroller and ignores negative positions.
     * layoutManager is assigned in initView, so this must not run before it.
     */
    private void smoothScrollTo(int position) {
        if (position > -1) {
            TopSmoothScroller smoothScroller = new TopSmoothScroller(this);
            smoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Builds directoryInfoList from the response sections in a fixed order: survey, advantage,
     * data, fee, settlement, logistical, service, manage, popularize, requirement. Each non-empty
     * list section adds a "一级" title entry followed by one "二级" entry per item. Advantage and
     * requirement add only a title, and only when their text is non-empty. The method ends with
     * fillCardData.
     */
    private void initData() {
        if (introduceResponse != null) {
            List<IntroduceResponse.Survey> surveyList = introduceResponse.getSurvey();
            if (surveyList != null && surveyList.size() > 0) {
                DirectoryInfo info = new DirectoryInfo();
                info.setTitle("平台概况");
                info.setType("一级");
                directoryInfoList.add(info);
                // index is the list size right after the title is added, so every sub-entry of
                // this section stores index + 1. Example: with three survey items, the title sits
                // at 0, index is 1, and all three sub-entries store 2.
                int index = directoryInfoList.size();
                for (int i = 0; i < surveyList.size(); i++) {
                    IntroduceResponse.Survey survey = surveyList.get(i);
                    DirectoryInfo subInfo = new DirectoryInfo();
                    subInfo.setTitle(survey.getTitle());
                    subInfo.setType("二级");
                    subInfo.setPosition(index + 1);
                    directoryInfoList.add(subInfo);
                }
            }
            if (!TextUtils.isEmpty(introduceResponse.getAdvantage())) {
                DirectoryInfo info = new DirectoryInfo();
                info.setTitle("平台优势");
                info.setType("一级");
                directoryInfoList.add(info);
            }
            List<IntroduceResponse.Survey> dataList = introduceResponse.getData();
            if (dataList != null && dataList.size() > 0) {
                DirectoryInfo info = new DirectoryInfo();
                info.setTitle("平台数据");
                info.setType("一级");
                directoryInfoList.add(info);
                // This follows the same pattern, offset by the earlier entries: with three survey
                // items and an advantage title, this title lands at 5, index is 6, and its
                // sub-entries store 7.
                int index = directoryInfoList.size();
                for (int i = 0; i < dataList.size(); i++) {
                    IntroduceResponse.Survey survey = dataList.get(i);
                    DirectoryInfo subInfo = new DirectoryInfo();
                    subInfo.setTitle(survey.getTitle());
                    subInfo.setType("二级");
                    subInfo.setPosition(index + 1);
                    directoryInfoList.add(subInfo);
                }
            }
            List<IntroduceResponse.Survey> feeList = introduceResponse.getFee();
            if (feeList != null && feeList.size() > 0) {
                DirectoryInfo info = new DirectoryInfo();
                info.setTitle("平台费用");
                info.setType("一级");
                directoryInfoList.add(info);
                int index = directoryInfoList.size();
                for (int i = 0; i < feeList.size(); i++) {
                    IntroduceResponse.Survey survey = feeList.get(i);
                    DirectoryInfo subInfo = new DirectoryInfo();
                    subInfo.setTitle(survey.getTitle());
                    subInfo.setType("二级");
                    subInfo.setPosition(index + 1);
                    directoryInfoList.add(subInfo);
                }
            }

            List<IntroduceResponse.Survey> settlementList = introduceResponse.getSettlement();
            if (settlementList != null && settlementList.size() > 0) {
                DirectoryInfo info = new DirectoryInfo();
                info.setTitle("平台收款");
                info.setType("一级");
                directoryInfoList.add(info);
                int index = directoryInfoList.size();
                for (int i = 0; i < settlementList.size(); i++) {
                    IntroduceResponse.Survey survey = settlementList.get(i);
                    DirectoryInfo subInfo = new DirectoryInfo();
                    subInfo.setTitle(survey.getTitle());
                    subInfo.setType("二级");
                    subInfo.setPosition(index + 1);
                    directoryInfoList.add(subInfo);
                }
            }

            List<IntroduceResponse.Survey> logisticalList = introduceResponse.getLogistical();
            if (logisticalList != null && logisticalList.size() > 0) {
                DirectoryInfo info = new DirectoryInfo();
                info.setTitle("平台物流");
                info.setType("一级");
                directoryInfoList.add(info);
                int index = directoryInfoList.size();
                for (int i = 0; i < logisticalList.size(); i++) {
                    IntroduceResponse.Survey survey = logisticalList.get(i);
                    DirectoryInfo subInfo = new DirectoryInfo();
                    subInfo.setTitle(survey.getTitle());
                    subInfo.setType("二级");
                    subInfo.setPosition(index + 1);
                    directoryInfoList.add(subInfo);
                }
            }

            List<IntroduceResponse.Survey> serviceList = introduceResponse.getService();
            if (serviceList != null && serviceList.size() > 0) {
                DirectoryInfo info = new DirectoryInfo();
                info.setTitle("平台客服");
                info.setType("一级");
                directoryInfoList.add(info);
                int index = directoryInfoList.size();
                for (int i = 0; i < serviceList.size(); i++) {
                    IntroduceResponse.Survey survey = serviceList.get(i);
                    DirectoryInfo subInfo = new DirectoryInfo();
                    subInfo.setTitle(survey.getTitle());
                    subInfo.setType("二级");
                    subInfo.setPosition(index + 1);
                    directoryInfoList.add(subInfo);
                }
            }

            List<IntroduceResponse.Survey> manageList = introduceResponse.getManage();
            if (manageList != null && manageList.size() > 0) {
                DirectoryInfo info = new DirectoryInfo();
                info.setTitle("平台管理");
                info.setType("一级");
                directoryInfoList.add(info);
                int index = directoryInfoList.size();
                for (int i = 0; i < manageList.size(); i++) {
                    IntroduceResponse.Survey survey = manageList.get(i);
                    DirectoryInfo subInfo = new DirectoryInfo();
                    subInfo.setTitle(survey.getTitle());
                    subInfo.setType("二级");
                    subInfo.setPosition(index + 1);
                    directoryInfoList.add(subInfo);
                }
            }
            List<IntroduceResponse.Survey> popularizeList = introduceResponse.getPopularize();
            if (popularizeList != null && popularizeList.size() > 0) {
                DirectoryInfo info = new DirectoryInfo();
                info.setTitle("平台推广");
                info.setType("一级");
                directoryInfoList.add(info);
                int index = directoryInfoList.size();
                for (int i = 0; i < popularizeList.size(); i++) {
                    IntroduceResponse.Survey survey = popularizeList.get(i);
                    DirectoryInfo subInfo = new DirectoryInfo();
                    subInfo.setTitle(survey.getTitle());
                    subInfo.setType("二级");
                    subInfo.setPosition(index + 1);
                    directoryInfoList.add(subInfo);
                }
            }

            // Like advantage, requirement adds a title entry with no sub-entries and never calls
            // setPosition.
            if(!TextUtils.isEmpty(introduceResponse.getRequirement())){
                DirectoryInfo info = new DirectoryInfo();
                info.setTitle("入驻要求");
                info.setType("一级");
                directoryInfoList.add(info);
            }
            // Runs after all header entries exist, so its single notifyDataSetChanged also covers
            // them.
            fillCardData();
        }
    }

    /**
     * Sets up the list inside the header view over directoryInfoList. A tap returns result code 1
     * with a "position" extra and closes the page. For a "一级" entry that value is the tapped
     * index; otherwise it is the position stored by initData. Example: the third survey sub-entry
     * sits at index 3 but returns 2.
     */
    private void initHeadView(View headView) {
        RecyclerView recyclerView = headView.findViewById(R.id.head_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        directoryAdapter = new DirectoryHeadAdapter(this, directoryInfoList);
        recyclerView.setAdapter(directoryAdapter);
        directoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                DirectoryInfo info = directoryInfoList.get(position);
                // getType() is non-null for every entry because initData sets a type on each one
                // it adds.
                if (info.getType().equals("一级")) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    setResult(1, intent);
                } else {
                    int targetPositon = info.getPosition();
                    Intent intent = new Intent();
                    intent.putExtra("position", targetPositon);
                    setResult(1, intent);
                }
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Binds views and click listeners, then builds the outer list: a DirectoryAdapter over
     * directoryDataList wrapped in a HeaderFooterAdapter with one header view. It also assigns
     * cardLayout, layoutManager and, through initHeadView, directoryAdapter; fillCardData and
     * smoothScrollTo need all three.
     */
    private void initView() {
        TextView tv_close = findViewById(R.id.tv_close);
        cardLayout = findViewById(R.id.rl_card);
        rightsTab = findViewById(R.id.tv_rights);
        rightsIndicator = findViewById(R.id.view_rights);
        directoryTab = findViewById(R.id.tv_directory);
        directoryIndicator = findViewById(R.id.view_directory);
        findViewById(R.id.rl_directory).setOnClickListener(this::onDirectoryTabClick);
        cardLayout.setOnClickListener(this::onRightsTabClick);
        tv_close.setOnClickListener(this::onCloseClick);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        DirectoryAdapter adapter = new DirectoryAdapter(this, directoryDataList);
        HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);
        // Inflated with a null parent, so the header's root layout params from the XML are not
        // applied at inflation.
        View headView = LayoutInflater.from(this).inflate(R.layout.directory_item_header, null);
        // initHeadView runs before addHeaderView, so the header's inner list and adapter exist by
        // the time the header is attached.
        initHeadView(headView);
        headerAdapter.addHeaderView(headView);
        recyclerView.setAdapter(headerAdapter);

        // Tapping view_bg closes the page the same way as the close button.
        findViewById(R.id.view_bg).setOnClickListener(this::onBackgroundClick);
    }

    /**
     * Highlights the rights tab with c3color, fake bold and its visible indicator, and dims the
     * directory tab with c4color. It then smooth-scrolls the outer list to position 1.
     */
    private void selectRightsTab() {
        rightsTab.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c3color));
        directoryTab.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c4color));
        rightsIndicator.setVisibility(View.VISIBLE);
        directoryIndicator.setVisibility(View.INVISIBLE);
        rightsTab.getPaint().setFakeBoldText(true);
        directoryTab.getPaint().setFakeBoldText(false);
        smoothScrollTo(1);
    }

    /**
     * Mirrors selectRightsTab with the roles swapped and scrolls the outer list to position 0.
     */
    private void selectDirectoryTab() {
        directoryTab.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c3color));
        rightsTab.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c4color));
        directoryIndicator.setVisibility(View.VISIBLE);
        rightsIndicator.setVisibility(View.INVISIBLE);
        directoryTab.getPaint().setFakeBoldText(true);
        rightsTab.getPaint().setFakeBoldText(false);
        smoothScrollTo(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory);
        // Injection comes before initData, so cardBageList is set by the time fillCardData reads
        // it.
        ARouter.getInstance().inject(this);
        introduceResponse = (IntroduceResponse) getIntent().getSerializableExtra("introduceResponse");
        // finish() does not return from onCreate: initView still runs, and initData then does
        // nothing because introduceResponse is null.
        if (introduceResponse == null) {
            finish();
        }
        // initView must run before initData, because fillCardData uses cardLayout and
        // directoryAdapter created there.
        initView();
        initData();
    }
}
