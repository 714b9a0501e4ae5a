/*
 * Request for UrlConfig.directoryFileDownUrl that carries an int id plus origin and utm strings.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class DocumentUrlRequest extends BasicRequest {

    /**
     * origin and utm start null until set; id, being an int, reads 0 until setId runs.
     */
    private String origin,
    utm;

    /**
     * 报告id
     */
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.directoryFileDownUrl;
    }

    public int getId() {
        return id;
    }

    public String getOrigin() {
        return origin;
    }

    public String getUtm() {
        return utm;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
