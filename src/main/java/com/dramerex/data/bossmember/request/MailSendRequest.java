/*
 * Request to the fixed report mail path carrying the id of a report and the address to send it to.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Sends the file of a report to a mail address.
 */
public class MailSendRequest extends BasicRequest {

    private int id;
    /**
     * Stored as given; nothing here checks the address format.
     */
    private String mail;

    /**
     * The path is the same whatever id and mail hold.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.bossReportMailUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }
}
