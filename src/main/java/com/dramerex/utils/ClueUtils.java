package com.dramerex.utils;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.http.ApiRequests;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a sales lead (clue) for a signed-in user who was shown advert blocks: the advert key, the
 * campaigns and creatives of the blocks, and the origin the page was opened from. Sent once, with
 * no answer awaited.
 */
public class ClueUtils {

    public static void createClue(List<AdvertisSystemResponse.AdvertisData> dataList, JumpUrlBean jumpUrl, String key) {
        ClueRequest request = new ClueRequest();
        request.advertKey = key;
        for (AdvertisSystemResponse.AdvertisData data : dataList) {
            if (data.getContents() == null) {
                continue;
            }
            for (AdvertisSystemResponse.AdvertisData.ContentsBean content : data.getContents()) {
                request.campaignIds.add(content.getCampaignId());
                request.creativeIds.add(content.getCreativeId());
            }
        }
        if (jumpUrl != null) {
            request.originModule = jumpUrl.getOrigin_module();
            request.originPage = jumpUrl.getOrigin_page();
            request.originId = jumpUrl.getOrigin_id();
            request.spm = jumpUrl.getOrigin_spm();
        }
        ApiRequests.postString(request, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /** The lead, sent as its own JSON body. */
    public static class ClueRequest extends BasicRequest {
        public String advertKey;
        public List<Integer> campaignIds = new ArrayList<>();
        public List<Integer> creativeIds = new ArrayList<>();
        public String originModule;
        public String originPage;
        public String originId;
        public String spm;

        @Override
        public String $getHttpRequestPath() {
            return UrlConfig.clueCreateUrl;
        }
    }
}
