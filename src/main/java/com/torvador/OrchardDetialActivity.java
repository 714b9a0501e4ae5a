/*
 * Runs the orchard detail screen for one orchard, chosen by the tag name passed in the launching
 * intent. onCreate reads the intent, binds the views and the RecyclerView, then calls initData,
 * which looks up the user's follow record before loadDetail fetches the page content. loadDetail
 * rebuilds the shared itemList as typed sections for the adapter, colours the title bar, fills the
 * bottom recommendation bar and asks loadAdvert to prepare the dialog shown after a successful
 * follow. follow and unfollow change focusInfo and headerBean and redraw adapter position 0.
 * Pull-to-refresh, a tap on the no-network view and login-state events on RxBus all rerun
 * initData.
 */
package com.torvador;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.OrchardDetialBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.arouter.RouterKeys;
import com.dramerex.data.newlive.response.LiveDetailsResponse;
import com.dramerex.data.orchard.response.OrchardBannerDtoBean;
import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardHeaderBean;
import com.dramerex.data.orchard.response.OrchardHonorDtoBean;
import com.dramerex.data.orchard.response.OrchardLiveDtoBean;
import com.dramerex.data.orchard.response.OrchardOfficialDtoBean;
import com.dramerex.data.orchard.response.OrchardPostDtoBean;
import com.dramerex.data.orchard.response.OrchardProductDtoBean;
import com.dramerex.data.orchard.response.OrchardProductsBean;
import com.dramerex.data.orchard.response.OrchardRecomListResponse;
import com.dramerex.data.orchard.response.OrchardRecommendDtoBean;
import com.dramerex.data.orchard.response.OrchardServicesDtoBean;
import com.dramerex.data.orchard.response.OrchardSubjectDtoBean;
import com.dramerex.data.orchard.response.OrchardTalkDtoBean;
import com.dramerex.data.orchard.response.OrchardTextDtoBean;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.AppConfig;
import com.dramerex.lib_coremodel.bean.AdvertScreenInfo;
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.OrchardFocusListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.share.model.ShareSerializable;
import com.dramerex.lib_coremodel.util.AdvertSelector;
import com.dramerex.lib_coremodel.util.FollowCountUtils;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.module_personal.dialog.VoteRecommendDialog;
import com.dramerex.orchard.adapter.OrchardDetailAdapter;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.dramerex.orchard.api.OrchardRequestManager;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.utils.ClueUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.PlatformSubscribeDialog;
import com.dramerex.lib_coremodel.share.ShareDialog;
import app.dialog.SubscribeSuccessDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc : 果园详情页
 */
