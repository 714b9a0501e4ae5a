package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of a ranking: type is the content kind ("article", "activity", "zhibo"), period the
 * ranking's time window or list key ("hour_48", "app_zhibo_hot").
 */
public class RankingMessageRequest extends BasicRequest {

    private String type;
    private String period;
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.rankingMessageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
