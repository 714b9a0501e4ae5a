/*
 * Shows a platform area page as a vertical list whose rows are built from one detail response:
 * header, calendar, notice, card bag, service and service point rows. onCreate reads the key and
 * the optional filterBean extra, fills the origin bean and builds the views. It then starts the
 * focus info request, and on success or failure that request hands off to the detail request, so
 * focusInfo is settled before the header row is built. Rows are appended to dataList, which the
 * adapter reads, while positions keeps a parallel id per row for scrollToItem. A subscribe event
 * from RxBus marks the platform as subscribed and, when calendar entries exist, goes through the
 * calendar permission check, and addCalendarEvents writes those entries into the system calendar.
 */
package com.dramerex.platform.controller.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.platform.response.CalendarBean;
import com.dramerex.data.platform.response.CardBagList;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.data.platform.response.PlatformDetailBean;
import com.dramerex.data.platform.response.PlatformDetailResponse;
import com.dramerex.data.platform.response.PlatformDetialData;
import com.dramerex.data.platform.response.PlatformHeadData;
import com.dramerex.data.platform.response.PlatformMenuBean;
import com.dramerex.data.platform.response.PlatformMessageBean;
import com.dramerex.data.platform.response.PlatformModuleBean;
import com.dramerex.data.platform.response.PlatformServiceBean;
import com.dramerex.data.platform.response.ServicePointBean;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.calendar.CalendarEvent;
import com.dramerex.lib_coremodel.calendar.CalendarEventWriter;
import com.dramerex.lib_coremodel.events.SubscribeSuccessListener;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.platform.adapter.PlatformDetailAdapter;
import com.dramerex.platform.adapter.type.HomeItemType;
import com.dramerex.platform.api.PlatformApi;
import com.example.dramerex.R;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.Permission;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.PlatformCalendarDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through ARouter at this path. The Sensors Data annotation turns off the automatic page
 * view for this activity, and trackPlatformView sends one by hand once the detail is known.
 */
@Route(path = "/app/platformdetial")
@SensorsDataIgnoreTrackAppViewScreen
public class PlatformDetialActivity extends BaseActivity implements SubscribeSuccessListener {

    /**
     * Shown when the response is null or carries nothing to list. Tapping it opens the orchard
     * detail, but only once platformInfo exists.
     */
    private View emptyLayout;
    private LinearLayout topBarLayout;
    private RecyclerView recyclerView;
    private PlatformDetailAdapter adapter;
    /**
     * Row list shared with the adapter. Rows are only appended, in the order loadPlatformDetail
     * builds them, and are never cleared here.
     */
    private List<PlatformDetialData> dataList = new ArrayList<>();

