/*
 * Describes one image by platform path, file size and error flag, through plain accessors.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

public class PointImageBean implements Serializable{
    /**
     * 图片平台路径
     * */
    private String path;
    /**
     * A long, so values beyond Integer.MAX_VALUE fit; reads 0 when never set.
     */
    private long fileSize;
    /**
     * 判断文件是否有问题
     * */
    private boolean isError;

    public long getFileSize() {
        return fileSize;
    }

    public String getPath() {
        return path;
    }

    public boolean isError() {
        return isError;
    }

    /**
     * Named setError to pair with isError(), so the JavaBeans property is error, not isError.
     */
    public void setError(boolean error) {
        isError = error;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
