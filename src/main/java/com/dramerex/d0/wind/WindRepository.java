/*
 * Builds wind-list requests from caller arguments and sends each one through ApiRequests.get with
 * the caller's HttpCallBack, so results come back only through that callback. Each call creates a
 * fresh request and sets only the fields it uses. No state is kept between calls apart from the
 * single instance handed out by getInstance.
 */
package com.dramerex.d0.wind;

import com.dramerex.data.windlist.request.WindDetailsPlatformRequest;
import com.dramerex.data.windlist.request.WindDetailsRequest;
import com.dramerex.data.windlist.request.WindListRequest;
import com.dramerex.data.windlist.request.WindListTabRequest;
import com.dramerex.data.windlist.response.WindDetailsResponse;
import com.dramerex.data.windlist.response.WindListResponse;
import com.dramerex.data.windlist.response.WindListTabResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

public class WindRepository extends BaseApi {

    private static WindRepository instance;

    private WindRepository() {

    }


    /**
     * Creates the instance on the first call. The repeated null check inside the class lock stops
     * a waiting thread from building a second instance.
     */
    public static WindRepository getInstance() {
        if (instance == null) {
            synchronized (WindRepository.class) {
                if (instance == null) {
                    instance = new WindRepository();
                }
            }
        }
        return instance;
    }


    public void loadWindDetails(int articleID, HttpCallBack<WindDetailsResponse> httpCallBack) {
        WindDetailsRequest windDetailsRequest = new WindDetailsRequest();
        windDetailsRequest.setId(articleID);
        ApiRequests.get(windDetailsRequest, httpCallBack);
    }

    /**
     * Platforms are paged with a fixed size of 10, and the callback receives a plain list of
     * platform beans rather than a wrapper.
     */
    public void loadWindDetailsPlatforms(int articleID, int page, HttpCallBack<List<WindListResponse.PlatformBean>> httpCallBack) {
        WindDetailsPlatformRequest windDetailsPlatformRequest = new WindDetailsPlatformRequest();
        windDetailsPlatformRequest.setId(articleID);
        windDetailsPlatformRequest.setPage(page);
        windDetailsPlatformRequest.setSize(10);
        ApiRequests.get(windDetailsPlatformRequest, httpCallBack);
    }


    /**
     * Sends a request with no fields set, so the tab list does not depend on any argument.
     */
    public void loadWindListTabs(HttpCallBack<WindListTabResponse> httpCallBack) {
        WindListTabRequest windListTabRequest = new WindListTabRequest();
        ApiRequests.get(windListTabRequest, httpCallBack);
    }


    /**
     * The callback is typed to a list of WindListResponse objects, not to a single response.
     */
    public void loadWindList(int articleID, HttpCallBack<List<WindListResponse>> httpCallBack) {
        WindListRequest windListRequest = new WindListRequest();
        windListRequest.setId(articleID);
        ApiRequests.get(windListRequest, httpCallBack);
    }

}
