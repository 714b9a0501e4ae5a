package beans;

import java.io.Serializable;
import java.util.List;

//预科推荐直播课程推荐的模块item
public class YuKeRecomedLiveBean implements Serializable
{
    private List<YuKeRecomedCourseBean> courses;
    private String key;
    private YuKeRecomedBannelBean slider;
    private String subtitle;
    private String title;

    public List<YuKeRecomedCourseBean> getCourses() {
        return courses;
    }

    public String getKey() {
        return key;
    }

    public YuKeRecomedBannelBean getSlider() {
        return slider;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCourses(List<YuKeRecomedCourseBean> courses) {
        this.courses = courses;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSlider(YuKeRecomedBannelBean slider) {
        this.slider = slider;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
