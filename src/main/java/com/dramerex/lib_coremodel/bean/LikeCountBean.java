/*
 * Holds two like counts, backupNumber and displayNumber, with plain accessors; both are primitives
 * that read 0 until set, matching the sample values in the class comment.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * 点赞数量bean
 */
public class LikeCountBean implements Serializable {

    /**
     * backupNumber : 0
     * displayNumber : 0
     */

    private int backupNumber;
    private int displayNumber;

    public int getBackupNumber() {
        return backupNumber;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public void setBackupNumber(int backupNumber) {
        this.backupNumber = backupNumber;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }
}
