/*
 * Holds the details of one report record: file metadata, the observer who posted it, the directory
 * it belongs to, one tag relation, a list of tags, a file result and share data, with the nested
 * beans below holding the structured parts. Almost every accessor just stores or returns its
 * field. getShare and getTitle are the exceptions: they replace missing values, so those two never
 * return null. Nothing here checks that fields agree with each other, so the class holds whatever
 * values were set.
 */
package com.dramerex.data.bossmember.response;

import android.text.TextUtils;

import java.util.List;

public class ReportDetailResponse {

    private DirectoriesBena directories;
    private TagRelationsBean tagRelations;
    private String id;
    private String title;
    /**
     * fileSize and downloadCount are Strings, so any numeric use means parsing them in the caller,
     * which must allow for null or non-numeric text.
     */
    private String fileSize;
    private String fileType;
    private String observerName;
    /**
     * This is a primitive long, so it reads 0, not null, until setCreateTimeStamp is called.
     */
    private long createTimeStamp;
    private String observerAvatar;
    private String observerId;
    private String observerKey;
    private String downloadCount;
    /**
     * formId is a primitive int, so an unset value reads as 0 and can't be told apart from a real
     * 0.
     */
    private int formId;
    private FileImmResultBean fileImmResult;
    /**
     * The boolean field keeps its is prefix while the setter is setRetain. It stays false until
     * setRetain(true) is called.
     */
    private boolean isRetain;
    private IntelliGenceDetailsResponse.BossMemberShare share;
    private List<TagBean> tags;

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public DirectoriesBena getDirectories() {
        return directories;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public FileImmResultBean getFileImmResult() {
        return fileImmResult;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public int getFormId() {
        return formId;
    }

    public String getId() {
        return id;
    }

    public String getObserverAvatar() {
        return observerAvatar;
    }

    public String getObserverId() {
        return observerId;
    }

    public String getObserverKey() {
        return observerKey;
    }

    public String getObserverName() {
        return observerName;
    }

    /**
     * When no share has been set, this builds a fresh BossMemberShare on every call and does not
     * store it. Two calls then return different instances, and changes made to the returned object
     * are lost. Call setShare first if the object must persist.
     */
    public IntelliGenceDetailsResponse.BossMemberShare getShare() {
        if(share==null)
            return new IntelliGenceDetailsResponse.BossMemberShare();
        return share;
    }

    public TagRelationsBean getTagRelations() {
        return tagRelations;
    }

    /**
     * Returns the stored list reference itself, which may be null. Adding to or removing from it
     * changes this object's tags.
     */
    public List<TagBean> getTags() {
        return tags;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either case returns "".
     * For example, a null title yields "", while "Q3" comes back unchanged. A title of only spaces
     * is not empty and passes through as is.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title)?"":title;
    }

    public boolean isRetain() {
        return isRetain;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public void setDirectories(DirectoriesBena directories) {
        this.directories = directories;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setFileImmResult(FileImmResultBean fileImmResult) {
        this.fileImmResult = fileImmResult;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObserverAvatar(String observerAvatar) {
        this.observerAvatar = observerAvatar;
    }

    public void setObserverId(String observerId) {
        this.observerId = observerId;
    }

    public void setObserverKey(String observerKey) {
        this.observerKey = observerKey;
    }

    public void setObserverName(String observerName) {
        this.observerName = observerName;
    }

    public void setRetain(boolean retain) {
        isRetain = retain;
    }

    public void setShare(IntelliGenceDetailsResponse.BossMemberShare share) {
        this.share = share;
    }

    public void setTagRelations(TagRelationsBean tagRelations) {
        this.tagRelations = tagRelations;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    /**
     * Describes the report's directory. subscribeCount is text while fileCount is an int, so only
     * fileCount can be used in arithmetic without parsing.
     */
    public static class DirectoriesBena {

        private String id;
        private String title;
        private String label;
        private String subscribeCount;
        private int fileCount;

        public int getFileCount() {
            return fileCount;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getSubscribeCount() {
            return subscribeCount;
        }

        public String getTitle() {
            return title;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setSubscribeCount(String subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Unlike the other beans, TagBean's id is an int, so comparing it with String ids elsewhere
     * needs a conversion.
     */
    public static class TagBean {

        private int id;
        private String key;
        private String name;

        public int getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * sortIndex is a String, so ordering by it compares text. "10" sorts before "9" unless the
     * values are parsed to numbers first.
     */
    public static class TagRelationsBean {

        private String id;
        private String key;
        private String title;
        private String description;
        private String url;
        private String sortIndex;

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getSortIndex() {
            return sortIndex;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSortIndex(String sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Pairs an output file type with a numeric size. Unlike the outer fileSize String, the size
     * here is an int that defaults to 0.
     */
    public static class FileImmResultBean {

        private String outFileType;
        private int size;

        public String getOutFileType() {
            return outFileType;
        }

        public int getSize() {
            return size;
        }

        public void setOutFileType(String outFileType) {
            this.outFileType = outFileType;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
