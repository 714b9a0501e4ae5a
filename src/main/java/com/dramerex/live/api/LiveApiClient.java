/*
 * Single shared entry point for the live-stream endpoints. Each method builds one request object,
 * fills in its parameters, and hands it with the caller's callback to ApiRequests; results arrive
 * only through that HttpCallBack, and nothing is returned. Most calls are GET requests.
 * fetchAllLives instead posts a hand-built JSON string, and fetchCalendarToast posts a form. Page
 * sizes are fixed per endpoint rather than passed in by callers. Apart from the singleton
 * instance, the class holds no state.
 */
package com.dramerex.live.api;

import android.text.TextUtils;

import com.dramerex.data.activity.response.ActivityFilterResponse;
import com.dramerex.data.newlive.request.AllLiveRequest;
import com.dramerex.data.newlive.request.AllLiveTagsRequest;
import com.dramerex.data.newlive.request.AllLiveThemeRequest;
import com.dramerex.data.newlive.request.DetailsRecomeListRequest;
import com.dramerex.data.newlive.request.IndexThemeRequest;
import com.dramerex.data.newlive.request.JoinLiveCountRequest;
import com.dramerex.data.newlive.request.LiveAuthConfigRequest;
import com.dramerex.data.newlive.request.LiveCalendarRequest;
import com.dramerex.data.newlive.request.LiveCalendarToastRequest;
import com.dramerex.data.newlive.request.LiveDetailsRequest;
import com.dramerex.data.newlive.request.LiveHomeRecomeRequest;
import com.dramerex.data.newlive.request.LiveHomeRequest;
import com.dramerex.data.newlive.request.LiveModuleRequest;
import com.dramerex.data.newlive.request.LiveSignUpRequest;
import com.dramerex.data.newlive.request.LiveThemeDetailsRequest;
import com.dramerex.data.newlive.request.MineLiveListRequest;
import com.dramerex.data.newlive.request.RecomeThemeListRequest;
import com.dramerex.data.newlive.request.ThemeDetailsLiveRequest;
import com.dramerex.data.newlive.request.UserYuyueLiveListRequest;
import com.dramerex.data.newlive.response.CalendarLiveListResponse;
import com.dramerex.data.newlive.response.JoinLiveCountResponse;
import com.dramerex.data.newlive.response.LiveAllListResponse;
import com.dramerex.data.newlive.response.LiveAuthConfigResponse;
import com.dramerex.data.newlive.response.LiveDetailsResponse;
import com.dramerex.data.newlive.response.LiveHomeRecomeResponse;
import com.dramerex.data.newlive.response.LiveHomeResponse;
import com.dramerex.data.newlive.response.LiveInfoResponse;
import com.dramerex.data.newlive.response.LiveModuleTabResponse;
import com.dramerex.data.newlive.response.LiveThemeClassyfyResponse;
import com.dramerex.data.newlive.response.LiveThemeInfoResponse;
import com.dramerex.data.newlive.response.MineLiveResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveApiClient {
    /**
     * Created lazily on the first getInstance call and reused for every later call.
     */
    private static LiveApiClient instance;

    /**
     * 单例模式，返回实例对象
     */
    public static LiveApiClient getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (LiveApiClient.class) {
                if (instance == null) {
                    instance = new LiveApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the client.
     */
    private LiveApiClient() {
    }

    public void fetchAllLiveTags(HttpCallBack<ActivityFilterResponse> callBack) {
        AllLiveTagsRequest request = new AllLiveTagsRequest();
        ApiRequests.get(request, callBack);
    }

    public void fetchAllLiveThemes(String title,
                                   HttpCallBack<List<LiveThemeClassyfyResponse>> callBack) {
        AllLiveThemeRequest request = new AllLiveThemeRequest();
        // A null or empty title leaves ids unset, so the request goes out with no theme filter.
        // Note that the title value is sent as the request's ids.
        if (!TextUtils.isEmpty(title)) {
            request.setIds(title);
        }
        ApiRequests.get(request, callBack);
    }

    public void fetchRecommendLives(int id, String ids,
                                    HttpCallBack<List<LiveInfoResponse>> callBack) {
        DetailsRecomeListRequest request = new DetailsRecomeListRequest();
        request.setId(id);
        request.setIds(ids);
        ApiRequests.get(request, callBack);
    }

    public void fetchIndexThemes(HttpCallBack<List<LiveThemeClassyfyResponse>> callBack) {
        IndexThemeRequest request = new IndexThemeRequest();
        ApiRequests.get(request, callBack);
    }

    public void fetchJoinLiveCount(int liveId, HttpCallBack<JoinLiveCountResponse> callBack) {
        JoinLiveCountRequest request = new JoinLiveCountRequest();
        request.setId(liveId);
        ApiRequests.get(request, callBack);
    }

    public void fetchLiveAuthConfig(int activityId, HttpCallBack<LiveAuthConfigResponse> callBack) {
        LiveAuthConfigRequest request = new LiveAuthConfigRequest();
        request.setId(activityId);
        ApiRequests.get(request, callBack);
    }

    public void fetchLiveCalendar(HttpCallBack<CalendarLiveListResponse> callBack) {
        LiveCalendarRequest request = new LiveCalendarRequest();
        ApiRequests.get(request, callBack);
    }

    public void fetchLiveDetails(int id, int type,
                                 HttpCallBack<LiveDetailsResponse> callBack) {
        LiveDetailsRequest request = new LiveDetailsRequest();
        request.setId(id);
        // The type argument is sent as the request's old field.
        request.setOld(type);
        ApiRequests.get(request, callBack);
    }

    public void fetchLiveHome(HttpCallBack<LiveHomeResponse> callBack) {
        LiveHomeRequest request = new LiveHomeRequest();
        ApiRequests.get(request, callBack);
    }

    public void fetchLiveHomeRecommend(String themeIds, int page, HttpCallBack<LiveHomeRecomeResponse> callBack) {
        LiveHomeRecomeRequest request = new LiveHomeRecomeRequest();
        request.setIds(themeIds);
        request.setPage(page);
        // Fixed page size of 15; the caller controls only the page number.
        request.setSize(15);
        ApiRequests.get(request, callBack);
    }

    public void fetchLiveModuleTab(int tabId, HttpCallBack<LiveModuleTabResponse> callBack) {
        LiveModuleRequest request = new LiveModuleRequest();
        request.setId(tabId);
        ApiRequests.get(request, callBack);
    }

    public void fetchLiveThemeDetails(int id, HttpCallBack<LiveThemeInfoResponse> callBack) {
        LiveThemeDetailsRequest request = new LiveThemeDetailsRequest();
        request.setId(id);
        ApiRequests.get(request, callBack);
    }

    public void fetchThemeLives(int id, int page,
                                HttpCallBack<LiveAllListResponse> callBack) {
        ThemeDetailsLiveRequest request = new ThemeDetailsLiveRequest();
        request.setId(id);
        request.setPage(page);
        // Theme lives are paged 20 at a time.
        request.setSize(20);
        ApiRequests.get(request, callBack);
    }

    public void fetchMineLives(int page, String status, boolean setComingRemind,
                               HttpCallBack<MineLiveResponse> callBack) {
        MineLiveListRequest request = new MineLiveListRequest();
        request.setPage(page);
        request.setSize(15);
        // A null or empty status is left unset, so no status filter is sent, while the remind flag
        // below is always sent.
        if (!TextUtils.isEmpty(status)) {
            request.setStatus(status);
        }
        request.setComingRemind(setComingRemind);

        ApiRequests.get(request, callBack);
    }

    public void fetchRecommendThemes(int liveId, HttpCallBack<List<LiveThemeInfoResponse>> callBack) {
        RecomeThemeListRequest request = new RecomeThemeListRequest();
        request.setId(liveId);
        ApiRequests.get(request, callBack);
    }

    public void fetchLiveSignUps(int page, HttpCallBack<List<LiveInfoResponse>> callBack) {
        LiveSignUpRequest request = new LiveSignUpRequest();
        request.setPage(page);
        // Sign-up lists are paged 10 at a time.
        request.setSize(10);
        ApiRequests.get(request, callBack);
    }

    public void fetchYuyueLiveIds(HttpCallBack<List<Integer>> callBack) {
        UserYuyueLiveListRequest request = new UserYuyueLiveListRequest();
        ApiRequests.get(request, callBack);
    }

    public void fetchAllLives(int page, int status,
                              String date, JSONObject selectTags,
                              HttpCallBack<LiveAllListResponse> callBack) {
        AllLiveRequest request = new AllLiveRequest();
        // The body is built by hand as JSON because this endpoint is posted as a raw string rather
        // than sent as query parameters.
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null date or selectTags
            // omits time or tags from the body.
            jsonObject.put("time", date);
            jsonObject.put("tags", selectTags);
            jsonObject.put("page", page);
            // Status is sent only when it is positive. For example, 0 omits the key and means no
            // status filter, while 2 adds "status":2.
            if (status > 0) {
                jsonObject.put("status", status);
            }
            jsonObject.put("size", 20);
            request.setJsonStr(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.postString(request, callBack);
    }

    public void fetchCalendarToast(int id, HttpCallBack<String> callBack) {
            LiveCalendarToastRequest request = new LiveCalendarToastRequest();
            request.setLiveId(id);
            // This is the only endpoint here that is sent as a form POST.
            ApiRequests.postForm(request, callBack);
    }
}
