/*
 * Shows the detail page for one tag, named by the "tagname" argument. Each call to initData
 * fetches a recommendation response for tagName, turns its non-empty sections into an ordered list
 * of typed rows, and refreshes a RecyclerView adapter that shares that list. Loading starts from
 * loadData, pull-to-refresh, the retry view and login-state events. The header field is shared by
 * the row builder, applyHeaderStyle, trackScreen and toggleFollow, and the origin bean is mutated
 * in place so the adapter sees the header's id. initUi must run first, because the response
 * callback uses the adapter and views that initUi creates.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.OrchardDetialBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.data.orchard.response.OrchardBannerDtoBean;
import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardFocusResponse;
import com.dramerex.data.orchard.response.OrchardHeaderBean;
import com.dramerex.data.orchard.response.OrchardHonorDtoBean;
import com.dramerex.data.orchard.response.OrchardLiveDtoBean;
import com.dramerex.data.orchard.response.OrchardOfficialDtoBean;
import com.dramerex.data.orchard.response.OrchardPostDtoBean;
import com.dramerex.data.orchard.response.OrchardProductDtoBean;
import com.dramerex.data.orchard.response.OrchardRecomListResponse;
import com.dramerex.data.orchard.response.OrchardServicesDtoBean;
import com.dramerex.data.orchard.response.OrchardSubjectDtoBean;
import com.dramerex.data.orchard.response.OrchardTalkDtoBean;
import com.dramerex.data.orchard.response.OrchardTextDtoBean;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.OrchardFocusListener;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.orchard.adapter.OrchardDetailAdapter;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.dramerex.orchard.api.OrchardRequestManager;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 果园详情
 */
