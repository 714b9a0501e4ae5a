package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the replies to the signed-in user, of one type and, optionally, one source and sub type.
 */
public class ReplyMineRequest extends BasicRequest {

    private int page;
    private int size;
    private String type;
    private String source;
    private String subType;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.MY_REPLY_LIST;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
