package com.dramerex.data.bossmember.response;

import java.io.Serializable;

/**
 * The member's company verification; isPass is true once the company is verified.
 */
public class BossCompanyInfoResponse implements Serializable {

    private boolean isPass;

    public boolean isPass() {
        return isPass;
    }

    public void setIsPass(boolean isPass) {
        this.isPass = isPass;
    }
}
