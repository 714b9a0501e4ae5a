/*
 * Targets one vote by appending its id to the page vote URL.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class SignUpAnswerRequest extends BasicRequest {

    private int voteId;

    @Override
    public String $getHttpRequestPath() {
        // voteId 7 gives pageVoteUrl + "/7". Left unset, voteId is 0, which gives "/0".
        return UrlConfig.pageVoteUrl+"/"+voteId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }
}
