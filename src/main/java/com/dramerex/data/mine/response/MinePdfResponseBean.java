/*
 * Holds the download list reply: state and message, the lastDownloadId to send with the next
 * MinePdfRequest, and the list of MinePdfBean files.
 */
package com.dramerex.data.mine.response;

import java.util.List;

/**
 * 个人中心下载资料列表
 */
public class MinePdfResponseBean {
    /**
     * An int that defaults to 0, while each file's downloadId is a nullable Integer.
     */
    private int lastDownloadId;
    private String message;
    /**
     * Unlike MinePostResponse there is no isSuccess here, so callers compare state themselves.
     */
    private int state;
    private List<MinePdfBean> fileList;

    public List<MinePdfBean> getFileList() {
        return fileList;
    }

    public int getLastDownloadId() {
        return lastDownloadId;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public void setFileList(List<MinePdfBean> fileList) {
        this.fileList = fileList;
    }

    public void setLastDownloadId(int lastDownloadId) {
        this.lastDownloadId = lastDownloadId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }
}
