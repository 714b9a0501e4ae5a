/*
 * Request whose path is UrlConfig.sellerMemberCardbagUrl, then bagId, then "/self". bagId 9 gives
 * that base followed by "9/self", and an unset bagId gives "0/self".
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class GetRightsRequest extends BasicRequest {


    private int bagId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerMemberCardbagUrl+bagId+"/self";
    }

    public int getBagId() {
        return bagId;
    }

    public void setBagId(int bagId) {
        this.bagId = bagId;
    }
}
