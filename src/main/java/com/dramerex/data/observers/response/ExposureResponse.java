/*
 * Holds engagement counters for collects, comments, fans, likes, reads and shares, each paired
 * with an up-prefixed counterpart of the same kind. Every getter returns its field as set and
 * every setter stores its argument without checks. Counters that are never set therefore read as
 * 0, and negative values are kept exactly as given.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;

public class ExposureResponse implements Serializable
{
    private int collectCount;

    private int commentCount;

    private int fansCount;

    private int likeCount;

    /**
     * The only long counter in this class; narrowing it to int would wrap any value above
     * 2,147,483,647 to a negative number.
     */
    private long readCount;

    private int shareCount;

    private int upCollectCount;

    private int upCommentCount;

    private int upFansCount;

    private int upLikeCount;

    /**
     * Unlike readCount, this counterpart is an int, so setUpReadCount accepts only values within
     * int range.
     */
    private int upReadCount;

    private int upShareCount;

    public int getCollectCount()
    {
        return collectCount;
    }

    public int getCommentCount()
    {
        return commentCount;
    }

    public int getFansCount()
    {
        return fansCount;
    }

    public int getLikeCount()
    {
        return likeCount;
    }

    public long getReadCount()
    {
        return readCount;
    }

    public int getShareCount()
    {
        return shareCount;
    }

    public int getUpCollectCount()
    {
        return upCollectCount;
    }

    public int getUpCommentCount()
    {
        return upCommentCount;
    }

    public int getUpFansCount()
    {
        return upFansCount;
    }

    public int getUpLikeCount()
    {
        return upLikeCount;
    }

    public int getUpReadCount()
    {
        return upReadCount;
    }

    public int getUpShareCount()
    {
        return upShareCount;
    }

    public void setCollectCount(int collectCount)
    {
        this.collectCount = collectCount;
    }

    public void setCommentCount(int commentCount)
    {
        this.commentCount = commentCount;
    }

    public void setFansCount(int fansCount)
    {
        this.fansCount = fansCount;
    }

    public void setLikeCount(int likeCount)
    {
        this.likeCount = likeCount;
    }

    public void setReadCount(long readCount)
    {
        this.readCount = readCount;
    }

    public void setShareCount(int shareCount)
    {
        this.shareCount = shareCount;
    }

    public void setUpCollectCount(int upCollectCount)
    {
        this.upCollectCount = upCollectCount;
    }

    public void setUpCommentCount(int upCommentCount)
    {
        this.upCommentCount = upCommentCount;
    }

    public void setUpFansCount(int upFansCount)
    {
        this.upFansCount = upFansCount;
    }

    public void setUpLikeCount(int upLikeCount)
    {
        this.upLikeCount = upLikeCount;
    }

    public void setUpReadCount(int upReadCount)
    {
        this.upReadCount = upReadCount;
    }

    public void setUpShareCount(int upShareCount)
    {
        this.upShareCount = upShareCount;
    }
    
    
    
}