@Route(path = "/app/fragment/orchard_info")
public class OrchardDetailFragment extends BaseFragment2 implements View.OnClickListener,
        OnRefreshListener, AnalyticsMarker, LoginStateChangeListener, OrchardFocusListener {
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private View noWifiView;
    /**
     * This one list instance is handed to the adapter in initList, so it must be changed in place
     * with clear and add and never reassigned, or the adapter would keep showing the old list.
     */
    private List<OrchardDetialData> items = new ArrayList<>();

    private boolean visible;
    private OrchardDetailAdapter adapter;
    String tagName;
    /**
     * Holds -1 until a response with a header arrives; trackScreen reports this value as the item
     * id.
     */
    Integer itemId = -1;
    /**
     * Default row background, replaced by applyHeaderStyle when the header has a valid color; the
     * value persists across reloads, so an invalid color later keeps the previous one.
     */
    String bgColor = "#4267B2";
    private boolean pageEnabled = true;
    private boolean needTrackScreen;
    /**
     * Makes the page-view event and the optional screen tracking in initData fire only once for
     * this instance, on the first response with non-null data.
     */
    private boolean firstLoad = true;
    private String screenName = "";
    private String homeTitle = "";
    /**
     * A one-element array whose slot initArgs fills with tagName; trackScreen sends it as the item
     * tag list.
     */
    String[] itemTags = new String[1];
    /**
     * Set by each response, and null when the response has no header; later follow toggles flip
     * the state on this same object.
     */
    private OrchardHeaderBean header;


    /**
     * The same instance is passed to the adapter, so the id and spm that applyHeaderStyle writes
     * later reach the adapter without re-creating it.
     */
    private final JumpUrlBean origin = new JumpUrlBean();

    @Override
    protected int getLayoutId() {
        return R.layout.orcharddetialfragment;
    }

    @Override
    protected void initUi() {
        // initArgs must come before initList, because it fills the origin fields and tagName
        // before the adapter is built; initView shows the loading view that the initData callback
        // dismisses.
        initArgs();
        View mRootView = getRootView();
        initView(mRootView);
        initList(mRootView);
    }


    /**
     * 获取数据
     */
    @Override
    protected void loadData() {
        initData();
    }

    /**
     * Every entry point that reloads the page ends here; a successful response rebuilds the whole
     * row list in a fixed section order, from header down to talk.
     */
    private void initData() {
        // tagName stays null if the fragment had no arguments, and is "" if the bundle lacked the
        // key.
        OrchardRequestManager.getInstance().fetchRecommendList(tagName, new HttpCallBack<OrchardRecomListResponse>() {
            @Override
            public void onResponse(OrchardRecomListResponse response, int id) {
                // This callback assumes response is non-null. The loading view is dismissed and
                // the refresh spinner is stopped in every case.
                if (response.isResult()) {
                    OrchardDetialBean data = response.getData();
                    if (data != null) {
                        // Kept so the post section can carry it, via setCircleID further down.
                        int circleId = data.getCircleId();      //专辑专用
                        OrchardHonorDtoBean HonorBean = data.getHonor();
                        OrchardBannerDtoBean OrchardBanner = data.getCarouse();
                        OrchardOfficialDtoBean OrchardOfficial = data.getOfficial();
                        OrchardServicesDtoBean OrchardProducts = data.getProduct();
                        OrchardOfficialDtoBean OrchardSkill = data.getSkill();
                        OrchardLiveDtoBean OrchardTv = data.getTv();
                        OrchardTextDtoBean OrchardText = data.getText();
                        OrchardProductDtoBean OrchardHot = data.getHot();
                        //第一个是Header
                        header = data.getHeader();
                        //专辑
                        OrchardPostDtoBean OrchardPost = data.getPost();
                        //专栏
                        OrchardSubjectDtoBean OrchardSubject = data.getSpecial();
                        //话题
                        OrchardTalkDtoBean OrchardTalk = data.getTalk();
                        // Clearing before rebuilding keeps a refresh from duplicating rows; this
                        // happens only when data is non-null, so a failed or empty response leaves
                        // the old rows on screen.
                        items.clear();

                        // Must run before any row is built, because every row copies bgColor and
                        // the header's color may change it.
                        applyHeaderStyle();

                        if (header != null) {
                            OrchardDetialData headerData = new OrchardDetialData();
                            headerData.setBgColor(bgColor);
                            headerData.setTagName(tagName);
                            headerData.setKey(OrchardItemType.HEADER);
                            // The honor section gets no row of its own; it is folded into the
                            // header row's content.
                            if (HonorBean != null) {
                                header.setHonor(HonorBean);
                            }
                            headerData.setContent(header);
                            items.add(headerData);
                        }

                        // Each section is added only when its dto list is non-empty; the size
                        // check assumes getDto never returns null for a present section.
                        if (OrchardBanner != null && OrchardBanner.getDto().size() > 0) {
                            //轮图
                            OrchardDetialData OrchardBannerData = new OrchardDetialData();
                            OrchardBannerData.setBgColor(bgColor);
                            OrchardBannerData.setTagName(tagName);
                            OrchardBannerData.setKey(OrchardItemType.BANNER);
                            OrchardBannerData.setContent(OrchardBanner);
                            items.add(OrchardBannerData);
                        }

                        if (OrchardSkill != null && OrchardSkill.getDto().size() > 0) {
                            OrchardDetialData OrchardSkillData = new OrchardDetialData();
                            OrchardSkillData.setBgColor(bgColor);
                            OrchardSkillData.setTagName(tagName);
                            // The skill and official rows also carry the header's title and id,
                            // which stay unset when the header is absent.
                            if (header != null) {
                                OrchardSkillData.setCodeName(header.getTitle());
                                OrchardSkillData.setId(header.getId());
                            }
                            OrchardSkillData.setKey(OrchardItemType.ITEM_SKILL);
                            OrchardSkillData.setContent(OrchardSkill);
                            items.add(OrchardSkillData);
                        }

                        if (OrchardProducts != null) {
                            List<OrchardServicesDtoBean.ServicesBean> products = OrchardProducts.getDto();
                            if (products.size() > 0) {
                                //服务商
                                OrchardDetialData OrchardProductsData = new OrchardDetialData();
                                OrchardProductsData.setBgColor(bgColor);
                                OrchardProductsData.setTagName(tagName);
                                // The row type depends on the product count: 1 gives
                                // ITEM_PRODUCTONLY, 2 gives ITEM_PRODUCTTWO, and 3 or more, for
                                // example 5, gives ITEM_PRODUCTMOST.
                                if (products.size() == 1) {
                                    OrchardProductsData.setKey(OrchardItemType.ITEM_PRODUCTONLY);
                                } else if (products.size() == 2) {
                                    OrchardProductsData.setKey(OrchardItemType.ITEM_PRODUCTTWO);
                                } else {
                                    OrchardProductsData.setKey(OrchardItemType.ITEM_PRODUCTMOST);
                                }
                                OrchardProductsData.setContent(OrchardProducts);

                                items.add(OrchardProductsData);
                            }
                        }

                        if (OrchardOfficial != null && OrchardOfficial.getDto().size() > 0) {
                            //官方动态
                            OrchardDetialData OrchardOfficialData = new OrchardDetialData();
                            OrchardOfficialData.setBgColor(bgColor);
                            OrchardOfficialData.setTagName(tagName);
                            if (header != null) {
                                OrchardOfficialData.setCodeName(header.getTitle());
                                OrchardOfficialData.setId(header.getId());
                            }
                            OrchardOfficialData.setKey(OrchardItemType.ITEM_OFFICIAL);
                            OrchardOfficialData.setContent(OrchardOfficial);
                            items.add(OrchardOfficialData);
                        }

                        if (OrchardHot != null && OrchardHot.getDto().size() > 0) {
                            //热门
                            OrchardDetialData OrchardHotData = new OrchardDetialData();
                            OrchardHotData.setBgColor(bgColor);
                            OrchardHotData.setTagName(tagName);
                            OrchardHotData.setKey(OrchardItemType.ITEM_HOT);
                            OrchardHotData.setContent(OrchardHot);
                            items.add(OrchardHotData);
                        }

                        if (OrchardTv != null && OrchardTv.getDto().size() > 0) {
                            //直播
                            OrchardDetialData OrchardTvData = new OrchardDetialData();
                            OrchardTvData.setBgColor(bgColor);
                            OrchardTvData.setTagName(tagName);
                            OrchardTvData.setKey(OrchardItemType.ITEM_TV);
                            OrchardTvData.setContent(OrchardTv);
                            items.add(OrchardTvData);
                        }

                        if (OrchardSubject != null && OrchardSubject.getDto().size() > 0) {
                            //专栏
                            OrchardDetialData OrchardSubjectData = new OrchardDetialData();
                            OrchardSubjectData.setBgColor(bgColor);
                            OrchardSubjectData.setTagName(tagName);
                            OrchardSubjectData.setKey(OrchardItemType.ITEM_SPECIAL);
                            OrchardSubjectData.setContent(OrchardSubject);
                            items.add(OrchardSubjectData);
                        }

                        if (OrchardPost != null && OrchardPost.getDto().size() > 0) {
                            //专辑
                            OrchardDetialData OrchardPostData = new OrchardDetialData();
                            OrchardPostData.setBgColor(bgColor);
                            OrchardPostData.setTagName(tagName);
                            OrchardPostData.setKey(OrchardItemType.ITEM_POST);
                            // Copies the top-level circle id into the post section before it
                            // becomes row content.
                            OrchardPost.setCircleID(circleId);
                            OrchardPostData.setContent(OrchardPost);
                            items.add(OrchardPostData);
                        }

                        if (OrchardText != null && OrchardText.getDto().size() > 0) {
                            //专栏下的、相关内容
                            OrchardDetialData OrchardTextData = new OrchardDetialData();
                            OrchardTextData.setBgColor(bgColor);
                            OrchardTextData.setTagName(tagName);
                            OrchardTextData.setKey(OrchardItemType.ITEM_TEXT);
                            OrchardTextData.setContent(OrchardText);
                            items.add(OrchardTextData);
                        }

                        if (OrchardTalk != null && OrchardTalk.getDto().size() > 0) {
                            //话题
                            OrchardDetialData OrchardTalkData = new OrchardDetialData();
                            OrchardTalkData.setBgColor(bgColor);
                            OrchardTalkData.setTagName(tagName);
                            OrchardTalkData.setKey(OrchardItemType.ITEM_TALK);
                            OrchardTalkData.setContent(OrchardTalk);
                            items.add(OrchardTalkData);
                        }

                        // One full refresh after all rows are built, so the adapter never sees a
                        // half-built list.
                        adapter.notifyDataSetChanged();
                        //埋通用点
                        if (firstLoad) {
                            firstLoad = false;
                            // The page-view event uses an empty item id and a label built from
                            // moduleName and tagName.
                            AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("view", "guoyuan", "", tagName,
                                    "app_android", DramerexApplication.getInstance().moduleName + "-果园" + "-" + tagName + "-详情页"));
                            if (needTrackScreen) {
                                trackScreen();
                            }
                        }


                    } else {
                        // data is null here: only a toast is shown and the existing rows stay as
                        // they are.
                        ToastUtils.showToast("暂无内容");
                    }
                } else {
                    ToastUtils.showErrorToast(response.getMessage());
                }
                // Reached on every branch, so the spinner and the loading view always stop once
                // the callback runs.
                swipeLayout.setRefreshing(false);
                dismissLoadingView();
            }
        });

    }

    private void initView(View mRootView) {
        showLoadingView();
        noWifiView = mRootView.findViewById(R.id.nowifiview);
        // A click on the no-network view is routed to onClick, which hides it and retries.
        noWifiView.setOnClickListener(this);
    }

    private void initArgs() {
        // Registering here is paired with unregistering in onDestroy; without it, the @Subscribe
        // methods would get no events.
        RxBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            tagName = bundle.getString("tagname", "");
            itemTags[0] = tagName;
        }

        MobclickAgent.onPageStart("OrchardDetialFragment");

        // These fixed codes combine with the header id in applyHeaderStyle; id 42, for example,
        // gives spm "b11.p2.t10.i42".
        origin.setOrigin_module("b11");
        origin.setOrigin_page("p2");
        origin.setOrigin_item("t10");
    }


    private void initList(View mRootView) {
        swipeLayout = mRootView.findViewById(R.id.swipe_refresh);
        swipeLayout.setOnRefreshListener(this);
        // 不支持上拉加载更多
        swipeLayout.setLoadMoreEnabled(false);
        // The swipe target is looked up with an id from another library's resource class, matching
        // the SwipeToLoadLayout child.
        recyclerView = mRootView.findViewById(com.pelvador.uilibs.R.id.swipe_target);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives items and origin by reference, which is why both are only ever
        // mutated, never replaced.
        adapter = new OrchardDetailAdapter(getActivity(), items, origin);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Copies the header's id into itemId and origin, and normalizes its color into bgColor;
     * without a header, nothing changes.
     */
    private void applyHeaderStyle() {
        if (header != null) {
            itemId = header.getId();
            String color = header.getColor();
            if (!TextUtils.isEmpty(color)) {
                // Only two forms are accepted: "#1A2B3C" is kept as is and "1A2B3C" becomes
                // "#1A2B3C"; anything else, such as "#FFF", leaves bgColor unchanged.
                if (color.startsWith("#") && color.length() == 7) {
                    bgColor = color;
                } else if (!color.startsWith("#") && color.length() == 6) {
                    bgColor = "#" + color;
                }
            }

            origin.setOrigin_id(header.getId() + "");
            origin.setOrigin_spm("b11.p2.t10.i" + header.getId());
        }
    }

    /**
     * Builds the screen bean, serializes it with fastjson and reparses it into an org.json
     * JSONObject for SensorsData; any failure is printed and swallowed so it cannot break loading.
     */
    private void trackScreen() {
        try {
            AppViewScreenBean sBean = new AppViewScreenBean();
            sBean.set$title("首页_" + homeTitle);
            sBean.setPage_type("详情页");
            sBean.setBusiness_module("果园");

            if (header != null) {
                sBean.setItem_title(header.getTitle());
            }

            sBean.setItem_type("guoyuan");
            // Sends "-1" if no header has been applied yet.
            sBean.setItem_id(String.valueOf(itemId));
            sBean.setItem_tag(itemTags);
            sBean.set$screen_name(screenName);
            SensorsDataAPI.sharedInstance().trackViewScreen("", new JSONObject(JSON.toJSONString(sBean, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // The adapter check matters because this hint can arrive before initUi has built the
        // adapter.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe
    public void onLoginStateChange(LoginState loginState) {
        // A login change refetches the whole page, since the response may differ for the new user.
        initData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the no-network view triggers a reload, but every click is passed to the SensorsData
        // click tracker.
        if (v.getId() == R.id.nowifiview) {
            noWifiView.setVisibility(View.GONE);
            initData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // The same full reload as the first load; load-more is disabled, so no paging state
        // exists.
        initData();
    }

    /**
     * 关注/取消关注
     */
    private void toggleFollow() {
        // Sends the follow request for tagName; on success the new state is the negation of the
        // header's current state rather than a value read from the response.
        OrchardRequestManager.getInstance().fetchFocus(tagName, new HttpCallBack<OrchardFocusResponse>() {
            @Override
            public void onResponse(OrchardFocusResponse response, int id) {
                // On failure only the server message is shown, and the header is left unchanged.
                if (response.isResult()) {
                    String follows = response.getData();
                    if (null != header) {
                        // If the header was followed, this becomes false and the unfollow toast
                        // appears; the favorite event is reported only when following.
                        boolean state = !header.isState();
                        if (state) {
                            ToastUtils.showToast("关注成功");
                            AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("favorite", "guoyuan", String.valueOf(header.getId()), tagName,
                                    "app_android", DramerexApplication.getInstance().moduleName + "-果园" + "-" + tagName + "-详情页"));
                        } else {
                            ToastUtils.showToast("取消成功");
                        }
                        // The follow count comes from the response data as a string and is stored
                        // as given.
                        header.setFollows(follows);
                        header.setState(state);
                    }
                    // Refreshes rows even when the header is null, then broadcasts status 202 on
                    // action "com.yugou.login", but only while attached to an activity.
                    adapter.notifyDataSetChanged();
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("status", 202);
                        intent.setAction("com.yugou.login");
                        getActivity().sendBroadcast(intent);
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                }

            }
        });

    }


    @Override
    @Subscribe
    public void focusSuccess(OrchardFocusEvent orchardFocusEvent) {
        // Acts only when the event names this fragment's tagName, so other instances ignore it; an
        // empty or null name is also ignored.
        String orchardName = orchardFocusEvent.getOrchardName();
        if (!TextUtils.isEmpty(orchardName) && orchardName.equals(tagName)) {
            toggleFollow();
        }
    }

}
