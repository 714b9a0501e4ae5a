/*
 * Request for one record. Its path is UrlConfig.cardRecordUrl followed by recordId, so recordId 12
 * gives that base followed by "12", and an unset recordId appends "0".
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：会员权益包单条记录
 */
public class RightsDetialRequest extends BasicRequest {

    private int recordId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.cardRecordUrl+recordId;
    }


    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
