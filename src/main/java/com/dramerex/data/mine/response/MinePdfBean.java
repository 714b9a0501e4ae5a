/*
 * Describes one downloadable file: its URL, id, name and two size strings, set and read through
 * plain accessors.
 */
package com.dramerex.data.mine.response;

import java.io.Serializable;

/**
 * 个人中心下载资料
 */
public class MinePdfBean implements Serializable {
    private String downLoadUrl;
    /**
     * A boxed Integer, so it can be null; unboxing it into an int, for example to fill
     * MinePdfRequest.setLastDownloadId, throws a NullPointerException when it was never set.
     */
    private Integer downloadId;
    private String fileName;
    /**
     * fileSize and stringFileSize are both strings with separate setters; neither is computed from
     * the other.
     */
    private String fileSize;
    private String stringFileSize;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public Integer getDownloadId() {
        return downloadId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getStringFileSize() {
        return stringFileSize;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setDownloadId(Integer downloadId) {
        this.downloadId = downloadId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setStringFileSize(String stringFileSize) {
        this.stringFileSize = stringFileSize;
    }
}
