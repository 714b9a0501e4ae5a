package com.dramerex.lib_coremodel.bean.db;

/**
 * An error report kept until it is sent: its JSON. Stored by greenDAO (DBErrorInfoDao).
 */
public class DBErrorInfo {
    private Long id;
    private String errorJson;

    public DBErrorInfo() {
    }

    public DBErrorInfo(Long id, String errorJson) {
        this.id = id;
        this.errorJson = errorJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getErrorJson() {
        return errorJson;
    }

    public void setErrorJson(String errorJson) {
        this.errorJson = errorJson;
    }
}
