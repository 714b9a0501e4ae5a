/*
 * Builds a request whose path is UrlConfig.adviserUrl followed by gid, and which also carries an
 * inQrcode flag.
 */
package com.dramerex.data.chat.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ConversationDetailsRequest extends BasicRequest {
    @PathOnly
    private String gid;
    private boolean inQrcode;

    public String getGid() {
        return gid;
    }

    public boolean isInQrcode() {
        return inQrcode;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setInQrcode(boolean inQrcode) {
        this.inQrcode = inQrcode;
    }

    @Override
    public String $getHttpRequestPath() {
        // No separator is inserted, so gid follows adviserUrl directly. setGid has to run before
        // the path is read, or the path ends in the text "null".
        return UrlConfig.adviserUrl+gid;
    }
}