@Route(path = "/orchar/detail")
@SensorsDataIgnoreTrackAppViewScreen
public class OrchardDetialActivity extends BaseActivity implements OnRefreshListener,
    OrchardFocusListener, LoginStateChangeListener, View.OnClickListener, AnalyticsMarker {
    /**
     * Owned by the activity and handed to the adapter by reference in initRecyclerView, so
     * loadDetail clears and refills this same list and then notifies the adapter instead of
     * creating a new one.
     */
    private final List<OrchardDetialData> itemList;
    /**
     * Orchard key taken from the "orchardtagname" extra; it is the request key for detail and
     * follow lookups, part of the ad path and the share and tracking links, and the value matched
     * against RxBus focus events.
     */
    private String tagName;
    /**
     * Its background is set from bgColor each time applyHeader runs.
     */
    private RelativeLayout titleBar;
    /**
     * Slid in and out by animateTitleBar as the list scrolls past its first item.
     */
    private TextView titleText;
    //热词
    private final String[] tagNames = new String[1];
    /**
     * One-element arrays handed to share and page-view tracking: parseIntent sets this one to the
     * tag name, and loadDetail sets tagNames[0] to the header title. The same array instances are
     * passed each time.
     */
    private final String[] tagKeys = new String[1];
    /**
     * Read from the "type" extra with 0 as default; only the value 111 makes the back button and
     * back key return result code 2 with "gotype" set to true.
     */
    private int openType;

    /**
     * Pull-to-refresh container; this activity is its refresh listener, and every detail response
     * or error turns its spinner off.
     */
    private SwipeToLoadLayout swipeLayout;
    /**
     * Also gets a bottom padding in bindRecommend so the last rows are not covered by the
     * recommendation bar.
     */
    private RecyclerView recyclerView;
    /**
     * Created once in initRecyclerView over itemList and jumpUrl; follow and unfollow redraw its
     * position 0, which holds the header section.
     */
    private OrchardDetailAdapter adapter;
    /**
     * Kept in a field so the scroll listener can ask for the first visible position.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Flipped only when a title animation ends, not when it starts, so it reflects the last
     * completed slide.
     */
    private boolean titleBarShown;

    //oa埋点使用
    private JumpUrlBean jumpUrl;

    //引流过滤器
    private JumpUrlBean filterBean;
    //无网页
    private View noWifiView;

    //热推
    private LinearLayout boomLayout;
    /**
     * Shows the title of the first recommendation entry.
     */
    private TextView boomTitle;
    /**
     * Shows the button text of the first recommendation entry.
     */
    private TextView boomButton;
    /**
     * Link of the first recommendation entry; openFilter navigates only when it is non-empty.
     */
    private String linkUrl;

    //获取的进入详情的id
    private Integer headerId = 0;

    //头部bean
    private OrchardHeaderBean headerBean;
    /**
     * Default title and section colour; applyHeader replaces it only with a valid six-digit hex
     * colour, otherwise the previous value stays, including one kept from an earlier load.
     */
    private String bgColor = "#4267B2";

    /**
     * Makes trackPageView run once per activity instance; later refreshes rebuild the list but
     * send no new page view.
     */
    private boolean firstLoad = true;
    /**
     * Text switches between the followed and follow labels as the follow state changes.
     */
    private TextView followLabel;

    /**
     * Visible only while the orchard is not followed.
     */
    private ImageView focusImage;

    //页面是否处于可见状态
    private boolean resumed;

    /**
     * Follow record whose key equals tagName, set by initData; while null, follow() does nothing
     * and the header shows the plain display count. It is only replaced on a new match, never
     * cleared by a lookup.
     */
    private FocusInfoResponse focusInfo;

    //分享
    private ShareDialog shareDialog;

    /**
     * Built by showSubscribeDialog when loadAdvert finds ads; a successful follow shows it instead
     * of the plain toast.
     */
    private VoteRecommendDialog subscribeDialog;

    //是否展示过报名信息
    private boolean voteShown = false;

    //是否还需调用生成线索接口
    private boolean clueCreated = true;


    /**
     * The list is created here so it already exists when initRecyclerView hands it to the adapter.
     */
    public OrchardDetialActivity() {
        itemList = new ArrayList<>();
    }

    /**
     * Fetches the page content for tagName and turns each non-empty block of the response into one
     * OrchardDetialData row keyed by OrchardItemType; the add order below is the on-screen order,
     * header first. It is meant to run after initData has looked up focusInfo, because the header
     * row uses that record.
     */
    private void loadDetail() {

        OrchardRequestManager.getInstance().fetchRecommendList(tagName,
            new HttpCallBack<OrchardRecomListResponse>() {
                @Override
                public void onResponse(OrchardRecomListResponse response, int code) {
                    // A failed result only shows the server message; the list stays as it was.
                    if (response.isResult()) {
                        OrchardDetialBean data = response.getData();
                        // A successful result without data means the orchard has nothing to show,
                        // so the screen closes after a toast.
                        if (data != null) {

                            // Used below to tag the post section with its circle.
                            int circleId = data.getCircleId();
                            OrchardHonorDtoBean honor = data.getHonor();
                            OrchardBannerDtoBean carouse = data.getCarouse();
                            OrchardOfficialDtoBean official = data.getOfficial();
                            OrchardServicesDtoBean product = data.getProduct();
                            OrchardOfficialDtoBean skill = data.getSkill();
                            OrchardLiveDtoBean tv = data.getTv();
                            OrchardTextDtoBean text = data.getText();
                            OrchardProductDtoBean hot = data.getHot();

                            OrchardRecommendDtoBean recommend = data.getRecommend();
                            OrchardProductsBean goods = data.getGoods();

                            // Replaced on every load; applyHeader, the share handlers and page
                            // tracking all read this field later.
                            headerBean = data.getHeader();
                            if (headerBean != null) {
                                // Header title becomes the single tag name used by share and
                                // page-view tracking.
                                tagNames[0] = headerBean.getTitle();

                                // Header id goes into the tracking origin; for id 42 the origin id
                                // is "42" and the spm is "b11.p2.t10.i42".
                                jumpUrl.setOrigin_id(
                                        headerBean.getId() + "");
                                jumpUrl.setOrigin_spm(
                                        "b11.p2.t10.i" + headerBean.getId());

                            }

                            OrchardPostDtoBean post = data.getPost();
                            OrchardSubjectDtoBean special = data.getSpecial();
                            OrchardTalkDtoBean talk = data.getTalk();
                            //设置头部
                            applyHeader();

                            // Starts the ad request now; its answer arrives asynchronously and
                            // only prepares the dialog, so it does not hold up the list.
                            loadAdvert(response);
                            // Old rows are dropped before any new ones are added, so a refresh
                            // never duplicates sections.
                            itemList.clear();

                            // The header row is only added when the response has a header, and it
                            // is then always position 0.
                            if (headerBean != null) {
                                OrchardDetialData detialData = new OrchardDetialData();
                                detialData.setBgColor(bgColor);
                                detialData.setTagName(tagName);
                                detialData.setKey(OrchardItemType.HEADER);

                                // The honor block is shown inside the header row, not as a row of
                                // its own.
                                if (honor != null) {
                                    headerBean.setHonor(honor);
                                }

                                //展示关注数量
                                OrchardHeaderBean.CollectCountBean collectCount =
                                        headerBean.getCollectCount();
                                // Follower count is shown only when the header carries count data.
                                if (collectCount != null) {

                                    // With a follow record, the bottom follow button and the
                                    // header state are synced to it.
                                    if (focusInfo != null) {
                                        boolean follow = focusInfo.isIsFollow();
                                        // 是否显示右下角的关注或者已关注图标
                                        if (follow) {
                                            followLabel.setText("已关注");
                                            focusImage.setVisibility(View.GONE);
                                        } else {
                                            followLabel.setText("关注");
                                            focusImage.setVisibility(View.VISIBLE);
                                        }
                                        headerBean.setState(follow);
                                        int displayNumber = collectCount.getDisplayNumber();
                                        int backupNumber = collectCount.getBackupNumber();
                                        // The shown count comes from FollowCountUtils using the
                                        // display number, the backup number and the fan count; the
                                        // fan count arrives as a string and is parsed here.
                                        int values = FollowCountUtils.getFollowCount(displayNumber, backupNumber,
                                                Integer.parseInt(focusInfo.getFansCount()));

                                        headerBean.setFollows(values + "");
                                    } else {
                                        // Without a follow record the raw display number is shown,
                                        // and the follow button labels are left as they were.
                                        headerBean.setFollows(collectCount.getDisplayNumber() + "");

                                    }
                                }
                                detialData.setContent(headerBean);
                                itemList.add(detialData);
                            }

                            // The carousel row is added only when it holds at least one entry.
                            if (carouse != null) {
                                if (carouse.getDto().size() > 0) {
                                    //轮播图
                                    OrchardDetialData detialData = new OrchardDetialData();
                                    detialData.setBgColor(bgColor);
                                    detialData.setTagName(tagName);
                                    detialData.setKey(OrchardItemType.BANNER);
                                    detialData.setContent(carouse);
                                    //轮播图的大小
                                    if (headerBean != null) {
                                        // Carousel image size comes from the header, so without a
                                        // header these stay unset.
                                        detialData.setCarouseImgWidth(headerBean.getCarouseImgWidth());
                                        detialData.setCarouseImgHeight(headerBean.getCarouseImgHeight());
                                    }
                                    itemList.add(detialData);
                                }
                            }


                            // Skill row is added only with entries and carries the header title
                            // and id when a header exists.
                            if (skill != null) {
                                if (skill.getDto().size() > 0) {
                                    //技巧库
                                    OrchardDetialData detialData = new OrchardDetialData();
                                    detialData.setBgColor(bgColor);
                                    detialData.setTagName(tagName);
                                    if (headerBean != null) {
                                        detialData.setCodeName(headerBean.getTitle());
                                        detialData.setId(headerBean.getId());
                                    }

                                    detialData.setKey(OrchardItemType.ITEM_SKILL);
                                    detialData.setContent(skill);
                                    itemList.add(detialData);
                                }
                            }

                            //商品库
                            if (goods != null) {
                                OrchardDetialData detialData = new OrchardDetialData();
                                detialData.setBgColor(bgColor);
                                detialData.setTagName(tagName);

                                detialData.setKey(OrchardItemType.ITEM_SERVICE);
                                detialData.setContent(goods);
                                itemList.add(detialData);
                            }

                            // Product row needs at least one service entry.
                            if (product != null) {

                                List<OrchardServicesDtoBean.ServicesBean> productServicesList = product
                                        .getDto();
                                if (productServicesList.size() > 0) {
                                    //专属产品库
                                    OrchardDetialData detialData = new OrchardDetialData();
                                    detialData.setBgColor(bgColor);
                                    detialData.setTagName(tagName);
                                    // Row layout is picked by count: one entry uses
                                    // ITEM_PRODUCTONLY, two use ITEM_PRODUCTTWO, three or more use
                                    // ITEM_PRODUCTMOST.
                                    if (productServicesList.size() == 1) {
                                        detialData.setKey(OrchardItemType.ITEM_PRODUCTONLY);
                                    } else if (productServicesList.size() == 2) {
                                        detialData.setKey(OrchardItemType.ITEM_PRODUCTTWO);
                                    } else {
                                        detialData.setKey(OrchardItemType.ITEM_PRODUCTMOST);
                                    }

                                    detialData.setContent(product);
                                    itemList.add(detialData);
                                }
                            }

                            // Official-account row is added only with entries and, like the skill
                            // row, carries the header title and id.
                            if (official != null) {
                                if (official.getDto().size() > 0) {
                                    //官方号
                                    OrchardDetialData detialData = new OrchardDetialData();
                                    detialData.setBgColor(bgColor);
                                    detialData.setTagName(tagName);
                                    if (headerBean != null) {
                                        detialData.setCodeName(headerBean.getTitle());
                                        detialData.setId(headerBean.getId());
                                    }

                                    detialData.setKey(OrchardItemType.ITEM_OFFICIAL);
                                    detialData.setContent(official);
                                    itemList.add(detialData);
                                }
                            }

                            // Hot row is added only with entries.
                            if (hot != null) {
                                if (hot.getDto().size() > 0) {
                                    //热门
                                    OrchardDetialData detialData = new OrchardDetialData();
                                    detialData.setBgColor(bgColor);
                                    detialData.setTagName(tagName);

                                    detialData.setKey(OrchardItemType.ITEM_HOT);
                                    detialData.setContent(hot);
                                    itemList.add(detialData);

                                }
                            }
                            // Video row is added only with entries.
                            if (tv != null) {
                                if (tv.getDto().size() > 0) {
                                    //视频
                                    OrchardDetialData detialData = new OrchardDetialData();
                                    detialData.setBgColor(bgColor);
                                    detialData.setTagName(tagName);
                                    detialData.setKey(OrchardItemType.ITEM_TV);
                                    detialData.setContent(tv);

                                    itemList.add(detialData);
                                }
                            }

                            // Topic row is added only with entries.
                            if (special != null) {
                                if (special.getDto().size() > 0) {
                                    //专题
                                    OrchardDetialData detialData = new OrchardDetialData();
                                    detialData.setBgColor(bgColor);
                                    detialData.setTagName(tagName);
                                    detialData.setKey(OrchardItemType.ITEM_SPECIAL);
                                    detialData.setContent(special);

                                    itemList.add(detialData);
                                }
                            }

                            // Post row is added only with entries; the circle id is stored on the
                            // post block so its items know their circle.
                            if (post != null) {
                                if (post.getDto().size() > 0) {
                                    //文章
                                    OrchardDetialData detialData = new OrchardDetialData();
                                    detialData.setBgColor(bgColor);
                                    detialData.setTagName(tagName);
                                    detialData.setKey(OrchardItemType.ITEM_POST);
                                    // Written onto the response object before it becomes the row
                                    // content.
                                    post.setCircleID(circleId);
                                    detialData.setContent(post);

                                    itemList.add(detialData);
                                }
                            }

                            // Speech row is added only with entries.
                            if (text != null) {
                                if (text.getDto().size() > 0) {
                                    //讲话
                                    OrchardDetialData detialData = new OrchardDetialData();
                                    detialData.setBgColor(bgColor);
                                    detialData.setTagName(tagName);
                                    detialData.setKey(OrchardItemType.ITEM_TEXT);
                                    detialData.setContent(text);

                                    itemList.add(detialData);
                                }
                            }

                            // Opinion row is added only with entries.
                            if (talk != null) {
                                if (talk.getDto().size() > 0) {
                                    //观点
                                    OrchardDetialData detialData = new OrchardDetialData();
                                    detialData.setBgColor(bgColor);
                                    detialData.setTagName(tagName);
                                    detialData.setKey(OrchardItemType.ITEM_TALK);
                                    detialData.setContent(talk);

                                    itemList.add(detialData);
                                }
                            }

                            // A full redraw is used because the whole list was replaced.
                            adapter.notifyDataSetChanged();

                            //底部推荐
                            bindRecommend(recommend);

                            //初次加载
                            if (firstLoad) {
                                // Cleared before tracking so a later refresh cannot send a second
                                // page view.
                                firstLoad = false;
                                // Runs after headerBean is set, so the tracked event includes the
                                // header title, image and id.
                                trackPageView();
                            }

                            hideLoading();
                            // A successful load hides the no-network view left from an earlier
                            // error.
                            noWifiView.setVisibility(View.GONE);

                        } else {
                            // No data at all: shows a toast and closes the screen.
                            ToastUtils.show("暂无内容");
                            finish();
                        }
                    } else {

                        // Error text comes from the response itself.
                        ToastUtils.showError(response.getMessage());
                    }

                    // Reached for every response branch, so the pull-to-refresh spinner always
                    // stops.
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure shows the no-network view; tapping it runs initData again.
                    super.onError(call, e, id);
                    swipeLayout.setRefreshing(false);
                    noWifiView.setVisibility(View.VISIBLE);
                }
            });

    }

    /**
     * 请求广告并准备订阅成功弹窗
     */
    private void loadAdvert(OrchardRecomListResponse response) {
        // Builds the ad request from the header tags, then lets AdvertSelector pick the ads for
        // the subscribe-success dialog and, for a logged-in user, asks for a sales clue once per
        // activity.
        OrchardDetialBean data = response.getData();

        // Global tag keys joined by commas with no trailing comma; tags a, b, c give "a,b,c". This
        // string is the request tag and is also passed to the selector.
        StringBuilder stringBuilder = new StringBuilder();
        // Local list that hides the field of the same name; it feeds AdvertScreenInfo only.
        List<String> tagKeys = new ArrayList<>();
        List<String> categories = new ArrayList<>();
        if (data != null) {
            OrchardHeaderBean header = data.getHeader();
            if (header != null) {
                List<LiveDetailsResponse.LiveTag> tags = header.getTags();
                if (tags != null) {
                    for (int i = 0; i < tags.size(); i++) {
                        LiveDetailsResponse.LiveTag liveTag = tags.get(i);
                        stringBuilder.append(liveTag.getGlobalTagKey());
                        if (i != tags.size() - 1) {
                            stringBuilder.append(",");
                        }

                        tagKeys.add(liveTag.getGlobalTagKey());

                        // Empty category keys are skipped, so categories can be shorter than the
                        // tag list.
                        if (!TextUtils.isEmpty(liveTag.getCategoryKey())) {
                            categories.add(liveTag.getCategoryKey());
                        }
                    }
                }

            }
        }

        AdvertRequest advertRequest = new AdvertRequest();
        // Ad slot key for this page; it is also passed to clue creation.
        advertRequest.setKey("guoyuan_detail");
        advertRequest.setTag(stringBuilder.toString());
        // Path is the tag name under /guoyuan/, so "tiktok" gives "/guoyuan/tiktok"; the screen
        // info reuses the same path.
        advertRequest.setPath("/guoyuan/" + tagName);

        // Screening data that AdvertSelector uses together with the system request.
        AdvertScreenInfo advertScreenInfo = new AdvertScreenInfo();
        advertScreenInfo.setTags(tagKeys);
        advertScreenInfo.setCategory(categories);
        advertScreenInfo.setType("");
        advertScreenInfo.setPath(advertRequest.getPath());
        // 调一次广告接口
        CoreApi.getInstance()
            .getAdvertIfValid(advertRequest,
                new HttpCallBack<AdvertisSystemResponse>() {
                    @Override
                    public void onResponse(AdvertisSystemResponse data, int code) {
                        // A missing ad list ends here, so neither the dialog nor the clue is
                        // produced.
                        List<AdvertisSystemResponse.AdvertisData> dataList = data.getData();
                        if (null == dataList) {
                            return;
                        }
                        // Filter path from the server is added before selection.
                        advertScreenInfo.setFilterPath(data.getFilterPath());

                        // 筛选投票广告以外的其他广告
                        AdvertVoteProductBean advertBean = AdvertSelector.select(new SystemAdRequest("subscribe_platform", stringBuilder.toString(), 1065D,
                            150D, dataList), advertScreenInfo);

                        // With no selected ads no dialog is built, and a later follow falls back
                        // to the toast.
                        if (advertBean.getAdList().size() > 0) {

                            //先判断是否是VOTE_LEADS 如果不是 直接走订阅成功
                            if ("VOTE_LEADS".equals(advertBean.getType())) {
                                // Vote-lead ads for a logged-in user are first checked against
                                // their sign-up records; a logged-out user gets the unfiltered
                                // list.
                                if (UserManager.getInstance().isLogin()) {
                                    checkVoteRecords(advertBean);
                                } else {
                                    showSubscribeDialog(advertBean);
                                }
                            } else {
                                showSubscribeDialog(advertBean);
                            }
                        }

                        // 调生成线索接口
                        if (UserManager.getInstance().isLogin() && clueCreated) {
                            // Cleared before the call so clue creation runs at most once per
                            // activity; while the user is logged out it stays set, so a reload
                            // after login can still create the clue.
                            clueCreated = false;
                            // Uses the raw ad list, not the selected one, and the page's tracking
                            // origin.
                            ClueUtils.createClue(dataList, jumpUrl, advertRequest.getKey());
                        }
                    }
                });
    }

    // 初始化RecyclerView
    private void initRecyclerView() {
        // 下拉刷新
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // set refresh listener
        swipeLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; the page has no paging.
        swipeLayout.setLoadMoreEnabled(false);
        // The list view id comes from the shared UI library layout used by SwipeToLoadLayout.
        recyclerView = (RecyclerView) findViewById(com.pelvador.uilibs.R.id.swipe_target);
        // Kept so the scroll listener can ask for the first visible item.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 设置adapter
        adapter = new OrchardDetailAdapter(this, itemList, jumpUrl);
        // The adapter reads itemList directly, so later list changes only need notify calls.
        recyclerView.setAdapter(adapter);
        // 标题动画的位移距离
        float titleBarHeight = getResources().getDimension(com.pelvador.uilibs.R.dimen.dp70);
        // Checks the title only when scrolling stops, not on every scroll frame.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Only the idle state is handled, so a fling shows or hides the title once it
                // settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取LinearLayoutManager可视范围的第一个item
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    // First row visible: slide the title back from the bar height to 0 if it is
                    // shown. Any other first row: slide it from 0 down by the bar height if it is
                    // hidden.
                    if (firstVisiblePosition == 0) {
                        // 第一个item可见时
                        if (titleBarShown) {
                            // 收回标题
                            animateTitleBar(titleBarHeight, 0);
                        }
                    } else {
                        // 显示标题
                        if (!titleBarShown) {
                            // Shifts the title down by the bar height; the hide branch above
                            // reverses the same distance.
                            animateTitleBar(0, titleBarHeight);
                        }
                    }
                }

            }

        });

    }

    //先判断是否已经报名
    private void checkVoteRecords(AdvertVoteProductBean advertBean) {
        // Fetches the user's sign-up records, with an empty argument, to mark vote ads the user
        // already answered.
        CoreApi.getInstance().getSignUpRecord("", new HttpCallBack<List<VoteRecordBean>>() {
            @Override
            public void onResponse(List<VoteRecordBean> data, int code) {
                // With records, each ad is matched by its fromId against the record voteIds turned
                // into strings.
                if (data != null && data.size() > 0) {
                    List<AdvertisSystemResponse.AdvertisData.ContentsBean> adList = advertBean.getAdList();
                    if (adList.size() > 0) {
                        List<AdvertisSystemResponse.AdvertisData.ContentsBean> currentAdvers = new ArrayList<>();
                        // Keeps every ad that matches no record; a matching ad is kept, with its
                        // sign-up state and option, only while voteShown is false, so across the
                        // activity at most one matched ad is ever added. Ads "7" and "9" with a
                        // record for vote 7 give both ads the first time, and only ad "9"
                        // afterwards.
                        for (AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean : adList) {
                            boolean contains = false;
                            for (VoteRecordBean voteRecord : data) {
                                if (!TextUtils.isEmpty(contentsBean.getFromId()) && contentsBean.getFromId().equals(voteRecord.getVoteId() + "")) {
                                    contains = true;
                                    // 如果没展示过 则添加
                                    if (!voteShown) {
                                        contentsBean.setHavesignUp(voteRecord.isVote());
                                        contentsBean.setVoteOption(voteRecord.getVoteOption());
                                        currentAdvers.add(contentsBean);
                                        voteShown = true;
                                    }
                                    break;
                                }
                            }

                            if (!contains) {
                                currentAdvers.add(contentsBean);
                            }
                        }

                        // The filtered list replaces the original, and it may be empty when every
                        // ad matched earlier.
                        advertBean.setAdList(currentAdvers);
                        showSubscribeDialog(advertBean);
                    }
                } else {
                    // No records: the selected ads are used unchanged.
                    if (advertBean.getAdList().size() > 0) {
                        showSubscribeDialog(advertBean);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure the unfiltered ads are still offered.
                if (advertBean.getAdList().size() > 0) {
                    showSubscribeDialog(advertBean);
                }
            }
        });
    }

    //构建订阅成功弹窗
    @SuppressLint("SetTextI18n")
    private void showSubscribeDialog(AdvertVoteProductBean advertBean) {

        // Tracking data for the dialog; for tag "tiktok" the spm becomes "b11.p2.itiktok.m关注果园弹窗".
        JumpUrlBean jumpUrlBean = new JumpUrlBean();
        jumpUrlBean.setOrigin("success_popup");
        jumpUrlBean.setOrigin_module("b11");
        jumpUrlBean.setOrigin_page("p2");
        jumpUrlBean.setOrigin_id(tagName);
        jumpUrlBean.setOrigin_terms("关注果园弹窗");
        jumpUrlBean.setOrigin_spm(
                "b11.p2.i" + tagName + ".m" + jumpUrlBean.getOrigin_terms());

        //自定义布局顶部的大图是不显示的
        View contentView = getLayoutInflater()
                .inflate(R.layout.dialog_search_subscribe_success, null);
        // The custom content view is passed into VoteRecommendDialog below, with its top image
        // hidden.
        contentView.findViewById(R.id.img_success_img).setVisibility(View.GONE);
        TextView tvTitle = contentView.findViewById(R.id.tv_success_title);
        TextView tvCreat = contentView.findViewById(R.id.tv_creat);

        // Case-insensitive match, so "TikTok" and "tiktok" both get the adviser button and the
        // extra text.
        if ("tiktok".equalsIgnoreCase(tagName)) {
            //如果是tiktok界面 需要添加底下使用的联系顾问按钮和文案
            contentView.findViewById(R.id.tv_contact_adviser)
                    .setOnClickListener((view) -> {
                        // The button opens the adviser chat with the dialog's tracking data.
                        contactAdviser(jumpUrlBean, view);

                    });
            //顶部－ 上面的文案展示
            tvTitle.setText("订阅成功");
            //尾部 下面的文案 展示
            tvCreat.setText("TikTok内容推荐官已将最新tiktok资讯发送给您");

        } else {

            // Other orchards get neither the bottom text nor the adviser button.
            tvCreat.setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_contact_adviser).setVisibility(View.GONE);
        }

        //使用VoteRecommendDialog的布局
        subscribeDialog = new VoteRecommendDialog(this, jumpUrlBean,
                advertBean, "/guoyuan/" + tagName, contentView);

    }

    // 标题栏动画
    private void animateTitleBar(float fromYDelta, float toYDelta) {
        Log.e("animation", "-----------");
        // Moves only vertically, between the two offsets given in pixels.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        // Slide lasts 200 ms.
        translateAnimation.setDuration(200);
        // 动画效果
        translateAnimation.setInterpolator(this, android.R.anim.linear_interpolator);
        // 动画结束后控件位置保持不变
        translateAnimation.setFillAfter(true);
        // Only the end callback is used, to flip titleBarShown once the slide finishes.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后切换标题显示状态
                titleBarShown = !titleBarShown;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only the title text moves; the bar itself stays in place.
        titleText.startAnimation(translateAnimation);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh runs the same two-step load as onCreate: follow record first, then
        // detail.
        initData();
    }

    @Override
    public boolean shouldTrackPage() {
        // Page views are sent by trackPageView instead, once per activity.
        return false;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    /**
     * 获取页面tabview
     */
    @Override
    public String getScreenUrl() {
        // Same screen address that trackPageView sends.
        return "exampledata://page/orchard/orcharddetial?id=9000047";
    }

    /**
     * Toggles the follow state. It needs focusInfo from initData; with no record it does nothing,
     * and the broadcast at the end is sent whenever a record exists.
     */
    private void follow() {
        if (focusInfo != null) {
            // Already followed: a confirmation dialog is shown first, and unfollow runs only when
            // it is confirmed; without a record key nothing happens.
            if (focusInfo.isIsFollow()) {
                final String key = focusInfo.getKey();
                if (!TextUtils.isEmpty(key)) {
                    CancelFocusDialog dialog = new CancelFocusDialog(this);
                    dialog.show();
                    dialog.setKnowListener(view -> unfollow(key, view));
                }
            } else {
                // Not followed: subscribes with the page's tracking origin while the loading view
                // shows.
                showLoading();
                PlatformApi.getInstance()
                        .subscribePlatform(tagName, "platform", jumpUrl, new HttpCallBack<String>() {
                            @Override
                            public void onResponse(String data, int code) {
                                // An empty or null response is treated as failure: the loading
                                // view is hidden and the follow state stays unchanged.
                                hideLoading();
                                if (!TextUtils.isEmpty(data)) {
                                    // The returned string is stored as the new follow record id.
                                    focusInfo.setIsFollow(true);
                                    focusInfo.setId(data);
                                    followLabel.setText("已关注");
                                    focusImage.setVisibility(View.GONE);
                                    if (headerBean != null) {
                                        headerBean.setState(true);
                                    }

                                    // Position 0 holds the header row, so its follow state is
                                    // redrawn.
                                    adapter.notifyItemChanged(0);

                                    // For the tiktok orchard with no ad dialog built, a success
                                    // dialog is shown, and the toast below still shows as well.
                                    if ("tiktok".equalsIgnoreCase(tagName) && subscribeDialog == null && !isDestroyed()) {
                                        new SubscribeSuccessDialog(OrchardDetialActivity.this, "订阅成功", "TikTok内容推荐官已将最新tiktok资讯发送给您").show();
                                    }
                                    // The ad dialog from loadAdvert wins over the toast when it
                                    // exists.
                                    if (subscribeDialog != null && !isDestroyed()) {
                                        subscribeDialog.show();
                                    } else {
                                        ToastUtils.show("订阅成功");
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideLoading();
                                super.onError(call, e, id);
                            }
                        });
                // Runs as soon as the request is sent, without waiting for its answer, and opens
                // on whatever activity is on top of the stack.
                if (focusInfo.getFormId() != null) {
                    new PlatformSubscribeDialog(ActivityStackManager.getInstance().getTopActivity(), focusInfo).show();
                }
            }

            // Status 202 is broadcast after either branch, including the one that only opens the
            // cancel dialog.
            Intent intent = new Intent();
            intent.putExtra("status", 202);
            intent.setAction("com.yugou.login");
            sendBroadcast(intent);
        }

    }

    /**
     * Reads the tag name, open type and filter bean from the intent and builds jumpUrl, which the
     * adapter, follow calls, clue creation and navigation share.
     */
    private void parseIntent() {
        tagName = getIntent().getStringExtra("orchardtagname");
        openType = getIntent().getIntExtra("type", 0);
        // May be null when the caller passed no filter bean.
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        if (TextUtils.isEmpty(tagName)) {
            ToastUtils.showError("详情不存在");
            finish();
        }

        // The tag name is the single tag key for share and page-view tracking.
        tagKeys[0] = tagName;
        jumpUrl = new JumpUrlBean();
        // Origin fields come from the filter bean first; module, page and item are then fixed to
        // this page's values.
        OriginTracker.copyOrigin(filterBean, jumpUrl);
        jumpUrl.setOrigin_module("b11");
        jumpUrl.setOrigin_page("p2");
        jumpUrl.setOrigin_item("t10");
    }

    /**
     * First step of every load: finds the follow record for tagName, then calls loadDetail whether
     * or not the lookup worked.
     */
    private void initData() {
        PlatformApi.getInstance()
                .selectFocusInfo(tagName, "platform", new HttpCallBack<List<FocusInfoResponse>>() {
                    @Override
                    public void onResponse(List<FocusInfoResponse> data, int code) {
                        // Picks the first record whose key equals tagName; with no match focusInfo
                        // keeps its previous value.
                        if (data != null) {
                            if (data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    FocusInfoResponse mostFocus = data.get(i);
                                    String mKey = mostFocus.getKey();
                                    if (!TextUtils.isEmpty(mKey) && mKey.equals(tagName)) {
                                        focusInfo = mostFocus;
                                        break;
                                    }
                                }
                            }
                        }
                        // 初始化请求
                        loadDetail();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure still loads the page, only without follow state.
                        loadDetail();

                    }
                });
    }

    /**
     * Binds views and click handlers; the back, share icon and no-network views route through
     * onClick, the bottom bar items go to their own handlers.
     */
    private void initView() {
        initStatusBar();
        noWifiView = findViewById(R.id.nowifiview);
        // Tapping the no-network view retries the load through onClick.
        noWifiView.setOnClickListener(this);

        titleBar = findViewById(R.id.toptitlebar);
        titleText = findViewById(R.id.orchardtitle);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.imageshare).setOnClickListener(this);

        boomLayout = findViewById(R.id.ly_boom);
        boomTitle = findViewById(R.id.tv_boom_title);
        boomButton = findViewById(R.id.tv_boom_btname);

        followLabel = findViewById(R.id.tv_boom_focus);
        focusImage = findViewById(R.id.img_focus);

        // Follow, share and link buttons of the bottom bar each call their own handler.
        findViewById(R.id.ly_focus).setOnClickListener(this::onFollowClick);

        findViewById(R.id.ly_share).setOnClickListener(this::share);

        findViewById(R.id.ly_go).setOnClickListener(this::openFilter);

    }

    /**
     * Opens the adviser chat; the adviser id depends on the debug flag.
     */
    private void openChat(JumpUrlBean jumpUrlBean) {
        String adviserGid = AppConfig.DEBUG
            ? "1001542857" : "1001580421";
        ARouter.getInstance()
            .build("/chat/contactadviser")
            .withString("adviserGid", adviserGid)
            .withSerializable(RouterKeys.FILTER_BEAN, jumpUrlBean).navigation(this);
    }

    /**
     * 联系埋点
     */
    @SensorsDataInstrumented
    private void contactAdviser(JumpUrlBean jumpUrlBean, View v) {
        // Navigation runs first and the click is tracked afterwards.
        openChat(jumpUrlBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //底部推荐
    private void bindRecommend(OrchardRecommendDtoBean recommend) {
        // Shows the bottom bar when a recommendation block exists and pads the list by 130 pixels
        // so its last rows stay visible; text and link come from the first entry only, so an empty
        // entry list shows the bar with its previous text and link.
        if (recommend != null) {
            boomLayout.setVisibility(View.VISIBLE);
            recyclerView.setPadding(0, 0, 0, 130);
            List<OrchardRecommendDtoBean.RecommendBean> dto = recommend.getDto();
            if (dto.size() > 0) {
                OrchardRecommendDtoBean.RecommendBean firstRecommend = dto.get(0);
                linkUrl = firstRecommend.getLinkUrl();
                boomTitle.setText(firstRecommend.getTitle());
                boomButton.setText(firstRecommend.getButton());
            }
        } else {
            boomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 设置头部
     */
    private void applyHeader() {
        // Normalizes the header colour: "#1A2B3C" is used as is, "1A2B3C" becomes "#1A2B3C", and
        // any other form such as "#FFF" leaves bgColor unchanged; the bar is then painted with it.
        if (headerBean != null) {
            // Stored for the share id.
            headerId = headerBean.getId();
            String color = headerBean.getColor();
            if (!TextUtils.isEmpty(color)) {
                if (color.startsWith("#") && color.length() == 7) {
                    bgColor = color;
                } else if (!color.startsWith("#") && color.length() == 6) {
                    bgColor = "#" + color;
                }
            }
            titleBar.setBackgroundColor(Color.parseColor(bgColor));
            titleText.setText(headerBean.getTitle());
        }

    }

    /**
     * RxBus delivery; only an event naming this orchard triggers follow(), which behaves as a
     * toggle and shows the cancel dialog if already followed.
     */
    @Subscribe
    @Override
    public void focusSuccess(OrchardFocusListener.OrchardFocusEvent event) {
        String orchardTagName = event.getOrchardName();
        if (!TextUtils.isEmpty(orchardTagName) && orchardTagName.equals(tagName)) {
            follow();
        }
    }

    //取消关注
    @SensorsDataInstrumented
    private void unfollow(String key, View v) {
        // Only a true response clears the follow state, resets the header and follow button and
        // redraws position 0; false or null changes nothing.
        PlatformApi.getInstance().deleteMostFocus("platform", key, jumpUrl,
                new HttpCallBack<Boolean>() {
                    @Override
                    public void onResponse(Boolean data, int code) {
                        if (data != null) {
                            if (data) {
                                focusInfo.setIsFollow(false);
                                focusInfo.setId("");
                                if (headerBean != null) {
                                    headerBean.setState(false);
                                }
                                followLabel.setText("关注");
                                focusImage.setVisibility(View.VISIBLE);
                                adapter.notifyItemChanged(0);
                            }
                        }
                    }
                });
        // The click is tracked at once, before the request answers.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * A logged-out user goes to the login page with the tracking origin; the later login-state
     * event reloads the page through initData.
     */
    @SensorsDataInstrumented
    private void onFollowClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            //跳转页面
            ARouter.getInstance()
                    .build("/user/login")
                    .withSerializable("fliterBean", jumpUrl)
                    .navigation(this);
        } else {
            follow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dialog is created on first use and reused; nothing is shown until a header has loaded.
     */
    @SensorsDataInstrumented
    private void share(View view) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, com.pelvador.uilibs.R.layout.sharelayout, true);
        }
        if (headerBean != null) {
            // Header id, title, synopsis, link and image fill the share content.
            shareDialog.setShareData(headerId + "", this, headerBean.getTitle(),
                    headerBean.getSynopsis(),
                    headerBean.getLink(), headerBean.getImgUrl());

            // The deep link is built from the tag name.
            ShareSerializable shareSerializable = new ShareSerializable(
                    headerBean.getTitle(), "exampleapp://orchard/details/" + tagName,
                    headerBean.getImgUrl());
            shareDialog.setShareSerializable(shareSerializable);

            //设置分享使用的事件
            ShareEventsBean shareEventsBean = new ShareEventsBean();
            shareEventsBean.setItem_id(headerBean.getId() + "");
            shareEventsBean.setItem_title(headerBean.getTitle());
            shareEventsBean.setItem_type("guoyuan");
            // The tag arrays are fields created with the activity, so both checks always pass.
            if (tagNames != null) {
                shareEventsBean.setItem_tag(tagNames);
            }
            if (tagKeys != null) {
                shareEventsBean.setItem_tag_key(tagKeys);
            }

            shareEventsBean.setBusiness_module("果园");
            // Origin and utm are copied from the launching filter bean only when non-empty.
            if (filterBean != null) {
                String origin = filterBean.getOrigin();
                if (!TextUtils.isEmpty(origin)) {
                    shareEventsBean.setOrigin(origin);
                }

                String utm = filterBean.getUtm();
                if (!TextUtils.isEmpty(utm)) {
                    shareEventsBean.setUtm(utm);
                }
            }

            shareDialog.setShareEvents(shareEventsBean);
            shareDialog.show();
        }
        // The click is tracked even when there is no header to share.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SensorsDataInstrumented
    private void openFilter(View view) {
        // Without a recommendation link the tap only gets tracked.
        if (!TextUtils.isEmpty(linkUrl)) {
            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpUrl)
                    .withString("linkUrl", linkUrl)
                    .navigation(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Handles the back button, the share icon and the no-network view registered in initView, and
     * tracks every click at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Same login check as onFollowClick.
            case R.id.focusview:
                if (!UserManager.getInstance().isLogin()) {
                    //跳转页面
                    ARouter.getInstance()
                            .build("/user/login")
                            .withSerializable("fliterBean", jumpUrl)
                            .navigation(this);
                } else {
                    follow();
                }
                break;
            case R.id.back:
                // Launches with type 111 return result code 2 and "gotype" true before closing.
                if (openType == 111) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("gotype", true);
                    // 自定义回传码，onActivityResult开启该activity回传用，intent回传内容，回传码
                    this.setResult(2, intent1);
                }
                finish();
                break;
            // Same share setup as share(), with the fields set in another order.
            case R.id.imageshare:
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, com.pelvador.uilibs.R.layout.sharelayout, true);
                }
                if (headerBean != null) {
                    shareDialog.setShareData(headerId + "", this, headerBean.getTitle(),
                            headerBean.getSynopsis(),
                            headerBean.getLink(), headerBean.getImgUrl());

                    ShareSerializable shareSerializable = new ShareSerializable(
                            headerBean.getTitle(), "exampleapp://orchard/details/" + tagName,
                            headerBean.getImgUrl());
                    shareDialog.setShareSerializable(shareSerializable);

                    //设置分享使用的事件
                    ShareEventsBean shareEventsBean = new ShareEventsBean();
                    shareEventsBean.setItem_id(headerBean.getId() + "");
                    shareEventsBean.setItem_title(headerBean.getTitle());
                    shareEventsBean.setBusiness_module("果园");
                    if (tagNames != null) {
                        shareEventsBean.setItem_tag(tagNames);
                    }
                    if (tagKeys != null) {
                        shareEventsBean.setItem_tag_key(tagKeys);
                    }
                    shareEventsBean.setItem_type("guoyuan");
                    if (filterBean != null) {
                        String origin = filterBean.getOrigin();
                        if (!TextUtils.isEmpty(origin)) {
                            shareEventsBean.setOrigin(origin);
                        }

                        String utm = filterBean.getUtm();
                        if (!TextUtils.isEmpty(utm)) {
                            shareEventsBean.setUtm(utm);
                        }
                    }
                    shareDialog.setShareEvents(shareEventsBean);
                    shareDialog.show();
                }
                break;
            case R.id.nowifiview:
                // Hidden before retrying; loadDetail shows it again if the request fails.
                noWifiView.setVisibility(View.GONE);
                initData();
                break;
            default:
                break;
        }
        // Runs for every view, including unhandled ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Order matters: parseIntent builds jumpUrl before initRecyclerView gives it to the adapter,
     * and the views must exist before initData's callbacks touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orcharddetialactivity);
        parseIntent();
        initView();
        initRecyclerView();
        initData();
        // Registers for focus and login-state events; onDestroy removes the registration.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to a destroyed activity.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of back is handled, so a held key does not repeat it.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (openType == 111) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("gotype", true);
                    // 自定义回传码，onActivityResult开启该activity回传用，intent回传内容，回传码
                    this.setResult(2, intent1);
                }
                finish();
            }
        }
        // The default handling still runs after finish.
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    @Override
    public void onLoginStateChange(LoginStateChangeListener.LoginState event) {
        // Any login change reloads, so the follow record and clue creation follow the new user.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records that the page is no longer in the foreground.
        resumed = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records that the page is in the foreground.
        resumed = true;

    }

    /**
     * 发送track埋点
     */
    private void trackPageView() {
        // Any failure while building or sending the event, such as the JSON conversion, is printed
        // and the page view is skipped.
        try {
            AppViewScreenBean bean = new AppViewScreenBean();
            bean.set$title("果园详情");
            bean.setPage_type("详情页");
            bean.setBusiness_module("果园");
            // The page address is built from the tag name.
            bean.set$url("exampleapp://orchard/details/" + tagName);
            // Header fields are added only when a header has loaded; loadDetail calls this after
            // setting headerBean.
            if (headerBean != null) {
                bean.setItem_img(headerBean.getImgUrl());
                bean.setItem_title(headerBean.getTitle());
                bean.setItem_type("guoyuan");
                bean.setItem_id(headerBean.getId() + "");
                if (tagKeys != null) {
                    bean.setItem_tag_key(tagKeys);
                }

                if (tagNames != null) {
                    bean.setItem_tag(tagNames);
                }
            }
            if (filterBean != null) {
                // Launch origin fields are copied when a filter bean was passed.
                OriginTracker.applyOrigin(bean, filterBean);
            }

            // Fixed screen name for this activity.
            bean.set$screen_name("com.torvador.OrchardDetialActivity");

            // OA
            SensorsDataAPI.sharedInstance()
                .trackViewScreen(
                    "exampledata://page/orchard/orcharddetial?id=9000047",
                    new JSONObject(JSON.toJSONString(bean, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
