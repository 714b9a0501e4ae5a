/*
 * Asks for one card's detail; the int id, annotated PathOnly, is appended to dynamicUrl.
 */
package com.dramerex.lib_coremodel.bean.data.request.discovery;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class DiscoveryCardDetailRequest  extends  BasicRequest{

    @PathOnly
    public int id;


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.dynamicUrl + id ;
    }


    public void setId(int id) {
        this.id = id;
    }

}
