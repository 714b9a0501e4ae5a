/*
 * Holds one subject entry: cover, description, title and an Integer id. Only the implicit
 * constructor exists, so each field is null until its setter runs, and getSubjectId returns null,
 * not 0, while unset.
 */
package beans;

import java.io.Serializable;

//专题实体类
public class SubjectBeans implements Serializable {
    private String subjectCover;
    private String subjectDesc;
    private Integer subjectId;
    private String subjectTitle;

    public String getSubjectCover() {
        return subjectCover;
    }

    public String getSubjectDesc() {
        return subjectDesc;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectCover(String subjectCover) {
        this.subjectCover = subjectCover;
    }

    public void setSubjectDesc(String subjectDesc) {
        this.subjectDesc = subjectDesc;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }
}
