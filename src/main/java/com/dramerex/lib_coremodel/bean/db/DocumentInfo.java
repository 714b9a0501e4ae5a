/*
 * Plain data holder with an empty constructor, one that sets every field, and a getter and setter
 * per field; it checks nothing itself.
 */
package com.dramerex.lib_coremodel.bean.db;

/**
 * A downloaded document, stored by greenDAO (DocumentInfoDao).
 */
public class DocumentInfo {
    /**
     * The row key; as a Long it can be null, while documentId, a plain int, reads as 0 when never
     * set.
     */
    private Long id;
    private int documentId;
    private String title;
    private String cover;
    private String author;
    private String addTime;

    public DocumentInfo() {
    }

    /**
     * Arguments follow field declaration order, so code that builds a document from stored columns
     * must pass them in this order.
     */
    public DocumentInfo(Long id, int documentId, String title, String cover, String author, String addTime) {
        this.id = id;
        this.documentId = documentId;
        this.title = title;
        this.cover = cover;
        this.author = author;
        this.addTime = addTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
