/*
 * Paged request for one tab under the question home, with an optional tagKey. The tab is chosen by
 * type, which becomes a segment of the request path instead of a plain field.
 */
package com.dramerex.data.questanswer.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class QuestHomeTabRequest extends BasicRequest {


    @PathOnly
    private String type;
    private int page;
    private String tagKey;

    /**
     * Builds the path on each call; for example, type "hot" gives questionIndexUrl + "/tab/hot".
     * Call setType before this, because string concatenation renders a null type as the text
     * "null".
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.questionIndexUrl + "/tab/" + type;
    }


    public int getPage() {
        return page;
    }

    public String getTagKey() {
        return tagKey;
    }

    public String getType() {
        return type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    public void setType(String type) {
        this.type = type;
    }
}
