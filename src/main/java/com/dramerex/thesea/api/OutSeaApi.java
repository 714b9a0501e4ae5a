package com.dramerex.thesea.api;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.request.thesea.OutSeaCardRequest;
import com.dramerex.lib_coremodel.bean.data.request.thesea.OutSeaConfigRequest;
import com.dramerex.lib_coremodel.bean.data.request.thesea.OutSeaGuideClassifyListRequest;
import com.dramerex.lib_coremodel.bean.data.request.thesea.OutSeaGuideHomeRequest;
import com.dramerex.lib_coremodel.bean.data.request.thesea.OutSeaGuideLockRequest;
import com.dramerex.lib_coremodel.bean.data.request.thesea.OutSeaNaviDetailRequest;
import com.dramerex.lib_coremodel.bean.data.request.thesea.OutSeaNavigationRequest;
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyResponse;
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaCardResponse;
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaConfigResponse;
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaGuideHomeResponse;
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaNaviDetailResponse;
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaNavigationResponse;
import com.dramerex.lib_coremodel.http.ApiRequests;

/**
 * Requests of the overseas ("out sea") pages: their configuration, the guide categories and
 * guides, the columns, and the lock that a form-bound guide keeps until its form is filled.
 */
public class OutSeaApi {

    private static volatile OutSeaApi instance;

    private OutSeaApi() {
    }

    public static OutSeaApi getInstance() {
        if (instance == null) {
            synchronized (OutSeaApi.class) {
                if (instance == null) {
                    instance = new OutSeaApi();
                }
            }
        }
        return instance;
    }

    /**
     * The addresses and titles of the adviser, platform and selection entries.
     */
    public void getConfig(HttpCallBack<OutSeaConfigResponse> callBack) {
        ApiRequests.get(new OutSeaConfigRequest(), callBack);
    }

    /**
     * A page of the cards of the overseas home.
     */
    public void getCards(int page, HttpCallBack<OutSeaCardResponse> callBack) {
        OutSeaCardRequest request = new OutSeaCardRequest();
        request.setPage(page);
        ApiRequests.get(request, callBack);
    }

    /**
     * The column page's banner and its navigation entries.
     */
    public void getNavigation(HttpCallBack<OutSeaNavigationResponse> callBack) {
        ApiRequests.get(new OutSeaNavigationRequest(), callBack);
    }

    /**
     * A page of the entries of the navigation tab id (empty for all of them).
     */
    public void getNaviDetail(int page, String id, HttpCallBack<OutSeaNaviDetailResponse> callBack) {
        OutSeaNaviDetailRequest request = new OutSeaNaviDetailRequest();
        request.setPage(page);
        request.setId(id);
        ApiRequests.get(request, callBack);
    }

    /**
     * The guide home: its menu, hot guides, customised guides, lives and categories.
     */
    public void getGuideHome(HttpCallBack<OutSeaGuideHomeResponse> callBack) {
        ApiRequests.get(new OutSeaGuideHomeRequest(), callBack);
    }

    /**
     * One page (size guides from offset) of the guides of a category, narrowed to the child
     * categories in subCategoryId (comma separated; empty for all).
     */
    public void getGuideClassifyList(int offset, int size, int categoryId, String subCategoryId, HttpCallBack<GuideClassifyResponse> callBack) {
        OutSeaGuideClassifyListRequest request = new OutSeaGuideClassifyListRequest();
        request.setOffset(offset);
        request.setSize(size);
        request.setCategoryId(categoryId);
        request.setSubCategoryId(subCategoryId);
        ApiRequests.get(request, callBack);
    }

    /**
     * Whether the guide at key is still locked for the user: the answer is "lock" while it is.
     */
    public void isGuideLocked(String type, String key, HttpCallBack<String> callBack) {
        OutSeaGuideLockRequest request = new OutSeaGuideLockRequest();
        request.setType(type);
        request.setKey(key);
        ApiRequests.get(request, callBack);
    }

    /**
     * Unlocks the guide at key for the user; the answer is true once it is unlocked.
     */
    public void lockGuide(String type, String key, String showType, HttpCallBack<Boolean> callBack) {
        OutSeaGuideLockRequest request = new OutSeaGuideLockRequest();
        request.setType(type);
        request.setKey(key);
        request.setShowType(showType);
        ApiRequests.postString(request, callBack);
    }
}
