package beans;

import java.io.Serializable;
import java.util.List;

public class YukeGroupBean implements Serializable {
    private List<YukeLessonBean> lessons;
    private String name;

    public List<YukeLessonBean> getLessons() {
        return this.lessons;
    }

    public String getName() {
        return this.name;
    }

    public void setLessons(List<YukeLessonBean> lessons) {
        this.lessons = lessons;
    }

    public void setName(String name) {
        this.name = name;
    }
}
