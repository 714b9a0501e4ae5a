/*
 * Stores one channel record (brand image, icon, numeric id, mini key, name, channel description
 * and logo) as plain fields with get and set accessors and no logic.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

public class OperationalCustomResponse implements Serializable {

    private String brandImg;
    private String icon;
    /**
     * The only primitive field, so it reads 0 when unset, while every other field stays null until
     * set.
     */
    private int id;
    /**
     * Kept as an opaque string; nothing in this class gives it meaning or checks its form.
     */
    private String miniKey;
    private String name;
    private String operationChannelDesc;
    private String operationLogo;

    public String getBrandImg() {
        return brandImg;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getMiniKey() {
        return miniKey;
    }

    public String getName() {
        return name;
    }

    public String getOperationChannelDesc() {
        return operationChannelDesc;
    }

    public String getOperationLogo() {
        return operationLogo;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMiniKey(String miniKey) {
        this.miniKey = miniKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationChannelDesc(String operationChannelDesc) {
        this.operationChannelDesc = operationChannelDesc;
    }

    public void setOperationLogo(String operationLogo) {
        this.operationLogo = operationLogo;
    }
}
