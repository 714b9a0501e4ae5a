/*
 * Wraps each activity, theme and subscription endpoint in a method that fills one request object
 * from its arguments and passes it, with the caller's HttpCallBack, to ApiRequests. Reads go
 * through ApiRequests.get. The three subscribe calls post instead, and copy the optional spm,
 * origin and utm fields from a JumpUrlBean when one is given. No method returns a value: results
 * arrive only through the callback, and the class keeps no state apart from its lazily created
 * single instance.
 */
package com.dramerex.activity.api;

import android.text.TextUtils;

import com.dramerex.data.activity.request.AcitivityFilterRequest;
import com.dramerex.data.activity.request.ActivityConfigRequest;
import com.dramerex.data.activity.request.AreaListRequest;
import com.dramerex.data.activity.request.DetailsRecomeRequest;
import com.dramerex.data.activity.request.GroupActivityRequest;
import com.dramerex.data.activity.request.HomeRecomeRequest;
import com.dramerex.data.activity.request.HotThemeListRequest;
import com.dramerex.data.activity.request.IndexSubscribeRequest;
import com.dramerex.data.activity.request.NewActivityRequest;
import com.dramerex.data.activity.request.SubscribeThemeOnlyRequest;
import com.dramerex.data.activity.request.SubscribeThemeRequest;
import com.dramerex.data.activity.request.ThemeClassifyRequest;
import com.dramerex.data.activity.request.ThemeDetailsActivityRequest;
import com.dramerex.data.activity.request.ThemeDetailsRecomeRequest;
import com.dramerex.data.activity.request.ThemeDetailsRequest;
import com.dramerex.data.activity.request.ThemeDetailsTabRequest;
import com.dramerex.data.activity.request.ThemeListRequest;
import com.dramerex.data.activity.request.TicketsDetailsRequest;
import com.dramerex.data.activity.request.UserIndexSubscribeRequest;
import com.dramerex.data.activity.request.UserSubscribeListRequest;
import com.dramerex.data.activity.response.ActivityFilterResponse;
import com.dramerex.data.activity.response.ActivityHomeRecomeResponse;
import com.dramerex.data.activity.response.ActivityInfoBean;
import com.dramerex.data.activity.response.ActivityThemeInfo;
import com.dramerex.data.activity.response.AreaListResponse;
import com.dramerex.data.activity.response.ConfigResponse;
import com.dramerex.data.activity.response.IndexSubscribeResponse;
import com.dramerex.data.activity.response.RecomeActivityListResponse;
import com.dramerex.data.activity.response.RecomeThemeListResponse;
import com.dramerex.data.activity.response.SeriesActivityBean;
import com.dramerex.data.activity.response.SubscribeThemeResponse;
import com.dramerex.data.activity.response.ThemeClassifyResponse;
import com.dramerex.data.activity.response.ThemeDetailsResponse;
import com.dramerex.data.activity.response.ThemeTabBean;
import com.dramerex.data.activity.response.TicketsInfoBean;
import com.dramerex.data.activity.response.UserSubscribeResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

public class ActivityApi {

    /**
     * The shared instance; it stays null until the first getInstance call.
     */
    private static ActivityApi instance;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private ActivityApi() {

    }

    /**
     * Checks for null once without locking and again inside the lock, so concurrent first callers
     * end up sharing one ActivityApi and later calls skip synchronization.
     */
    public static ActivityApi getInstance() {
        if (instance == null) {
            synchronized (ActivityApi.class) {
                if (instance == null) {
                    instance = new ActivityApi();
                }
            }
        }
        return instance;
    }


