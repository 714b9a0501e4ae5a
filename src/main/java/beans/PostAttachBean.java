/*
 * Describes one downloadable attachment by its link, file name and size, stored as plain
 * properties.
 */
package beans;

import java.io.Serializable;

public class PostAttachBean implements Serializable {

    private String downloadUrl;
    private String fileName;
    /**
     * Size is held three ways, in fileSize, intSize and stringFileSize, and each setter writes
     * only its own field, so nothing here keeps them consistent.
     */
    private String fileSize;
    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    private int intSize;
    private String stringFileSize;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getIntSize() {
        return intSize;
    }

    public String getStringFileSize() {
        return stringFileSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setIntSize(int intSize) {
        this.intSize = intSize;
    }

    public void setStringFileSize(String stringFileSize) {
        this.stringFileSize = stringFileSize;
    }
}