    private TextView emptyTitle;
    /**
     * Null until the detail response arrives. setSubscribe and jumpToOrchardDetail do nothing
     * while it is null.
     */
    private PlatformDetailBean platformInfo;
    private FocusInfoResponse focusInfo;
    /**
     * Parallel to dataList, with one entry per row: -1 for rows that cannot be scrolled to, and
     * the service point id for service point rows.
     */
    private List<Integer> positions = new ArrayList<>();
    /**
     * Single-slot arrays for the page view event. The key is stored in onCreate and the platform
     * name once the detail arrives, before trackPlatformView reads both.
     */
    private String[] itemTags;
    private String[] itemTagKeys;
    /**
     * Origin and spm data, filled in setOriginInfo before initView passes this object to the
     * adapter.
     */
    private JumpUrlBean originBean = new JumpUrlBean();
    /**
     * May be null when the launching intent carries no such extra. trackPlatformView copies its
     * origin fields only when it is present.
     */
    private JumpUrlBean filterBean;
    /**
     * Taken from the detail response. Null means no calendar row, and setSubscribe only offers
     * calendar entries when the list holds at least one.
     */
    private List<CalendarBean> calendarList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_detial);

        // Paired with the unregister in onDestroy, so subscribe events reach this page only while
        // it is alive.
        RxBus.getDefault().register(this);

        String key = getIntent().getStringExtra("key");
        // Read before setOriginInfo, which copies its origin and utm data into originBean.
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        setOriginInfo(key);

        // Both arrays have exactly one slot. The name slot stays null until the detail loads.
        itemTags = new String[1];
        itemTagKeys = new String[1];
        itemTagKeys[0] = key;

        initView();
        // The detail request is started from this request's callbacks rather than here, so the two
        // never race over focusInfo.
        loadFocusInfo(key);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * A subscribe event that arrives before the detail has loaded is ignored. platformInfo is
     * still null before that point.
     */
    @Override
    @Subscribe
    public void setSubscribe(SubscribeSuccessEvent event) {
        if (platformInfo == null) {
            return;
        }
        // Flags the loaded detail bean as subscribed and redraws all rows so the change can show.
        // The calendar step follows only when entries exist.
        platformInfo.setHasSubscribe(true);
        adapter.notifyDataSetChanged();
        //如果此平台有关注日历，则调用添加到系统日历方法，判断权限
        if (calendarList != null && calendarList.size() > 0) {
            checkCalendarPermission();
        }
    }

    /**
     * Finds the first row whose positions entry equals orchardTagId and scrolls there; since
     * positions is parallel to dataList, that index is the adapter position. With header, calendar
     * and one service point of id 7, positions is [-1, -1, 7] and scrollToItem(7) scrolls to 2.
     * Integer.equals compares values. A null id, no rows, or missing views return early, and an id
     * with no match leaves the scroll unchanged.
     */
    public void scrollToItem(Integer orchardTagId) {
        if (recyclerView == null
                || positions.size() <= 0
                || orchardTagId == null) {
            return;
        }
        for (int i = 0; i < positions.size(); i++) {
            if (positions.get(i).equals(orchardTagId)) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }
    /**
     * 检测日历权限
     */
    private void checkCalendarPermission() {
        // Only WRITE_CALENDAR is checked. When it is denied, the whole calendar group is
        // requested; otherwise the calendar dialog opens straight away.
        int permissionCheckSensor = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CALENDAR");
        if (permissionCheckSensor == PackageManager.PERMISSION_DENIED) {
            requestCalendarPermission();
        } else {
            //已有日历权限，弹出日历对话框
            new PlatformCalendarDialog(this).show();

        }
    }

    public void requestCalendarPermission() {
        // The result is delivered to PlatformDetailPermissionListener, which is given this
        // activity.
        XXPermissions
                .with(this)
                .permission(Permission.Group.CALENDAR)
                .request(new PlatformDetailPermissionListener(this));
    }


    /**
     * Does nothing without permission; otherwise it writes one event per entry of calendarList,
     * which must be non-null here.
     */
    private void insertCalendarEvents(List selectCalendars, boolean isHasPermission) {

        if (isHasPermission) {
            for (int i = 0; i < calendarList.size(); i++) {
                CalendarBean c = calendarList.get(i);
                // Each event starts at the entry's festival timestamp and ends 60 * 1000 = 60000
                // later. It gets a fixed third string, and 0 and null as the last two arguments.
                CalendarEvent event = new CalendarEvent(c
                        .getTitle(), c
                        .getDescription(), "星河外贸", c
                        .getFestivalTimeStamp(), c
                        .getFestivalTimeStamp() + 60 * 1000L,
                        0, null);
                int eventId = CalendarEventWriter
                        .insertEvent(this, event);
                // The writer's result picks the toast: 0, -1 and -2 each have their own message,
                // and any other value shows none. One toast can appear per entry.
                if (eventId == 0) {
                    ToastUtils.showToast("插入成功");
                } else if (eventId == -1) {
                    ToastUtils.showToast("插入失败");
                } else if (eventId == -2) {
                    ToastUtils.showToast("没有权限");
                }
            }
        }
    }

    /**
     * Public entry point for other classes; it forwards both arguments unchanged.
     */
    public void addCalendarEvents(List selectCalendars, boolean isHasPermission) {
        insertCalendarEvents(selectCalendars, isHasPermission);
    }

    private void initView() {
        StatusBarUtils.setStatusBarStyle(this, 0, 0.2f, false);
        // The loading indicator stays up until the detail callback dismisses it.
        showLoading();

        topBarLayout = findViewById(R.id.ly_topbar);
        emptyLayout = findViewById(R.id.emptylayout);
        emptyLayout.findViewById(R.id.img_empty);
        emptyTitle = emptyLayout.findViewById(R.id.tv_empty_title);
        // Each click goes through an instrumented handler, so every tap is also reported to
        // Sensors Data after its action runs.
        emptyLayout.setOnClickListener(v -> onEmptyLayoutClick(v));

        findViewById(R.id.img_back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.img_search).setOnClickListener(v -> onSearchClick(v));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets dataList itself, so rows appended later appear after
        // notifyDataSetChanged.
        adapter = new PlatformDetailAdapter(this, dataList, originBean);
        recyclerView.setAdapter(adapter);
    }

    private void loadFocusInfo(String key) {
        // Looks up focus entries of the platform_area type and keeps the first whose key equals
        // this page's key, skipping entries with empty keys. If none match, focusInfo stays null
        // and the header row is built without it.
        PlatformApi.getInstance().selectFocusInfo(key, "platform_area", new HttpCallBack<List<FocusInfoResponse>>() {
            @Override
            public void onResponse(List<FocusInfoResponse> body, int id) {
                // A null body skips the focus lookup, but the detail is still loaded.
                if (body != null) {
                    if (body.size() > 0) {
                        for (int i = 0; i < body.size(); i++) {
                            FocusInfoResponse focusInfoResponse = body.get(i);
                            String orchardKey = focusInfoResponse.getKey();
                            if (!TextUtils.isEmpty(orchardKey)) {
                                if (orchardKey.equals(key)) {
                                    focusInfo = focusInfoResponse;
                                    break;
                                }
                            }
                        }
                    }
                }
                loadPlatformDetail(key);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed lookup still loads the detail, only without focus info.
                loadPlatformDetail(key);
            }
        });
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View v) {
        jumpToOrchardDetail();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View v) {
        // Opens the hot search page and passes this page's fixed origin label.
        ARouter.getInstance().build("/app/hotsearch")
                .withString("origin", "平台专区页")
                .navigation( this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setOriginInfo(String key) {
        // Copies origin and utm data from filterBean into originBean first, then overwrites
        // module, page, id and spm with this page's values. For key "abc" the spm becomes
        // "b4.p3.iabc".
        OriginTracker.fillOriginAndUtm(filterBean, originBean);
        originBean.setOrigin_module("b4");
        originBean.setOrigin_page("p3");
        originBean.setOrigin_id(key);
        originBean.setOrigin_spm("b4" + "." + "p3" + ".i" + key);
    }

    private void jumpToOrchardDetail() {
        // Does nothing until the detail has loaded. Afterwards it opens the orchard detail for the
        // platform's key and closes this page, so back does not return here.
        if (platformInfo != null) {
            ARouter.getInstance().build("/orchar/detail")
            .withString("orchardtagname", platformInfo.getKey())
            .navigation(this);
            finish();
        }
    }

    /**
     * Merge state shared by addServicePoint and mergePartIfNeeded: the indexes of parts folded
     * into an earlier part, and the index of the part that receives the next fold. addServicePoint
     * resets both at the start of each call.
     */
    private List<Integer> removedIndexes = new ArrayList<>();
    int lastPartIndex = 0;

    /**
     * Folds runs of neighbouring parts into one before adding a service point row. Two neighbours
     * merge when they share a show type, or when both are among TEXT_DESC, HORIZONTAL_IMAGE_TEXT
     * and IMAGE_TEXT_DESC; the merged content is appended to the content list of the run's first
     * part. For show types [A, A, TEXT_DESC, IMAGE_TEXT_DESC, B], parts 1 and 3 are removed. That
     * leaves A holding parts 0 and 1, TEXT_DESC holding 2 and 3, and B.
     */
    private void addServicePoint(ServicePointBean servicePointBean, String key) {
        removedIndexes.clear();
        lastPartIndex = 0;
        List<ServicePointBean.PartList> newPartList = new ArrayList<>();
        // Maps each original index to its part, so removed parts can be dropped while the rest
        // keep their order.
        HashMap<Integer, ServicePointBean.PartList> stringListHashMap = new HashMap<>();
        List<ServicePointBean.PartList> partList = servicePointBean.getPartList();
        String lastShowType = "";
        // An empty part list skips the loop and leaves no parts, so no row is added.
        if (partList.size() > 0) {
            ServicePointBean.PartList part = partList.get(0);
            lastShowType = part.getShowType();
            stringListHashMap.put(0, part);
        }
        String currentShowType;
        for (int i = 1; i < partList.size(); i++) {
            ServicePointBean.PartList item = partList.get(i);
            currentShowType = item.getShowType();
            stringListHashMap.put(i, item);

            // The previous part is one of the three mixable types.
            if (lastShowType.equals("TEXT_DESC")
                    || lastShowType.equals("HORIZONTAL_IMAGE_TEXT")
                    || lastShowType.equals("IMAGE_TEXT_DESC")) { //需要特别对待的类型
                if (currentShowType.equals("TEXT_DESC")
                        || currentShowType.equals("IMAGE_TEXT_DESC")
                        || currentShowType.equals("HORIZONTAL_IMAGE_TEXT")) { //连续出现此类类型，则合并
                    ServicePointBean.PartList part = stringListHashMap.get(lastPartIndex);
                    if (part != null) {
                        List<ServicePointBean.Content> content = part.getContent();
                        List<ServicePointBean.Content> currentContent = partList.get(i).getContent();
                        content.addAll(currentContent);
                        part.setContent(content);
                        removedIndexes.add(i);
                    }
                } else {
                    mergePartIfNeeded(stringListHashMap, partList, i, currentShowType);
                }
            } else {
                // For other types, only an identical show type joins the run; a different type
                // starts a new run at i.
                if (!lastShowType.equals(currentShowType)) {
                    lastPartIndex = i;
                } else {
                    ServicePointBean.PartList part = stringListHashMap.get(lastPartIndex);
                    if (part != null) {
                        List<ServicePointBean.Content> content = part.getContent();
                        List<ServicePointBean.Content> currentContent = partList.get(i).getContent();
                        content.addAll(currentContent);
                        part.setContent(content);
                        removedIndexes.add(i);
                    }
                }
            }
            // The next part is compared with this part's type, not with the type of the run's
            // first part.
            lastShowType = currentShowType;

        }
        for (int i = 0; i < removedIndexes.size(); i++) {
            int removeIndex = removedIndexes.get(i);
            stringListHashMap.remove(removeIndex);
        }

        // Rebuilds the list in original index order from the parts still in the map.
        for (int i = 0; i < partList.size(); i++) {
            ServicePointBean.PartList part = stringListHashMap.get(i);
            if (part != null) {
                newPartList.add(part);
            }
        }
        servicePointBean.setPartList(newPartList);

        // Only a service point with parts left gets a row. Its id goes into positions so
        // scrollToItem can find it.
        if (newPartList.size() > 0) {
            PlatformDetialData detialData = new PlatformDetialData();
            detialData.setKey(HomeItemType.ITEM_LOGISTICS);
            detialData.setTagKey(key);
            detialData.setContent(servicePointBean);
            dataList.add(detialData);
            positions.add(servicePointBean.getId());
        }

    }

    /**
     * Called when the previous part was mixable and the current one is not. A non-mixable type
     * starts a new run at i; a mixable type would instead be folded into the run at lastPartIndex
     * and recorded for removal.
     */
    private void mergePartIfNeeded(HashMap<Integer, ServicePointBean.PartList> stringListHashMap, List<ServicePointBean.PartList> partList, int i, String currentShowType) {
        if (!currentShowType.equals("TEXT_DESC")
                && !currentShowType.equals("IMAGE_TEXT_DESC")
                && !currentShowType.equals("HORIZONTAL_IMAGE_TEXT")
        ) {
            lastPartIndex = i;
        } else {
            ServicePointBean.PartList part = stringListHashMap.get(lastPartIndex);
            if (part != null) {
                List<ServicePointBean.Content> content = part.getContent();
                List<ServicePointBean.Content> currentContent = partList.get(i).getContent();
                content.addAll(currentContent);
                part.setContent(content);
                removedIndexes.add(i);
            }
        }
    }

    private void loadPlatformDetail(String key) {
        PlatformApi.getInstance().getPlatformDetail(key, new HttpCallBack<PlatformDetailResponse>() {
            @Override
            public void onResponse(PlatformDetailResponse platformDetailResponse, int id) {
                // A null response only shows the empty layout. The loading indicator is
                // dismissed on every path.
                dismissLoading();
                if(platformDetailResponse != null){
                    platformInfo = platformDetailResponse.getPlatformInfo();
                    List<PlatformMessageBean> officialNotice = platformDetailResponse.getOfficialNotice();
                    calendarList = platformDetailResponse.getCalendar();
                    List<CardBagList> cardBagList = platformDetailResponse.getCardBagList();
                    List<PlatformMenuBean> menu = platformDetailResponse.getMenu();
                    List<PlatformServiceBean> service = platformDetailResponse.getService();
                    List<ServicePointBean> servicePoint = platformDetailResponse.getServicePoint();
                    List<PlatformModuleBean> modules = platformDetailResponse.getModules();
                    if (platformInfo != null) {
                        String themeColor = platformInfo.getThemeColor();
                        if (!TextUtils.isEmpty(themeColor)) {
                            // Only values starting with # are parsed, in the #RRGGBB or #AARRGGBB
                            // forms Color.parseColor reads.
                            if (themeColor.startsWith("#")) {
                                topBarLayout.setBackgroundColor(Color.parseColor(themeColor));
                            }
                        }

                        // The empty title is the platform name followed by a resource string.
                        String replace = platformInfo.getName()
                                + getResources().getString(R.string.platform_myplatform_expect);
                        emptyTitle.setText(replace);

                        // Fills the name slot before trackPlatformView reads itemTags on the next
                        // line.
                        itemTags[0] = platformInfo.getName();

                        trackPlatformView(platformInfo);
                    }

                    // The empty layout shows only when there are no notices, calendarList is null,
                    // and card bags, menu, services and service points are all null or empty.
                    // Modules and platformInfo do not count.
                    if ((officialNotice == null || officialNotice.size() == 0)
                            && (calendarList == null && ((cardBagList == null || cardBagList.size() == 0) && (menu == null || menu.size() == 0) && (service == null || service.size() == 0) && (servicePoint == null || servicePoint.size() == 0)))) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                    // Rows are appended in a fixed order: header, calendar, notice, card bag, one
                    // per service, then one per service point. Every row except the service points
                    // records -1 in positions.
                    if (platformInfo != null) {
                        PlatformDetialData headerData = new PlatformDetialData();
                        PlatformHeadData data = new PlatformHeadData();
                        data.setPlatformInfo(platformInfo);
                        // An empty menu is left unset on the header data.
                        if (menu != null && menu.size() > 0) {
                            data.setMenu(menu);
                        }
                        // loadFocusInfo settled focusInfo before this request started, so reading
                        // it here needs no wait.
                        if (PlatformDetialActivity.this.focusInfo != null) {
                            headerData.setFocusInfoResponse(PlatformDetialActivity.this.focusInfo);
                        }
                        headerData.setContent(data);
                        headerData.setKey(HomeItemType.ITEM_HEADER);
                        headerData.setTagKey(key);

                        dataList.add(headerData);
                        positions.add(-1);
                    }

                    // A non-null calendar list gets a row even when it is empty.
                    if(calendarList != null){
                        PlatformDetialData platformDetialData = new PlatformDetialData();
                        platformDetialData.setKey(HomeItemType.ITEM_CALENDAR);
                        platformDetialData.setContent(calendarList);
                        platformDetialData.setTagKey(key);
                        dataList.add(platformDetialData);
                        positions.add(-1);
                    }

                    if (officialNotice != null && officialNotice.size() > 0) {
                        PlatformDetialData messageData = new PlatformDetialData();
                        messageData.setKey(HomeItemType.ITEM_MESSAGE);
                        messageData.setContent(officialNotice);
                        messageData.setTagKey(key);

                        // The notice title comes from the OFFICIAL_NOTICE module. With several
                        // such modules the last one wins, since the loop does not stop.
                        if (modules != null) {
                            for (int i = 0; i < modules.size(); i++) {
                                PlatformModuleBean moduleBean = modules.get(i);
                                String moduleType = moduleBean.getModuleType();
                                if (!TextUtils.isEmpty(moduleType)) {
                                    if (moduleType.equals("OFFICIAL_NOTICE")) {
                                        String title = moduleBean.getTitle();
                                        messageData.setTitle(title);
                                    }
                                }
                            }
                        }

                        dataList.add(messageData);
                        positions.add(-1);
                    }

                    if (cardBagList != null && cardBagList.size() > 0) {
                        PlatformDetialData rightsData = new PlatformDetialData();
                        rightsData.setKey(HomeItemType.ITEM_RIGHTS_PACKAGE);
                        rightsData.setContent(cardBagList);
                        rightsData.setTagKey(key);

                        dataList.add(rightsData);
                        positions.add(-1);
                    }

                    if (service != null && service.size() > 0) {
                        // Each service entry becomes its own text pager row holding that entry's
                        // categories.
                        for (int i = 0; i < service.size(); i++) {
                            PlatformServiceBean platformServiceBeans = service.get(i);
                            List<PlatformServiceBean.Categories> categories = platformServiceBeans.getCategories();

                            PlatformDetialData serviceData = new PlatformDetialData();
                            serviceData.setKey(HomeItemType.ITEM_TEXT_PAGER);

                            serviceData.setTagKey(key);

                            serviceData.setContent(categories);
                            dataList.add(serviceData);
                            positions.add(-1);
                        }

                    }

                    if (servicePoint != null && servicePoint.size() > 0) {
                        // Each service point is merged and adds a row only if parts remain.
                        for (int i = 0; i < servicePoint.size(); i++) {
                            ServicePointBean servicePointBean = servicePoint.get(i);
                            addServicePoint(servicePointBean, key);
                        }
                    }
                    // One refresh after all rows are appended.
                    adapter.notifyDataSetChanged();
                }else {
                    // A null response leaves the list empty and shows only the empty layout.
                    emptyLayout.setVisibility(View.VISIBLE);
                }



            }
        });
    }

    /**
     * 传递SA的页面URL地址
     */
    @Override
    public String getScreenUrl() {
        // Returns null; the page view with its own $url is sent by trackPlatformView.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // No extra track properties are supplied.
        return null;
    }

    /**
     * Builds the page view properties by hand, turns the bean into JSON text with fastjson, and
     * parses that text into an org.json object. It then sends the result as a view screen event
     * with a null URL argument. Any exception is caught and printed, so a tracking failure never
     * stops the detail from showing.
     */
    private void trackPlatformView(PlatformDetailBean platformInfo) {
        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();

            appViewScreenBean.set$title("平台专区详情页");
            appViewScreenBean.setBusiness_module("星河会员");
            appViewScreenBean.setPage_type("平台专区页");
            appViewScreenBean.setItem_title(platformInfo.getName());
            appViewScreenBean.setItem_type("platform_zone");
            appViewScreenBean.setItem_id(platformInfo.getId() + "");
            // Both arrays are filled by now: the key in onCreate and the name just before this
            // call.
            appViewScreenBean.setItem_tag(itemTags);
            appViewScreenBean.setItem_tag_key(itemTagKeys);
            appViewScreenBean.setItem_img(platformInfo.getLogo());
            // 设置 $url 属性
            appViewScreenBean.set$url("exampleApp://platform/prefecture/"+
                    platformInfo.getKey());

            // Launch origin fields are copied only when the page was opened with a filterBean.
            if (filterBean != null) {
                appViewScreenBean.setOrigin_module(filterBean.getOrigin_module());
                appViewScreenBean.setOrigin(filterBean.getOrigin());
                appViewScreenBean.setOrigin_tag(filterBean.getOrigin_tag());
                appViewScreenBean.setOrigin_id(filterBean.getOrigin_id());
                appViewScreenBean.setOrigin_page(filterBean.getOrigin_page());
                appViewScreenBean.setOrigin_terms(filterBean.getOrigin_terms());

            }

            // The screen name is the activity's class name.
            appViewScreenBean.set$screen_name(this.getClass().getName());

            String appInfo = JSON.toJSONString(appViewScreenBean, true);

            JSONObject properties = new JSONObject(appInfo);
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
