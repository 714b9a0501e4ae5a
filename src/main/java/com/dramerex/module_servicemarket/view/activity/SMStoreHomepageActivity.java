/*
 * Displays a store homepage as a two-column list whose toolbar switches between a transparent
 * overlay and a regular bar as the user scrolls. onCreate reads the store id, an integer type and
 * optional jump info from the intent. It then builds the views and subscribes to a
 * StoreDetailViewModel whose LiveData feed the list rows, title, share payload and full detail
 * into fields. The first non-null list delivery triggers one click event and one manual
 * screen-view report, both built from those fields as they stand at that moment. The share menu
 * item uses the stored share payload and jump info to fill the share dialog and its event.
 */
package com.dramerex.module_servicemarket.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;
import com.dramerex.module_servicemarket.model.entities.response.SMStoreDetailBean;
import com.dramerex.module_servicemarket.ui.StoreDetailAdapter;
import com.dramerex.module_servicemarket.viewmodel.StoreDetailViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Automatic screen-view tracking is switched off by this annotation; trackScreenView reports the
 * view by hand once data has arrived, which is why getTrackProperties below returns null.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/sm/store_homepage")
public class SMStoreHomepageActivity extends BaseBarActivity
        implements Toolbar.OnMenuItemClickListener, AnalyticsMarker {

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/sm/storehome?id=9000027";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }


    private RecyclerView          homepageList;
    /**
     * Handed to the adapter once at construction; onDataLoaded refills it in place instead of
     * replacing it, so the adapter keeps working on the same list.
     */
    private List<SMStoreDetailData> dataList = new ArrayList<>();
    private StoreDetailAdapter    adapter;
    /**
     * Starts false even though initView applies the transparent look, so the first scroll callback
     * at position 0 re-applies that look and sets the flag.
     */
    private boolean               toolbarTransparent;
    private long            itemId;
    private String                itemTitle;
    private boolean               resumed;
    private ShareDialog           shareDialog;
    private JumpUrlBean    jumpInfo;
    private int type;
    /**
     * Guards the one-time analytics reports in onDataLoaded against later deliveries of the list.
     */
    private boolean firstLoad=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_store_homepage);

        itemId = getIntent().getLongExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        jumpInfo = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        initView();
        initData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press counts; held-key repeats and the up event fall
        // through to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // When opened with type 111, the caller receives result code 2 with gotype set to true
            // before the page finishes.
            if (type == 111) {
                Intent intent = new Intent();
                intent.putExtra("gotype", true);
                setResult(2, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private SMStoreDetailBean.ShareDataBean shareData;

    @Override
    @SensorsDataInstrumented
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Created lazily on the first share tap and reused for later taps.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(SMStoreHomepageActivity.this);
            }
            shareDialog.show();
            // Without a share payload yet, the dialog still opens but gets no content and no share
            // event.
            if (shareData != null) {
                shareDialog.share(MediaType.PIC_TEXT, shareData.getTitle(), shareData.getContent(), shareData.getImgUrl(), shareData.getLinkUrl(), "", "");
                ShareEventsBean stareEven = new ShareEventsBean();
                stareEven.setItem_id(String.valueOf(itemId));
                stareEven.setItem_title(itemTitle);
                stareEven.setItem_type("service");
                // Origin and utm are copied only when non-empty, so blank values from the jump
                // info are left unset on the event.
                if (jumpInfo!=null){
                    String origin = jumpInfo.getOrigin();
                    if (!TextUtils.isEmpty(origin)){
                        stareEven.setOrigin(origin);
                    }
                    String utm = jumpInfo.getUtm();
                    if (!TextUtils.isEmpty(utm)){
                        stareEven.setUtm(utm);
                    }
                }
                shareDialog.setShareEvent(stareEven);
            }

        }
        // Reports the menu click to analytics for every item, whether or not it was the share
        // action.
        SensorsDataAutoTrackHelper.trackMenuItem(item);
        return false;
    }

    /**
     * Builds the screen-view properties from the store id and title, the jump info's origin fields
     * and the store's tag lists, then sends them under getScreenUrl. Any exception is caught and
     * printed, so a tracking failure cannot break the page.
     */
    private void trackScreenView() {
        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            appViewScreenBean.set$title("服务商_店铺页");
            appViewScreenBean.setPage_type("详情页");
            appViewScreenBean.setBusiness_module("服务市场");
            appViewScreenBean.setItem_id(String.valueOf(itemId));
            appViewScreenBean.setItem_type("service");
            appViewScreenBean.setItem_title(itemTitle);
            if (jumpInfo != null) {
                // Origin is set only when non-empty, but the remaining origin fields are copied as
                // they are, nulls included.
                if (!TextUtils.isEmpty(jumpInfo.getOrigin())) {
                    appViewScreenBean.setOrigin(jumpInfo.getOrigin());
                }

                appViewScreenBean.setOrigin_module(jumpInfo.getOrigin_module());
                appViewScreenBean.setOrigin_tag(jumpInfo.getOrigin_tag());
                appViewScreenBean.setOrigin_id(jumpInfo.getOrigin_id());
                appViewScreenBean.setOrigin_page(jumpInfo.getOrigin_page());
                appViewScreenBean.setOrigin_terms(jumpInfo.getOrigin_terms());

            }

            if (storeDetail!=null){
                List<SMStoreDetailBean.TagBean>  tags= storeDetail.getItemTagList();
                if (tags!=null){
                    // Tags and keys go into parallel arrays with matching indexes; for tags A with
                    // key a and B with key b this gives the tag array [A, B] and the key array [a,
                    // b]. An empty list gives two empty arrays, and a null list sets neither
                    // property.
                    String tagList[] = new String[tags.size()];
                    String keyList[] = new String[tags.size()];
                    for (int i=0;i<tags.size();i++){
                        SMStoreDetailBean.TagBean bean = tags.get(i);
                        tagList[i] = bean.getTag();
                        keyList[i] = bean.getTagKey();
                    }
                    appViewScreenBean.setItem_tag(tagList);
                    appViewScreenBean.setItem_tag_key(keyList);

                }

                List<SMStoreDetailBean.TagBean>  services= storeDetail.getItemServiceList();
                if (services!=null){
                    String tagList[] = new String[services.size()];
                    String keyList[] = new String[services.size()];
                    for (int i=0;i<services.size();i++){
                        SMStoreDetailBean.TagBean bean = services.get(i);
                        tagList[i] = bean.getTag();
                        keyList[i] = bean.getTagKey();
                    }
                    appViewScreenBean.setItem_service(tagList);
                    appViewScreenBean.setItem_service_key(keyList);

                }

            }
            // The screen name is the fully qualified class name of this activity.
            appViewScreenBean.set$screen_name(this.getClass().getName());
            SensorsDataAPI.sharedInstance().trackViewScreen(getScreenUrl(), new JSONObject(JSON.toJSONString(appViewScreenBean, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    // Transparent toolbar while the first item is visible, regular toolbar once scrolled past it
    private void updateToolbarForScroll(RecyclerView recyclerView, GridLayoutManager layoutManager) {

        // When nothing is laid out this returns RecyclerView.NO_POSITION (-1), which matches
        // neither branch and leaves the toolbar as it is.
        int position = layoutManager.findFirstVisibleItemPosition();

        // Each branch fires only when the state changes, as tracked by toolbarTransparent, so the
        // toolbar is not rebuilt on every callback. For example, scrolling to position 0 turns it
        // transparent, 3 makes it regular, 5 changes nothing, and 0 again turns it transparent.
        if (position == 0 && !toolbarTransparent) {
            toolbarTransparent = true;
            setBarTitle("");
            setBarBackgroundColor(0);
            ViewCompat.setElevation(getBarLayout(), 0);
            getToolbar().setNavigationIcon(R.mipmap.sm_icon_back_white);
            setBarMenu(R.menu.sm_menu_share_white, this);
        } else if (position > 0 && toolbarTransparent) {
            toolbarTransparent = false;
            // The dark share menu and back icon replace the white ones used over the transparent
            // bar.
            setBarMenu(R.menu.sm_menu_share, this);
            resetBarBackground();
            setBarTitle(itemTitle);
            ViewCompat.setElevation(getBarLayout(), DensityUtils2.dp2px(SMStoreHomepageActivity.this, 3));
            getToolbar().setNavigationIcon(R.mipmap.ic_back);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    private void initView() {
        // Starts in the transparent style to match the first row showing under the bar.
        setBarMenu(R.menu.sm_menu_share_white, this);
        setBarBackgroundColor(0);
        ViewCompat.setElevation(getBarLayout(), 0);
        getToolbar().setNavigationIcon(R.mipmap.sm_icon_back_white);
        // Lets the list draw beneath the toolbar, which is what lets the transparent style show
        // the first row through it.
        setContentBelowBar(false);

        homepageList = findViewById(R.id.sm_rv_homepage);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        homepageList.setLayoutManager(layoutManager);

        adapter = new StoreDetailAdapter(this, this, dataList, itemId);
        homepageList.setAdapter(adapter);
        // Both callbacks run the same check, so the toolbar follows both scroll movement and
        // scroll state changes.
        homepageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(homepageList, dx, dy);
                updateToolbarForScroll(recyclerView, layoutManager);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateToolbarForScroll(recyclerView, layoutManager);
            }
        });

    }

    private void initData() {

        // Stays visible until onDataLoaded hides it, which it does even when the list arrives as
        // null.
        showLoadingView();

        StoreDetailViewModel viewModel =
                ViewModelProviders.of(this).get(StoreDetailViewModel.class);

        // These observers are bound to this activity's lifecycle, so they deliver only while it is
        // started and are removed on destroy.
        viewModel.getStoreDataList().observe(this, this::onDataLoaded);

        viewModel.getStoreName().observe(SMStoreHomepageActivity.this, this::setItemTitle);

        // The share and detail observers are registered after this call, but LiveData hands each
        // new observer the latest value when it becomes active, so they do not miss a result that
        // arrived early.
        viewModel.loadStoreDetail(itemId);

        viewModel.getShareData().observe(SMStoreHomepageActivity.this, (bean) -> setShareData(bean));
        viewModel.getStoreDetail().observe(SMStoreHomepageActivity.this, (bean) -> setStoreDetail(bean));
    }

    private void setShareData(SMStoreDetailBean.ShareDataBean bean) {
        this.shareData =bean;
    }

    private void setItemTitle(String name) {
        this.itemTitle = name;
    }

    private SMStoreDetailBean  storeDetail;

    private void setStoreDetail(SMStoreDetailBean bean){
        this.storeDetail=bean;
    }


    /**
     * Hides the loading view, replaces the rows with the new list and refreshes the adapter; a
     * null list leaves the current rows untouched.
     */
    private void onDataLoaded(List<SMStoreDetailData> dataList) {

        dismissLoadingView();

        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();

            // Only the first non-null list sends the view event with itemId and itemTitle,
            // followed by the screen view; later deliveries only refresh the rows.
            if (firstLoad){
                AnalyticsTracker.getInstance()
                        .reportEventClick(
                                new EventClickRequest("view","service",""
                                        +itemId,""+itemTitle,"app_android",
                                        AnalyticsTracker.otherLabel+"-"+"服务商-店铺页"));
                firstLoad=false;
                trackScreenView();
            }

        }
    }

}