    /**
     * Subscribes to one theme by id. It builds the same request as subscribeThemeOnly, but posts
     * it through ApiRequests.postRequestBody instead of postString. A null jumpUrlBean sends the
     * id alone.
     */
    public void subscribeTheme(int id,
                               JumpUrlBean jumpUrlBean,
                               HttpCallBack<String> httpCallBack) {
        SubscribeThemeOnlyRequest subscribeThemeOnlyReqeust = new SubscribeThemeOnlyRequest();
        subscribeThemeOnlyReqeust.setId(id);
        // Each tracking field is copied only when TextUtils.isEmpty is false, meaning it is
        // neither null nor zero length; otherwise the request's own value for that field is left
        // untouched.
        if (jumpUrlBean != null) {
            String spm = jumpUrlBean.getOrigin_spm();
            if (!TextUtils.isEmpty(spm)) {
                subscribeThemeOnlyReqeust.setSpm(spm);
            }

            String origin = jumpUrlBean.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                subscribeThemeOnlyReqeust.setOrigin(origin);
            }

            String utm = jumpUrlBean.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                subscribeThemeOnlyReqeust.setUtm(utm);
            }
        }
        ApiRequests.postRequestBody(subscribeThemeOnlyReqeust, httpCallBack);
    }

    /**
     * 获取主题详情tab
     */
    public void getThemeDetailsTab(int id, HttpCallBack<List<ThemeTabBean>> httpCallBack) {
        // The tab list for the theme with this id is delivered to the callback as a list of
        // ThemeTabBean.
        ThemeDetailsTabRequest themeDetailsTabRequest = new ThemeDetailsTabRequest();
        themeDetailsTabRequest.setId(id);
        ApiRequests.get(themeDetailsTabRequest, httpCallBack);
    }


    /**
     * 获取活动-筛选项
     */
    public void getFilterList(HttpCallBack<ActivityFilterResponse> httpCallBack) {
        // The filter request carries no parameters of its own.
        AcitivityFilterRequest acitivityFilterRequest = new AcitivityFilterRequest();
        ApiRequests.get(acitivityFilterRequest, httpCallBack);
    }


    /**
     * Sends a GET carrying only the theme id; the parsed ThemeDetailsResponse goes to
     * httpCallBack.
     */
    public void getThemeDetails(int id, HttpCallBack<ThemeDetailsResponse> httpCallBack) {
        ThemeDetailsRequest themeDetailsRequest = new ThemeDetailsRequest();
        themeDetailsRequest.setId(id);
        ApiRequests.get(themeDetailsRequest, httpCallBack);
    }

    /**
     * 获取地区列表
     */
    public void getAreaList(HttpCallBack<AreaListResponse> httpCallBack) {
        AreaListRequest areaListRequest = new AreaListRequest();
        ApiRequests.get(areaListRequest, httpCallBack);
    }


    /**
     * Takes no parameters; the configuration arrives as a ConfigResponse.
     */
    public void getActivityConfig(HttpCallBack<ConfigResponse> httpCallBack) {
        ActivityConfigRequest activityConfigRequest = new ActivityConfigRequest();
        ApiRequests.get(activityConfigRequest, httpCallBack);
    }


    /**
     * Recommendations for the given id, delivered as a list of ActivityInfoBean.
     */
    public void getDetailsRecome(int id, HttpCallBack<List<ActivityInfoBean>> httpCallBack) {
        DetailsRecomeRequest detailsRecomeRequest = new DetailsRecomeRequest();
        detailsRecomeRequest.setId(id);
        ApiRequests.get(detailsRecomeRequest, httpCallBack);
    }


    /**
     * Both the id and the group string go into the request. The group is passed through unchanged,
     * null included.
     */
    public void getGroupActivities(int id, String group, HttpCallBack<List<SeriesActivityBean>> httpCallBack) {
        GroupActivityRequest groupActivityRequest = new GroupActivityRequest();
        groupActivityRequest.setGroup(group);
        groupActivityRequest.setId(id);
        ApiRequests.get(groupActivityRequest, httpCallBack);
    }


    /**
     * Sends the page number together with the city code chosen on the page.
     */
    public void getHomeRecome(int page, String pageSelectCityCode, HttpCallBack<ActivityHomeRecomeResponse> httpCallBack) {
        HomeRecomeRequest homeRecomeRequest = new HomeRecomeRequest();

        // The city code travels in the request's token field rather than in a field of its own.
        homeRecomeRequest.setToken(pageSelectCityCode);
        homeRecomeRequest.setPage(page);
        ApiRequests.get(homeRecomeRequest, httpCallBack);
    }


    /**
     * Parameterless GET whose result is a list of ActivityThemeInfo.
     */
    public void getHotThemeList(HttpCallBack<List<ActivityThemeInfo>> httpCallBack) {
        HotThemeListRequest hotThemeListRequest = new HotThemeListRequest();
        ApiRequests.get(hotThemeListRequest, httpCallBack);
    }


    /**
     * Parameterless GET delivering an IndexSubscribeResponse.
     */
    public void getIndexSubscribe(HttpCallBack<IndexSubscribeResponse> httpCallBack) {
        IndexSubscribeRequest indexSubscribeRequest = new IndexSubscribeRequest();
        ApiRequests.get(indexSubscribeRequest, httpCallBack);
    }


    /**
     * sortType is stored as the request's status field and related as its related field; neither
     * is checked before sending.
     */
    public void getNewActivities(String related, String sortType, HttpCallBack<List<ActivityInfoBean>> httpCallBack) {
        NewActivityRequest newActivityRequest = new NewActivityRequest();
        newActivityRequest.setRelated(related);
        newActivityRequest.setStatus(sortType);
        ApiRequests.get(newActivityRequest, httpCallBack);
    }


    /**
     * Parameterless GET returning a list of ThemeClassifyResponse.
     */
    public void getThemeClassify(HttpCallBack<List<ThemeClassifyResponse>> httpCallBack) {
        ThemeClassifyRequest themeClassifyRequest = new ThemeClassifyRequest();
        ApiRequests.get(themeClassifyRequest, httpCallBack);
    }


    /**
     * Callers choose the theme id, page number and tab, while the page size is fixed at 20 per
     * request.
     */
    public void getThemeDetailsActivities(int id, int page, String tabId, HttpCallBack<RecomeActivityListResponse> httpCallBack) {
        ThemeDetailsActivityRequest activityRequest = new ThemeDetailsActivityRequest();
        activityRequest.setId(id);
        activityRequest.setPage(page);
        activityRequest.setSize(20);
        activityRequest.setTabId(tabId);
        ApiRequests.get(activityRequest, httpCallBack);
    }


    /**
     * Same pattern, with the page size fixed at 5 per request.
     */
    public void getThemeDetailsRecome(int id, int page, HttpCallBack<RecomeThemeListResponse> httpCallBack) {
        ThemeDetailsRecomeRequest themeDetailsRecomeRequest = new ThemeDetailsRecomeRequest();
        themeDetailsRecomeRequest.setId(id);
        themeDetailsRecomeRequest.setPage(page);
        themeDetailsRecomeRequest.setSize(5);
        ApiRequests.get(themeDetailsRecomeRequest, httpCallBack);
    }


    /**
     * The page argument is written into the request's id field, which is the only value this
     * request sets.
     */
    public void getThemeList(int page, HttpCallBack<List<ActivityThemeInfo>> httpCallBack) {
        ThemeListRequest themeListRequest = new ThemeListRequest();
        themeListRequest.setId(page);
        ApiRequests.get(themeListRequest, httpCallBack);
    }


    /**
     * Ticket details for one id, delivered as a TicketsInfoBean.
     */
    public void getTicketsDetails(int id, HttpCallBack<TicketsInfoBean> httpCallBack) {
        TicketsDetailsRequest ticketsDetailsRequest = new TicketsDetailsRequest();
        ticketsDetailsRequest.setId(id);
        ApiRequests.get(ticketsDetailsRequest, httpCallBack);
    }

    /**
     * 订阅板块专题
     */
    public void getSubscribeTheme(HttpCallBack<SubscribeThemeResponse> httpCallBack) {
        SubscribeThemeRequest subscribeThemeReqeust = new SubscribeThemeRequest();
        ApiRequests.get(subscribeThemeReqeust, httpCallBack);
    }

    /**
     * 已经订阅板块专题
     */
    public void getUserSubscribeList(HttpCallBack<UserSubscribeResponse> httpCallBack) {
        UserSubscribeListRequest userSubscribeListRequest = new UserSubscribeListRequest();
        ApiRequests.get(userSubscribeListRequest, httpCallBack);
    }


    /**
     * 首页-用户订阅专题
     */
    public void subscribeUserIndex(List<Integer> categoryIds,
                                   JumpUrlBean jumpUrlBean,
                                   HttpCallBack<String> httpCallBack) {
        // categoryIds becomes the request's subject id list exactly as given; a null or empty list
        // is passed through unchanged.
        UserIndexSubscribeRequest subscribeSubjectRequest = new UserIndexSubscribeRequest();
        subscribeSubjectRequest.setSubjectIds(categoryIds);

        // The optional tracking fields are copied under the same non-empty rule as in
        // subscribeTheme.
        if (jumpUrlBean != null) {
            String spm = jumpUrlBean.getOrigin_spm();
            if (!TextUtils.isEmpty(spm)) {
                subscribeSubjectRequest.setSpm(spm);
            }

            String origin = jumpUrlBean.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                subscribeSubjectRequest.setOrigin(origin);
            }

            String utm = jumpUrlBean.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                subscribeSubjectRequest.setUtm(utm);
            }
        }

        // Posts through postString, as subscribeThemeOnly does.
        ApiRequests.postString(subscribeSubjectRequest, httpCallBack);
    }

    /**
     * 订阅主题
     */
    public void subscribeThemeOnly(int id,
                                   JumpUrlBean jumpUrlBean,
                                   HttpCallBack<String> httpCallBack) {
        // Builds the same request as subscribeTheme; only the posting method differs.
        SubscribeThemeOnlyRequest subscribeThemeOnlyReqeust = new SubscribeThemeOnlyRequest();
        subscribeThemeOnlyReqeust.setId(id);
        if (jumpUrlBean != null) {
            String spm = jumpUrlBean.getOrigin_spm();
            if (!TextUtils.isEmpty(spm)) {
                subscribeThemeOnlyReqeust.setSpm(spm);
            }

            String origin = jumpUrlBean.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                subscribeThemeOnlyReqeust.setOrigin(origin);
            }

            String utm = jumpUrlBean.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                subscribeThemeOnlyReqeust.setUtm(utm);
            }
        }
        ApiRequests.postString(subscribeThemeOnlyReqeust, httpCallBack);
    }




}
