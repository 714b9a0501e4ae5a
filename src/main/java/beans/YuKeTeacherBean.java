/*
 * A Serializable holder of a teacher's id, name, job and head image URL. The id is a primitive
 * long that reads 0 when never set. The strings stay null until set, and the setters store values
 * as given.
 */
package beans;

import java.io.Serializable;

/**
 * A course teacher.
 */
public class YuKeTeacherBean implements Serializable {

    private long id;
    private String name;
    private String job;
    private String headimgurl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
